/*
 * Reads the user/sendmsg response; TOAST takes the msg text on every call, and the result is an
 * empty string on Conn.SUCCESS or null otherwise.
 */
package com.lc.zhongjiang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/sendmsg")
public class GetSendMsg extends BaseAsyPost<Object> {

	public String mobile;
	
	public String type;
	
	public GetSendMsg(AsyCallBack<Object> callBack) {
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
