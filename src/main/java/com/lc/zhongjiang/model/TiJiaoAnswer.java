/*
 * Holds an answer string, a question id and type, an int num, and an isTrue flag that starts
 * false.
 */
package com.lc.zhongjiang.model;

public class TiJiaoAnswer {
    public String answer;
    public int num;
    public String question_id;
    public String question_type;
    public boolean isTrue=false;

}
