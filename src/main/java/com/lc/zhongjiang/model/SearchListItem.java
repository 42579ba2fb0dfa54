/*
 * Has the same two fields as LuBoItem, as a separate adapter row type, with its TagItem list
 * starting empty.
 */
package com.lc.zhongjiang.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchListItem extends AppRecyclerAdapter.Item{
    public String img;
    public List<TagItem> list = new ArrayList<>();
}
