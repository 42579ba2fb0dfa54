/*
 * Maps one page of the course/course_collection reply into a CourseCollectionInfo: paging numbers
 * from the data object, then one KeChengCollectItem per entry of its inner data array.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.CourseCollectionInfo;
import com.lc.zhongjiang.model.KeChengCollectItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("course/course_collection")
public class GetCourseCollection extends BaseAsyPost<CourseCollectionInfo> {
	public String uuid;
	public int page;
	public String course_name;

	public GetCourseCollection(AsyCallBack<CourseCollectionInfo> back) {
		super(back);
	}

	@Override
	protected CourseCollectionInfo parser(JSONObject t) throws Exception {
		int code = t.optInt("code");
		if (code == Conn.SUCCESS) {
			CourseCollectionInfo info = new CourseCollectionInfo();
			JSONObject obj = t.optJSONObject("data");
			info.current_page = obj.optInt("current_page");
			info.total = obj.optInt("total");
			info.per_page = obj.optInt("per_page");
			// Ceiling division of total by per_page: total 25 with per_page 10 gives 24/10+1 = 3
			// pages, total 20 gives 2, and total 0 gives -1/10 = 0 plus 1, so one page. A zero or
			// missing per_page throws ArithmeticException.
			info.total_page = (info.total - 1) / info.per_page + 1;
			JSONArray array = obj.optJSONArray("data");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj2 = array.optJSONObject(i);
					KeChengCollectItem item = new KeChengCollectItem();
					item.id = obj2.optString("id");
					item.title = obj2.optString("title");
					item.picurl = obj2.optString("picurl");
					item.last_sign_time = obj2.optString("last_sign_time");
					item.percentages = obj2.optInt("percentages", 0);
					// Absent keys fall back to is_permiss 2, is_experience 0 and percentages 0.
					item.is_permiss = obj2.optInt("is_permiss", 2);
					item.is_experience = obj2.optInt("is_experience", 0);
					info.list.add(item);
				}
			}
			return info;
		}
		return null;
	}
}
