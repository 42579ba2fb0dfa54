/*
 * Parses the "user/feedback" reply: msg always goes to TOAST, success returns an empty string and
 * any other code returns null; the four public fields are left for the caller to set.
 */
package com.lc.zhongjiang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/feedback")
public class GetFeedBack extends BaseAsyPost<Object> {
    public String uuid;
    public String content;
    public String contact;
    public String picarr;

    public GetFeedBack(AsyCallBack<Object> back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        TOAST=t.optString("msg");
        if (t.optInt("code")==Conn.SUCCESS){
            return "";
        }
        return null;
    }
}
