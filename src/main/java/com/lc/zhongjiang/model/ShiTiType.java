/*
 * Serves as an adapter row with title, id and an isChooice flag that starts false.
 */
package com.lc.zhongjiang.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class ShiTiType extends AppRecyclerAdapter.Item{
    public String title;
    public boolean isChooice;
    public String id;
}
