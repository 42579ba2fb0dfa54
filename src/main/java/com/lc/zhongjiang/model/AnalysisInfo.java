/*
 * Holds one question's data in public mutable fields: text, id, type, counts, an answer string and
 * two lists that start empty, so callers can add to them without a null check.
 */
package com.lc.zhongjiang.model;

import java.util.ArrayList;
import java.util.List;

public class AnalysisInfo {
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
