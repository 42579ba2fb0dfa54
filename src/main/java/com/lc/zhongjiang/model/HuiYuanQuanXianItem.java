/*
 * Subclasses AppRecyclerAdapter.Item without adding any field, so it carries only what Item itself
 * defines.
 */
package com.lc.zhongjiang.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class HuiYuanQuanXianItem extends AppRecyclerAdapter.Item {}
