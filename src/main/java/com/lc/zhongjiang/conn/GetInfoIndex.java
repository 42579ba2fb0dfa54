/*
 * Fetches "info/index" and keeps only the "contents" string of data as InfoIndexInfo.content, or
 * returns null for a non-success code.
 */
package com.lc.zhongjiang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("info/index")
public class GetInfoIndex extends BaseAsyPost<GetInfoIndex.InfoIndexInfo> {
    public String id;

    public GetInfoIndex(AsyCallBack<InfoIndexInfo> back) {
        super(back);
    }

    @Override
    protected InfoIndexInfo parser(JSONObject t) throws Exception {
        if (t.optInt("code")==Conn.SUCCESS){
            InfoIndexInfo info = new InfoIndexInfo();
            JSONObject dataobj = t.optJSONObject("data");
            info.content=dataobj.optString("contents");
            return info;
        }
        return null;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing GetInfoIndex, which parser
     * supplies.
     */
    public class InfoIndexInfo {
        public String content;
    }
}
