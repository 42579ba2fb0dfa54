/*
 * Holds one page of KeChengItem entries with total, total_page, per_page and current_page counters
 * that read 0 until set.
 */
package com.lc.zhongjiang.model;

import java.util.ArrayList;
import java.util.List;

public class CourseIndexInfo {
    public int total;
    public int total_page;
    public int per_page;
    public int current_page;
    public List<KeChengItem> list = new ArrayList<>();
}
