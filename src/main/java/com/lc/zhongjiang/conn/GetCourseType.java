/*
 * Lists the course categories from the course/course_type reply as FenLeiOne items in list, each
 * unchosen at first; parent_id is the only field this request holds.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.CourseTypeInfo;
import com.lc.zhongjiang.model.FenLeiOne;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("course/course_type")
public class GetCourseType extends BaseAsyPost<CourseTypeInfo> {
	public String parent_id;

	public GetCourseType(AsyCallBack<CourseTypeInfo> back) {
		super(back);
	}

	@Override
	protected CourseTypeInfo parser(JSONObject t) throws Exception {
		int code = t.optInt("code");
		if (code == Conn.SUCCESS) {
			CourseTypeInfo info = new CourseTypeInfo();
			JSONArray array = t.optJSONArray("data");
			// Without a data array the result is an empty CourseTypeInfo, not null; null stands
			// only for a failing code.
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					FenLeiOne item = new FenLeiOne();
					item.id = obj.optString("id");
					item.title = obj.optString("title");
					item.isChooice = false;
					info.list.add(item);
				}
			}
			return info;
		}
		return null;
	}
}
