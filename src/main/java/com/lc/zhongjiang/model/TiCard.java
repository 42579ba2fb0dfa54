/*
 * Pairs an int num with an int tiType; both start at 0.
 */
package com.lc.zhongjiang.model;

public class TiCard {
    public int num;
    public int tiType=0;
}
