/*
 * Holds name, score and picture strings plus an int positionIn that defaults to 0.
 */
package com.lc.zhongjiang.model;

public class ChengJiItem {
    public String nick_name;
    public String score;
    public String picurl;
    public int positionIn;

}
