/*
 * Handles the search/delete_record reply by copying msg into TOAST before checking code, then
 * returning an empty string on success and null on any other code.
 */
package com.lc.zhongjiang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("search/delete_record")
public class GetDeleteRecord extends BaseAsyPost<Object> {
	public String uuid;
	public String type;
	public GetDeleteRecord(AsyCallBack<Object> back) {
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
