/*
 * Handles the lesson/upload_progress reply; it keeps msg in TOAST and returns an empty string on
 * Conn.SUCCESS or null on any other code.
 */
package com.lc.zhongjiang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("lesson/upload_progress")
public class GetUploadProgress extends BaseAsyPost<Object> {

	public String duration;
	public String lesson_id;
	public String uuid;
	public GetUploadProgress(AsyCallBack<Object> callBack) {
		super(callBack);
	}

	@Override
	protected Object parser(JSONObject t) throws Exception {
		TOAST = t.optString("msg");
		if(t.optInt("code") == Conn.SUCCESS ){
			return "";
		}
		return null;
	}

}
