/*
 * Wraps a list of ShiTiType entries that starts empty.
 */
package com.lc.zhongjiang.model;

import java.util.ArrayList;
import java.util.List;

public class PaperTypeInfo {
    public List<ShiTiType> list= new ArrayList<>();
}
