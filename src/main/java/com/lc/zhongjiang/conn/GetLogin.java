/*
 * Parses the "user/login" reply: msg always goes to TOAST, and on success the uuid from data is
 * returned in a LoginInfo, while other codes give null.
 */
package com.lc.zhongjiang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/login")
public class GetLogin extends BaseAsyPost<GetLogin.LoginInfo> {

    public String mobile;
    public String password;

    public GetLogin(AsyCallBack<LoginInfo> back) {
        super(back);
    }

    @Override
    protected LoginInfo parser(JSONObject t) throws Exception {
        TOAST=t.optString("msg");
        if (t.optInt("code")==Conn.SUCCESS){
            LoginInfo info = new LoginInfo();
            JSONObject data = t.optJSONObject("data");
            info.uuid=data.optString("uuid");
            return info;
        }
        return null;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing GetLogin, which parser
     * supplies.
     */
    public class LoginInfo {
        public String uuid;
    }
}
