/*
 * Sends a GET to topic/attention with no parameters. On a SUCCESS code it returns the "content"
 * string found under "data" as an AttentionInfo, and otherwise it returns null.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.AttentionInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.TOPIC_ATTENTION)
public class GetAttention extends BaseAsyGet<AttentionInfo> {


    public GetAttention(AsyCallBack<AttentionInfo> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected AttentionInfo parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == Conn.SUCCESS) {

            AttentionInfo info = new AttentionInfo();

            // A reply without "data" leaves object null, and the next line then throws out of
            // parser.
            JSONObject object = jsonObject.optJSONObject("data");
            info.content = object.optString("content");

            return info;
        }
        return null;
    }
}
