/*
 * Serves as an adapter row whose info and info_t start as empty strings, like one slot of
 * HomeZhuanJiaItem, plus an int bg that defaults to 0.
 */
package com.lc.zhongjiang.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class ZhuanJiaItem extends AppRecyclerAdapter.Item {
    public String id;
    public String title;
    public String picurl;
    public String info = "";
    public String info_t = "";
    public int bg;
}
