package com.lc.zhongjiang.banner;

/**
 * One home banner. target "1": content is a web address opened with title; target "2": content
 * is a course id, opened when the course is a trial (is_experience 1) or the user may watch it
 * (is_permiss 1).
 */
public class CustomData {
    private String picurl;
    private String id;
    private String title;
    private String content;
    /**
     * Kept as text; the targets are the strings "1" and "2", not numbers.
     */
    private String target;
    /**
     * Plain ints read 0 when never set, which counts as neither permitted nor trial.
     */
    private int is_permiss;
    private int is_experience;

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getIs_permiss() {
        return is_permiss;
    }

    public void setIs_permiss(int is_permiss) {
        this.is_permiss = is_permiss;
    }

    public int getIs_experience() {
        return is_experience;
    }

    public void setIs_experience(int is_experience) {
        this.is_experience = is_experience;
    }
}
