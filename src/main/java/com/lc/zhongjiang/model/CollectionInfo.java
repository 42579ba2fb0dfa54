/*
 * Wraps a list of ShiTiCollectItem entries, which is empty on creation and never null.
 */
package com.lc.zhongjiang.model;

import java.util.ArrayList;
import java.util.List;

public class CollectionInfo {
    public List<ShiTiCollectItem> list= new ArrayList<>();
}
