/*
 * Handles the topic/question_favorites response: msg is stored in TOAST before the code is
 * checked, and the parser returns an empty string on Conn.SUCCESS and null otherwise.
 */
package com.lc.zhongjiang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("topic/question_favorites")
public class GetQuestionFavorites extends BaseAsyPost<Object> {

	public String uuid;
	public String paper_id;
	public String question_id;
	public String is_favorite;
	
	public GetQuestionFavorites(AsyCallBack<Object> callBack) {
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
