/*
 * Builds the home-page IndexInfo from the "index/index" response by filling three independent
 * lists from data: banners from "banner", course items from "course" and teacher rows from
 * "teacher". Each section is skipped when its array is missing, so a success reply can still yield
 * empty lists. Teachers arrive as an array of rows, and each row of up to three entries is packed
 * into a single HomeZhuanJiaItem with One, Two and Three slots. A non-success code yields null.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.banner.CustomData;
import com.lc.zhongjiang.model.HomeItem;
import com.lc.zhongjiang.model.HomeZhuanJiaItem;
import com.lc.zhongjiang.model.IndexInfo;
import com.lc.zhongjiang.model.TagItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/index")
public class GetIndex extends BaseAsyGet<IndexInfo> {
    /**
     * Left for the caller to set; parser never reads it.
     */
    public String uuid;

    public GetIndex(AsyCallBack<IndexInfo> back) {
        super(back);
    }

    @Override
    protected IndexInfo parser(JSONObject t) throws Exception {
        if (t.optInt("code") == Conn.SUCCESS) {
            IndexInfo info = new IndexInfo();
            JSONObject data = t.optJSONObject("data");
            //banner
            JSONArray banner = data.optJSONArray("banner");
            if (banner != null) {
                for (int i = 0; i < banner.length(); i++) {
                    JSONObject obj = banner.optJSONObject(i);
                    CustomData customData = new CustomData();
                    customData.setPicurl(obj.optString("picurl"));
                    customData.setId(obj.optString("id"));
                    customData.setTitle(obj.optString("title"));
                    customData.setContent(obj.optString("content"));
                    customData.setTarget(obj.optString("target"));
                    // A missing is_permiss defaults to 2 and a missing is_experience to 0; course
                    // items below use the same is_permiss default.
                    customData.setIs_permiss(obj.optInt("is_permiss",2));
                    customData.setIs_experience(obj.optInt("is_experience",0));
                    info.banners.add(customData);
                }
            }

            //课程
            JSONArray course = data.optJSONArray("course");
            if (course != null) {
                for (int i = 0; i < course.length(); i++) {
                    JSONObject obj = course.optJSONObject(i);
                    HomeItem homeItem = new HomeItem();
                    homeItem.id = obj.optString("id");
                    homeItem.title = obj.optString("title");
                    homeItem.desc = obj.optString("desc");
                    homeItem.picurl = obj.optString("picurl");
                    // number, percentage and clicks stay strings exactly as sent, with no numeric
                    // conversion.
                    homeItem.number = obj.optString("number");
                    homeItem.percentage = obj.optString("percentage");
                    homeItem.clicks = obj.optString("clicks");
                    homeItem.is_permiss = obj.optInt("is_permiss",2);
                    JSONArray tags = obj.optJSONArray("tags");
                    if (tags != null) {
                        for (int j = 0; j < tags.length(); j++) {
                            TagItem tagItem = new TagItem();
                            // Tags are plain strings in the array, each wrapped in its own
                            // TagItem.
                            tagItem.title = tags.optString(j);
                            homeItem.list.add(tagItem);
                        }
                    }
                    info.list.add(homeItem);
                }
            }
            //老师
            JSONArray teacher = data.optJSONArray("teacher");
            if (teacher != null) {
                for (int i = 0; i <teacher.length(); i++) {
                    JSONObject obj1 = null;
                    JSONObject obj2=null;
                    JSONObject obj3 = null;
                    // Row length picks how many slots are filled: a row of 2 sets obj1 and obj2
                    // and leaves obj3 null. A row of any other length leaves all three null, yet
                    // an empty HomeZhuanJiaItem is still added for it.
                    if (teacher.optJSONArray(i).length()==1){
                        JSONArray row = teacher.optJSONArray(i);
                        obj1 = row.optJSONObject(0);
                    }else if (teacher.optJSONArray(i).length()==2){
                        JSONArray row = teacher.optJSONArray(i);
                        obj1 = row.optJSONObject(0);
                        obj2 = row.optJSONObject(1);
                    }else if (teacher.optJSONArray(i).length()==3){
                        JSONArray row = teacher.optJSONArray(i);
                        obj1 = row.optJSONObject(0);
                        obj2 = row.optJSONObject(1);
                        obj3 = row.optJSONObject(2);
                    }

                    HomeZhuanJiaItem homeZhuanJiaItem = new HomeZhuanJiaItem();
                    if (obj1 != null) {
                        homeZhuanJiaItem.idOne = obj1.optString("id");
                        homeZhuanJiaItem.titleOne = obj1.optString("title");
                        homeZhuanJiaItem.picurlOne = obj1.optString("picurl");
                        JSONArray info1 = obj1.optJSONArray("info");
                        if (info1 != null) {
                            for (int j = 0; j < info1.length(); j++) {
                                // Each info line is appended twice, once followed by a space and
                                // once followed by "<br>": ["A","B"] adds "A B " to infoOne and
                                // "A<br>B<br>" to info_tOne, after whatever those fields start
                                // with.
                                homeZhuanJiaItem.infoOne=homeZhuanJiaItem.infoOne+info1.optString(j)+" ";
                                homeZhuanJiaItem.info_tOne=homeZhuanJiaItem.info_tOne+info1.optString(j)+"<br>";
                            }
                        }
                    }
                    // The second and third slots repeat the first slot's parsing on their own
                    // fields.
                    if (obj2!=null){
                        homeZhuanJiaItem.idTwo = obj2.optString("id");
                        homeZhuanJiaItem.titleTwo = obj2.optString("title");
                        homeZhuanJiaItem.picurlTwo = obj2.optString("picurl");
                        JSONArray info2 = obj2.optJSONArray("info");
                        if (info2 != null) {
                            for (int j = 0; j < info2.length(); j++) {
                                homeZhuanJiaItem.infoTwo=homeZhuanJiaItem.infoTwo+info2.optString(j)+" ";
                                homeZhuanJiaItem.info_tTwo=homeZhuanJiaItem.info_tTwo+info2.optString(j)+"<br>";

                            }
                        }
                    }
                    if (obj3!=null){
                        homeZhuanJiaItem.idThree = obj3.optString("id");
                        homeZhuanJiaItem.titleThree = obj3.optString("title");
                        homeZhuanJiaItem.picurlThree = obj3.optString("picurl");
                        JSONArray info3 = obj3.optJSONArray("info");
                        if (info3 != null) {
                            for (int j = 0; j < info3.length(); j++) {
                                homeZhuanJiaItem.infoThree=homeZhuanJiaItem.infoThree+info3.optString(j)+" ";
                                homeZhuanJiaItem.info_tThree=homeZhuanJiaItem.info_tThree+info3.optString(j)+"<br>";
                            }
                        }
                    }
                    // One item per row, so jiaItems ends with as many entries as teacher has rows.
                    info.jiaItems.add(homeZhuanJiaItem);
                }
            }

            return info;
        }
        return null;
    }
}
