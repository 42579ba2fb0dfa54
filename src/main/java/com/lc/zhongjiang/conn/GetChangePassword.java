/*
 * Handles the reply to the user/change_password post: msg is stored in TOAST whatever the outcome,
 * and the parser returns an empty string when code equals Conn.SUCCESS, null otherwise.
 */
package com.lc.zhongjiang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/change_password")
public class GetChangePassword extends BaseAsyPost<Object> {
	public String uuid;
	public String old_password;
	public String new_password;
	public GetChangePassword(AsyCallBack<Object> back) {
		super(back);
	}

	@Override
	protected Object parser(JSONObject t) throws Exception {
		TOAST = t.optString("msg");
		int code = t.optInt("code");
		if(code == Conn.SUCCESS){
			return "";
		}
		return null;
	}
}
