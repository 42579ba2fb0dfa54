/*
 * Reads the user/update reply: msg is stored in TOAST before anything else, then the parser
 * returns an empty string for Conn.SUCCESS and null for any other code; no profile data is read
 * back.
 */
package com.lc.zhongjiang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/update")
public class GetUserUpdate extends BaseAsyPost<Object> {

	public String uuid;
	public String nick_name;
	public String name;
	public String sex;
	public String prov_id;
	public String city_id;
	public String area_id;
	public String position_id;
	public String picurl;
	public GetUserUpdate(AsyCallBack<Object> callBack) {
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
