/*
 * Parses the user/validation_mobile response into a ValidationMobileInfo carrying the is_register
 * flag, or null when the code is not Conn.SUCCESS.
 */
package com.lc.zhongjiang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/validation_mobile")
public class GetValidationMobile extends BaseAsyPost<GetValidationMobile.ValidationMobileInfo> {

	public String mobile;
	
	public GetValidationMobile(AsyCallBack<ValidationMobileInfo> callBack) {
		super(callBack);
	}

	@Override
	protected ValidationMobileInfo parser(JSONObject t) throws Exception {
		if(t.optInt("code") == Conn.SUCCESS ){
			ValidationMobileInfo info = new ValidationMobileInfo();
			JSONObject data = t.optJSONObject("data");
			// A missing is_register key yields 0.
			info.is_register = data.optInt("is_register",0);
			return info;
		}
		return null;
	}
	/**
	 * Non-static inner class, so each instance needs an enclosing GetValidationMobile, as in
	 * parser.
	 */
	public class ValidationMobileInfo{
		public int is_register;
	}
}
