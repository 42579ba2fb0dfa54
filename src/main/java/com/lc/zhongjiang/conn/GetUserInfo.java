/*
 * Builds a UserInfo from the data object of the user/info response, returning null when the code
 * is not Conn.SUCCESS.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.UserInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/info")
public class GetUserInfo extends BaseAsyPost<UserInfo> {

	public String uuid;
	public GetUserInfo(AsyCallBack<UserInfo> callBack) {
		super(callBack);
	}

	@Override
	protected UserInfo parser(JSONObject t) throws Exception {
		if(t.optInt("code") == Conn.SUCCESS ){
			UserInfo dt = new UserInfo();
			// The data object is dereferenced without a check, so success replies must carry it.
			JSONObject dtjson = t.optJSONObject("data");
			dt.nick_name = dtjson.optString("nick_name");
			dt.name = dtjson.optString("name");
			dt.picurl = dtjson.optString("picurl");
			dt.mobile = dtjson.optString("mobile");
			dt.is_member = dtjson.optString("is_member");
			dt.sex = dtjson.optString("sex");
			dt.prov_id = dtjson.optString("prov_id");
			dt.city_id = dtjson.optString("city_id");
			dt.area_id = dtjson.optString("area_id");
			dt.position_id = dtjson.optString("position_id");
			// is_sign_in is the only numeric field and defaults to 0; the rest are strings, empty
			// when absent.
			dt.is_sign_in = dtjson.optInt("is_sign_in",0);
			dt.customer_service = dtjson.optString("customer_service");
			return dt;
		}
		return null;
	}

}
