/*
 * Holds only the raw jsonStr string, which is null until assigned.
 */
package com.lc.zhongjiang.model;

public class MockExamInfo {
    public String jsonStr;
}
