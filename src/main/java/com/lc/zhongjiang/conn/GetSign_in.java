/*
 * Parses the user/sign_in reply; msg is stored in TOAST whatever the code, and only Conn.SUCCESS
 * produces a non-null result.
 */
package com.lc.zhongjiang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/sign_in")
public class GetSign_in extends BaseAsyPost<Object> {

	public String uuid;
	
	public GetSign_in(AsyCallBack<Object> callBack) {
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
