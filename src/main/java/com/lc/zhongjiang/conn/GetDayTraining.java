/*
 * Parses the topic/day_training reply: msg goes to TOAST on any outcome, and the result is an
 * empty string when code equals Conn.SUCCESS, null otherwise.
 */
package com.lc.zhongjiang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("topic/day_training")
public class GetDayTraining extends BaseAsyPost<Object> {
	public String uuid;
	public String answer;
	public GetDayTraining(AsyCallBack<Object> back) {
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
