/*
 * Holds seven descriptive strings for one teacher, all null until assigned.
 */
package com.lc.zhongjiang.model;

public class TeacherInfo {
    public String title;
    public String picurl;
    public String feature;
    public String position;
    public String school;
    public String experience;
    public String achievement;
}
