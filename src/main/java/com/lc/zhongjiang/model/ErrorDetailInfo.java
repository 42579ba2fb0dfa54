/*
 * Carries the same question fields as AnalysisInfo plus paper_id, which, like question_name2,
 * starts as an empty string rather than null.
 */
package com.lc.zhongjiang.model;

import java.util.ArrayList;
import java.util.List;

public class ErrorDetailInfo {
    public String paper_id="";
    public String analysis;
    public String question_name;
    public String question_name2="";
    public String trueStr;
    public String question_id;
    public String question_type;
    public int question_count;
    public int is_collections;
    public String my_anwers;
    public List<AnswerItem> list = new ArrayList<>();
    public List<YueDuItem> itemList = new ArrayList<>();
}
