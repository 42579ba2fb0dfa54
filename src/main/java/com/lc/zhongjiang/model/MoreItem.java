/*
 * Has the same title, id and isChooice fields as FenLeiOne, with the flag starting false.
 */
package com.lc.zhongjiang.model;

public class MoreItem {
    public String title;
    public boolean isChooice;
    public String id;
}
