/*
 * Serves as an adapter row holding paper, num and paper_id, all as strings.
 */
package com.lc.zhongjiang.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class ShiTiCollectItem extends AppRecyclerAdapter.Item{
    public String paper;
    public String num;
    public String paper_id;
}
