/*
 * Posts course_id and uuid to course/add_live_watch. When the response code equals SUCCESS, it
 * returns the "url" string found under "data". Otherwise it copies the server's "msg" into TOAST
 * and returns null.
 */
package com.lc.zhongjiang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.ADD_LIVE_WATCH)
public class GetAddLiveWatch extends BaseAsyPost<GetAddLiveWatch.AddLiveWatchInfo> {

    public String course_id;
    public String uuid;

    public GetAddLiveWatch(AsyCallBack<GetAddLiveWatch.AddLiveWatchInfo> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected AddLiveWatchInfo parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == Conn.SUCCESS) {
            AddLiveWatchInfo awi = new AddLiveWatchInfo();
            // If "data" is missing, object is null and the next line throws out of parser.
            JSONObject object = jsonObject.optJSONObject("data");
            awi.url = object.optString("url");

            return awi;
        }else {
            TOAST = jsonObject.optString("msg");
        }
        return null;
    }

    public class AddLiveWatchInfo{
        public String url;
    }

}
