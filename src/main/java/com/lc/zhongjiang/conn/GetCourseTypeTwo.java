/*
 * Reads the same course/course_type reply as GetCourseType but stores each entry as a FenLeiTwo in
 * list2 and adds nothing to list, so the one CourseTypeInfo type carries either kind of category.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.CourseTypeInfo;
import com.lc.zhongjiang.model.FenLeiTwo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("course/course_type")
public class GetCourseTypeTwo extends BaseAsyPost<CourseTypeInfo> {
	public String parent_id;

	public GetCourseTypeTwo(AsyCallBack<CourseTypeInfo> back) {
		super(back);
	}

	@Override
	protected CourseTypeInfo parser(JSONObject t) throws Exception {
		int code = t.optInt("code");
		if (code == Conn.SUCCESS) {
			CourseTypeInfo info = new CourseTypeInfo();
			JSONArray array = t.optJSONArray("data");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					FenLeiTwo item = new FenLeiTwo();
					item.id = obj.optString("id");
					item.title = obj.optString("title");
					// Every category starts unchosen; an element that is not an object makes obj
					// null and throws at the first read.
					item.isChooice = false;
					info.list2.add(item);
				}
			}
			return info;
		}
		return null;
	}
}
