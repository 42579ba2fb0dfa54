/*
 * Serves as an adapter row with paper name, id, ctime and complete as strings, and time as an int
 * that defaults to 0.
 */
package com.lc.zhongjiang.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class KaoShiRecordItem extends AppRecyclerAdapter.Item{
    public String paper_name;
    public String exam_paper_id;
    public String ctime;
    public String complete;
    public int time;
}
