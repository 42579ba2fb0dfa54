/*
 * Holds a TiCard list that starts empty, several strings that are null until set, and a raw string
 * in jsonStr; use_time and user_time are separate fields.
 */
package com.lc.zhongjiang.model;

import java.util.ArrayList;
import java.util.List;

public class ChapterTestInfo {
    public List<TiCard> list= new ArrayList<>();
    public String type;
    public String use_time;
    public String time;
    public String score;
    public String count;
    public String jsonStr;
    public String user_time;
}
