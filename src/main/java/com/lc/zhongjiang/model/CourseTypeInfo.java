/*
 * Holds a FenLeiOne list and a FenLeiTwo list, both starting empty.
 */
package com.lc.zhongjiang.model;

import java.util.ArrayList;
import java.util.List;

public class CourseTypeInfo {
    public List<FenLeiOne> list = new ArrayList<>();
    public List<FenLeiTwo> list2 = new ArrayList<>();
}
