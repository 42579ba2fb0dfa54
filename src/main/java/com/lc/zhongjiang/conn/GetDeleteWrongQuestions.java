/*
 * Parses the topic/delete_wrong_questions reply; msg is kept in TOAST even on failure, and a
 * non-null empty string result signals that code matched Conn.SUCCESS.
 */
package com.lc.zhongjiang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("topic/delete_wrong_questions")
public class GetDeleteWrongQuestions extends BaseAsyPost<Object> {
	public String uuid;
	public String question_id;
	public GetDeleteWrongQuestions(AsyCallBack<Object> back) {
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
