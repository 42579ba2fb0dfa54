/*
 * Handles the user/do_register response: msg goes to TOAST on every call, success returns an empty
 * string and any other code returns null, so callers tell the outcome apart by null.
 */
package com.lc.zhongjiang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/do_register")
public class GetRegister extends BaseAsyPost<Object> {

	public String mobile;
	
	public String nick_name;
	
	public String password;
	
	public GetRegister(AsyCallBack<Object> callBack) {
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
