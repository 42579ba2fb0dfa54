/*
 * Holds a title, an id and an isChooice flag that defaults to false.
 */
package com.lc.zhongjiang.model;

public class FenLeiOne {
    public String title;
    public boolean isChooice;
    public String id;
}
