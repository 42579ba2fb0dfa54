/*
 * Has the same three fields as FenLeiOne, as a separate type, with the flag starting false.
 */
package com.lc.zhongjiang.model;

public class FenLeiTwo {
    public String title;
    public boolean isChooice;
    public String id;
}
