/*
 * Holds descriptive strings for one course, with clicks, is_member and percentage kept as strings,
 * plus a TagItem list and a KeChengDetailItem list that both start empty.
 */
package com.lc.zhongjiang.model;

import java.util.ArrayList;
import java.util.List;

public class CourseInfo {
    public String title;
    public String picurl;
    public String clicks;
    public String is_member;
    public String number;
    public String plays;
    public String is_experience;
    public String percentage;
    public String info;
    public List<TagItem> tagItemList = new ArrayList<>();
    public List<KeChengDetailItem> list = new ArrayList<>();
}
