/*
 * Serves as an adapter row where exam_time is a string and paper_questions_count is an int, the
 * reverse of ShiTiSelectionItem.
 */
package com.lc.zhongjiang.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class TiNumsItem extends AppRecyclerAdapter.Item {
    public String id;
    public String title;
    public String exam_time;
    public int paper_questions_count;
}
