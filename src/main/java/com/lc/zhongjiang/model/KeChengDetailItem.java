/*
 * Serves as an adapter row with id, title and duration strings and an int indexP that defaults to
 * 0.
 */
package com.lc.zhongjiang.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class KeChengDetailItem extends AppRecyclerAdapter.Item {
    public String id;
    public String title;
    public String duration;
    public int indexP;
}
