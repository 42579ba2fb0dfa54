/*
 * Holds a single content string, which is null until assigned.
 */
package com.lc.zhongjiang.model;

public class AttentionInfo {
    public String content;
}
