/*
 * Holds one page of ZhiBoKeItem entries with paging counters that read 0 until set.
 */
package com.lc.zhongjiang.model;

import java.util.ArrayList;
import java.util.List;

public class LiveCourseInfo {
    public List<ZhiBoKeItem> list = new ArrayList<>();
    public int total;
    public int total_page;
    public int per_page;
    public int current_page;
}
