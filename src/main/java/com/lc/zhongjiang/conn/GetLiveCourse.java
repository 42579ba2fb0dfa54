/*
 * Parses one page of the "course/live_course" listing into a LiveCourseInfo: paging numbers from
 * data plus one ZhiBoKeItem per entry of data.data, each with its string tags wrapped as TagItems.
 * A non-success code yields null.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.LiveCourseInfo;
import com.lc.zhongjiang.model.TagItem;
import com.lc.zhongjiang.model.ZhiBoKeItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("course/live_course")
public class GetLiveCourse extends BaseAsyPost<LiveCourseInfo> {
    /**
     * page and course_name are left for the caller to set; parser reads neither.
     */
    public int page;
    public String course_name;

    public GetLiveCourse(AsyCallBack<LiveCourseInfo> back) {
        super(back);
    }

    @Override
    protected LiveCourseInfo parser(JSONObject t) throws Exception {
        if (t.optInt("code")==Conn.SUCCESS){
            LiveCourseInfo info = new LiveCourseInfo();
            JSONObject data = t.optJSONObject("data");
            info.current_page=data.optInt("current_page");
            info.total=data.optInt("total");
            info.per_page=data.optInt("per_page");
            // Ceiling division giving the page count: total 25 and per_page 10 give (24/10)+1 = 3,
            // total 20 gives 19/10+1 = 2, and total 0 gives 1 because Java truncates -1/10 to 0.
            info.total_page=((info.total-1)/info.per_page)+1;
            JSONArray arrList = data.optJSONArray("data");
            if (arrList!=null){
                for (int i = 0; i < arrList.length(); i++) {
                    JSONObject obj = arrList.optJSONObject(i);
                    ZhiBoKeItem item = new ZhiBoKeItem();
                    item.id=obj.optString("id");
                    item.title=obj.optString("title");
                    item.picurl=obj.optString("picurl");
                    item.clicks=obj.optString("clicks");
                    item.info=obj.optString("info");
                    JSONArray tagsArr = obj.optJSONArray("tags");
                    if (tagsArr!=null){
                        for (int j = 0; j < tagsArr.length(); j++) {
                            TagItem tagItem = new TagItem();
                            tagItem.title=tagsArr.optString(j);
                            item.list.add(tagItem);
                        }
                    }
                    info.list.add(item);
                }
            }
            return info;
        }
        return null;
    }
}
