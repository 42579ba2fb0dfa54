/*
 * Holds one answer option; its isChooice flag starts false until it is set.
 */
package com.lc.zhongjiang.model;

public class AnswerItem {
    public String id;
    public String answer_name;
    public String option;
    public boolean isChooice=false;
    public String read_id;
    @Override
    public String toString() {
        // String concatenation writes a null field as the text null, so this works even when
        // fields are unset.
        return "AnswerItem{" +
                "id='" + id + '\'' +
                ", answer_name='" + answer_name + '\'' +
                ", option='" + option + '\'' +
                ", isChooice=" + isChooice +
                ", read_id='" + read_id + '\'' +
                '}';
    }
}
