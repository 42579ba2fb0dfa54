/*
 * Holds a title and an id string, both null until assigned.
 */
package com.lc.zhongjiang.model;

public class HotWordItem {
    public String title;
    public String id;
}
