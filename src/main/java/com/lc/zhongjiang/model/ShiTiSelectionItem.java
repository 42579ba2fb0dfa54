/*
 * Serves as an adapter row where paper_questions_count is a string but exam_time is an int that
 * defaults to 0.
 */
package com.lc.zhongjiang.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class ShiTiSelectionItem extends AppRecyclerAdapter.Item{
    public String id;
    public String title;
    public String paper_questions_count;
    public int exam_time;
}
