/*
 * Holds one sub-question, the element type of the itemList in AnalysisInfo and related types, with
 * its own AnswerItem list that starts empty and my_answer that reads empty rather than null before
 * an answer is stored.
 */
package com.lc.zhongjiang.model;

import java.util.ArrayList;
import java.util.List;

public class YueDuItem {
    public String id;
    public String question_id;
    public String my_answer="";
    public String true_answer;
    public String question_name;
    public String question_type;
    public List<AnswerItem> list = new ArrayList<>();
}
