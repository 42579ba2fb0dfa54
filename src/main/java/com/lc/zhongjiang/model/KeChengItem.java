/*
 * Serves as an adapter row with every HomeItem field plus is_experience and info; its int flags
 * default to 0 and its TagItem list starts empty.
 */
package com.lc.zhongjiang.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class KeChengItem extends AppRecyclerAdapter.Item {
    public String title;
    public String picurl;
    public String clicks;
    public String desc;
    public String id;
    public String number;
    public String percentage;
    public int is_experience;
    public int is_permiss;
    public String info;
    public List<TagItem> list = new ArrayList<>();
}
