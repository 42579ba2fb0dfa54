/*
 * Holds one page of ZhuanJiaItem entries with total, total_page, per_page and current_page
 * counters that read 0 until set.
 */
package com.lc.zhongjiang.model;

import java.util.ArrayList;
import java.util.List;

public class TeacherIndexInfo {
    public List<ZhuanJiaItem> list = new ArrayList<>();
    public int total;
    public int total_page;
    public int per_page;
    public int current_page;

}
