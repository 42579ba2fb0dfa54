/*
 * Holds a picture string and an is_day flag that is kept as a string.
 */
package com.lc.zhongjiang.model;

public class TopicBannerInfo {
    public String picurl;
    public String is_day;
}
