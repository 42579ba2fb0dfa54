/*
 * Serves as an adapter row holding three parallel slots, One, Two and Three, each with id, title,
 * picurl, info and info_t strings.
 */
package com.lc.zhongjiang.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class HomeZhuanJiaItem extends AppRecyclerAdapter.Item {
    /**
     * Every slot field starts as an empty string, so a row filled with fewer than three entries
     * reads empty text, not null, in its unused slots.
     */
    public String idOne = "";
    public String titleOne = "";
    public String picurlOne = "";
    public String infoOne = "";
    public String info_tOne = "";
    public String idTwo = "";
    public String titleTwo = "";
    public String picurlTwo = "";
    public String infoTwo = "";
    public String info_tTwo = "";
    public String idThree = "";
    public String titleThree = "";
    public String picurlThree = "";
    public String infoThree = "";
    public String info_tThree = "";
}
