/*
 * Maps the "lesson/index" data object field by field onto a LessonIndexInfo, returning null for a
 * non-success code.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.LessonIndexInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("lesson/index")
public class GetLessonIndex extends BaseAsyPost<LessonIndexInfo> {
    /**
     * uuid and lesson_id are left for the caller to set; parser reads neither.
     */
    public String uuid;
    public String lesson_id;

    public GetLessonIndex(AsyCallBack<LessonIndexInfo> back) {
        super(back);
    }

    @Override
    protected LessonIndexInfo parser(JSONObject t) throws Exception {
        if (t.optInt("code") == Conn.SUCCESS) {
            LessonIndexInfo info = new LessonIndexInfo();
            JSONObject dataObj = t.optJSONObject("data");
            info.course_id = dataObj.optString("course_id");
            info.title = dataObj.optString("title");
            info.picurl = dataObj.optString("picurl");
            info.video_url = dataObj.optString("video_url");
            // duration and is_collection stay strings as received, with no conversion.
            info.duration = dataObj.optString("duration");
            info.detail = dataObj.optString("detail");
            info.is_collection = dataObj.optString("is_collection");
            return info;
        }
        return null;
    }
}
