/*
 * Holds a title and an info string, both null until assigned.
 */
package com.lc.zhongjiang.model;

public class HuiYuanFuLi {
    public String title;
    public String info;
}
