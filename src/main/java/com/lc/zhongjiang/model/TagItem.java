/*
 * Holds one title string and is the element type of the tag lists in HomeItem, KeChengItem and the
 * other models.
 */
package com.lc.zhongjiang.model;

public class TagItem {
    public String title;
}
