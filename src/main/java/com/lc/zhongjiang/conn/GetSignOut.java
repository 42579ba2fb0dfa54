/*
 * Handles the topic/sign_out response, which carries no data: msg is copied into TOAST first, then
 * success maps to an empty string and failure to null.
 */
package com.lc.zhongjiang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("topic/sign_out")
public class GetSignOut extends BaseAsyPost<Object> {

	public String uuid;
	public String paper_id;
	public String answer;
	public String time;
	
	public GetSignOut(AsyCallBack<Object> callBack) {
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
