/*
 * Serves as an adapter row whose percentages, is_experience and is_permiss are ints defaulting to
 * 0, unlike the string percentage in KeChengItem and HomeItem.
 */
package com.lc.zhongjiang.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class KeChengCollectItem extends AppRecyclerAdapter.Item {
    public String title;
    public String id;
    public String picurl;
    public int percentages;
    public String last_sign_time;
    public int is_experience;
    public int is_permiss;
}
