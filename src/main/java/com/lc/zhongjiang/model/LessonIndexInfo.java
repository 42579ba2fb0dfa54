/*
 * Holds lesson strings, with is_collection, duration and video_url all kept as strings that are
 * null until set.
 */
package com.lc.zhongjiang.model;

public class LessonIndexInfo {
    public String duration;
    public String is_collection;
    public String picurl;
    public String detail;
    public String course_id;
    public String title;
    public String video_url;
}
