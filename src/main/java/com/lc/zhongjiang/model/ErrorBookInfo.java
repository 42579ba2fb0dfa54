/*
 * Wraps a list of TiNumsItem entries that starts empty.
 */
package com.lc.zhongjiang.model;

import java.util.ArrayList;
import java.util.List;

public class ErrorBookInfo {
    public List<TiNumsItem> list= new ArrayList<>();
}
