/*
 * Serves as an adapter row with title, picurl, clicks, id and info strings and a TagItem list that
 * starts empty; it lacks KeChengItem's number and percentage.
 */
package com.lc.zhongjiang.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ZhiBoKeItem extends AppRecyclerAdapter.Item {
    public String title;
    public String picurl;
    public String clicks;
    public String id;
    public String info;
    public List<TagItem> list = new ArrayList<>();
}
