/*
 * Maps the data object of the teacher/info response onto a TeacherInfo, field by field as strings,
 * and returns null when the code is not Conn.SUCCESS.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.TeacherInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("teacher/info")
public class GetTeacherInfo extends BaseAsyPost<TeacherInfo> {

	public String id;
	public GetTeacherInfo(AsyCallBack<TeacherInfo> callBack) {
		super(callBack);
	}

	@Override
	protected TeacherInfo parser(JSONObject t) throws Exception {
		if(t.optInt("code") == Conn.SUCCESS ){
			TeacherInfo info = new TeacherInfo();
			// The data object is used without a null check, so a success reply must include it;
			// missing keys become empty strings via optString.
			JSONObject db = t.optJSONObject("data");
			info.title = db.optString("title");
			info.picurl = db.optString("picurl");
			info.school = db.optString("school");
			info.position = db.optString("position");
			info.achievement = db.optString("achievement");
			info.experience = db.optString("experience");
			info.feature = db.optString("feature");
			
			return info;
		}
		return null;
	}

}
