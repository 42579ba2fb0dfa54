/*
 * Carries the AnalysisInfo question fields except my_anwers, plus an int time_type and four int
 * counters.
 */
package com.lc.zhongjiang.model;

import java.util.ArrayList;
import java.util.List;

public class PracticeInfo {
    public String analysis;
    public String question_name;
    public String question_name2="";
    public String trueStr;
    public String question_id;
    public String question_type;
    public int question_count;
    public int is_collections;
    public int time_type;
    /**
     * Setting time, dan, duo and yue to 0 here matches the int default, so each reads zero until
     * it is assigned.
     */
    public int time=0;
    public int dan=0;
    public int duo=0;
    public int yue=0;

    public List<AnswerItem> list = new ArrayList<>();
    public List<YueDuItem> itemList = new ArrayList<>();
}
