/*
 * Handles the user/validation_note_code reply, which returns no data: msg goes to TOAST on every
 * call, and the result is an empty string on Conn.SUCCESS and null otherwise.
 */
package com.lc.zhongjiang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/validation_note_code")
public class GetValidationNoteCode extends BaseAsyPost<Object> {

	public String mobile;
	
	public String type;
	
	public String msgcode;
	
	public GetValidationNoteCode(AsyCallBack<Object> callBack) {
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
