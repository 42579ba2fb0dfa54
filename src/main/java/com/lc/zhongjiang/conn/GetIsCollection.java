/*
 * Parses the "lesson/is_collection" reply: msg goes to TOAST, success returns an empty string and
 * failure null; uuid, course_id and is_collection are left for the caller to set.
 */
package com.lc.zhongjiang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("lesson/is_collection")
public class GetIsCollection extends BaseAsyPost<Object> {
    public String uuid;
    public String course_id;
    public String is_collection;

    public GetIsCollection(AsyCallBack<Object> back) {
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
