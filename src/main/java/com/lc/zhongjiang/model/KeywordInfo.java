/*
 * Wraps a list of HotWordItem entries that starts empty.
 */
package com.lc.zhongjiang.model;

import java.util.ArrayList;
import java.util.List;

public class KeywordInfo {
    public List<HotWordItem> list = new ArrayList<>();
}
