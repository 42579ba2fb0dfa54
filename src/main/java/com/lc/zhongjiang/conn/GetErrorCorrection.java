/*
 * Handles the "topic/error_correction" reply: the server's msg always lands in TOAST, and the
 * result is an empty string on success or null otherwise, so callers test nullness rather than
 * content.
 */
package com.lc.zhongjiang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("topic/error_correction")
public class GetErrorCorrection extends BaseAsyPost<Object> {
    public String uuid;
    public String question_id;

    public GetErrorCorrection(AsyCallBack<Object> back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        TOAST=t.optString("msg");
        if (t.optInt("code")==Conn.SUCCESS) {
            return "";
        }
        return null;
    }

}
