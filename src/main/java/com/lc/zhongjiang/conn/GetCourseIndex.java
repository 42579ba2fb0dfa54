/*
 * Builds a CourseIndexInfo from one page of the course/index reply: paging counts, then one
 * KeChengItem per course with its string fields, its is_permiss and is_experience flags and a
 * TagItem per tag string. Filter values such as course_type_id, order_type and is_quality are
 * fields here; the parser itself only reads the reply.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.CourseIndexInfo;
import com.lc.zhongjiang.model.KeChengItem;
import com.lc.zhongjiang.model.TagItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("course/index")
public class GetCourseIndex extends BaseAsyPost<CourseIndexInfo> {
	public String uuid;
	public int page;
	public String course_type_id;
	public String course_type_parent_id;
	public String course_name;
	public String order_type;
	public String is_experience;
	public String is_quality;

	public GetCourseIndex(AsyCallBack<CourseIndexInfo> back) {
		super(back);
	}

	@Override
	protected CourseIndexInfo parser(JSONObject t) throws Exception {
		int code = t.optInt("code");
		if (code == Conn.SUCCESS) {
			CourseIndexInfo info = new CourseIndexInfo();
			JSONObject obj = t.optJSONObject("data");
			info.current_page = obj.optInt("current_page");
			info.total = obj.optInt("total");
			info.per_page = obj.optInt("per_page");
			// Same page count as the collection list: total 31 with per_page 15 gives 30/15+1 = 3;
			// a per_page of 0 throws.
			info.total_page = (info.total - 1) / info.per_page + 1;
			JSONArray array = obj.optJSONArray("data");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj2 = array.optJSONObject(i);
					KeChengItem item = new KeChengItem();
					item.id = obj2.optString("id");
					item.title = obj2.optString("title");
					item.picurl = obj2.optString("picurl");
					item.clicks = obj2.optString("clicks");
					item.info = obj2.optString("info");
					item.desc = obj2.optString("desc");
					item.number = obj2.optString("number");
					item.percentage = obj2.optString("percentage");
					// Defaults of 2 and 0 apply when the course entry lacks these keys.
					item.is_permiss = obj2.optInt("is_permiss", 2);
					item.is_experience = obj2.optInt("is_experience", 0);
					JSONArray tags = obj2.optJSONArray("tags");
					// Tags are plain strings, each wrapped in its own TagItem; a course without a
					// tags array keeps an empty tag list.
					if(tags != null){
						for(int k=0;k<tags.length();k++){
							TagItem tagItem = new TagItem();
							tagItem.title = tags.optString(k);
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
