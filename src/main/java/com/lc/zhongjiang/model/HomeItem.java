/*
 * Subclasses AppRecyclerAdapter.Item to serve as an adapter row, holding display strings, an
 * is_permiss int that defaults to 0 and a TagItem list that starts empty.
 */
package com.lc.zhongjiang.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeItem extends AppRecyclerAdapter.Item {
    public List<TagItem> list = new ArrayList<>();
    public String title;
    public String picurl;
    public String clicks;
    public String number;
    public String percentage;
    public String desc;
    public String id;
    public int is_permiss;
}
