/*
 * Parses the "user/forgot_password" reply: TOAST gets msg with surrounding whitespace trimmed, and
 * the result is an empty string on success and null otherwise.
 */
package com.lc.zhongjiang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/forgot_password")
public class GetForgotPassword extends BaseAsyPost<Object> {
    public String password;
    public String mobile;
    public String msgcode;

    public GetForgotPassword(AsyCallBack<Object> back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        TOAST=t.optString("msg").trim();
        if (t.optInt("code")==Conn.SUCCESS){
            return "";
        }
        return null;
    }
}
