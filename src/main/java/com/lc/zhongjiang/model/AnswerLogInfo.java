/*
 * Groups a TiJiaoAnswer list, which starts empty, with int num and type values that default to 0.
 */
package com.lc.zhongjiang.model;

import java.util.ArrayList;
import java.util.List;

public class AnswerLogInfo {
    public int num;
    public int type;
    public List<TiJiaoAnswer> list=new ArrayList<>();
}
