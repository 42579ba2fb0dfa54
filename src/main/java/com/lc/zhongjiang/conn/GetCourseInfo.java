/*
 * Reads the course/info reply into one CourseInfo: course fields from the data object, its tags as
 * TagItems in tagItemList and its lessons as KeChengDetailItems in list. A reply without a data
 * object throws at the first read rather than returning null.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.CourseInfo;
import com.lc.zhongjiang.model.KeChengDetailItem;
import com.lc.zhongjiang.model.TagItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("course/info")
public class GetCourseInfo extends BaseAsyPost<CourseInfo> {
	public String uuid;
	public String course_id;

	public GetCourseInfo(AsyCallBack<CourseInfo> back) {
		super(back);
	}

	@Override
	protected CourseInfo parser(JSONObject t) throws Exception {
		int code = t.optInt("code");
		if (code == Conn.SUCCESS) {
			CourseInfo info = new CourseInfo();
			JSONObject obj = t.optJSONObject("data");
			info.title = obj.optString("title");
			info.picurl = obj.optString("picurl");
			info.plays = obj.optString("plays");
			info.clicks = obj.optString("clicks");
			info.number = obj.optString("number");
			info.percentage = obj.optString("percentage");
			// is_experience and is_member stay strings here, unlike the int flags read by the
			// course list requests.
			info.is_experience = obj.optString("is_experience");
			// The info field takes its text from the detail key.
			info.info = obj.optString("detail");
			info.is_member = obj.optString("is_member");
			JSONArray tags = obj.optJSONArray("tags");
			if(tags != null){
				for(int k=0;k<tags.length();k++){
					TagItem tagItem = new TagItem();
					tagItem.title = tags.optString(k);
					info.tagItemList.add(tagItem);
				}
			}
			JSONArray array = obj.optJSONArray("lesson");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject lesson = array.optJSONObject(i);
					KeChengDetailItem item = new KeChengDetailItem();
					item.id = lesson.optString("id");
					item.title = lesson.optString("title");
					item.duration = lesson.optString("duration");
					// indexP is the lesson's 1-based position in the reply: the first lesson gets
					// 1, the third gets 3.
					item.indexP = i+1;
					info.list.add(item);
				}
			}

			return info;
		}
		return null;
	}
}
