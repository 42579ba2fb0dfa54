/*
 * Holds three lists that start empty: CustomData banners, HomeItem rows and HomeZhuanJiaItem rows,
 * so each can be filled on its own.
 */
package com.lc.zhongjiang.model;

import com.lc.zhongjiang.banner.CustomData;

import java.util.ArrayList;
import java.util.List;

public class IndexInfo {
    public List<CustomData> banners = new ArrayList<>();
    public List<HomeItem> list = new ArrayList<>();
    public List<HomeZhuanJiaItem> jiaItems = new ArrayList<>();
}
