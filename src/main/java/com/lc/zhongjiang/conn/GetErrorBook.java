/*
 * Turns the "topic/error_book" response into an ErrorBookInfo whose list holds one TiNumsItem per
 * entry of the "data" array, and yields null when the code is not Conn.SUCCESS.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.ErrorBookInfo;
import com.lc.zhongjiang.model.TiNumsItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("topic/error_book")
public class GetErrorBook extends BaseAsyPost<ErrorBookInfo>{
    /**
     * Left for the caller to set; parser never reads it.
     */
    public String uuid;

    public GetErrorBook(AsyCallBack<ErrorBookInfo> back) {
        super(back);
    }

    @Override
    protected ErrorBookInfo parser(JSONObject t) throws Exception {
        if (t.optInt("code")==Conn.SUCCESS){
            ErrorBookInfo info = new ErrorBookInfo();
            JSONArray data = t.optJSONArray("data");
            // A missing "data" array still returns a non-null info with an empty list.
            if (data!=null){
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.optJSONObject(i);
                    TiNumsItem tiNumsItem = new TiNumsItem();
                    tiNumsItem.id=obj.optString("id");
                    tiNumsItem.title=obj.optString("title");
                    // The entry's "num" count goes into paper_questions_count, falling back to 0
                    // when the key is absent.
                    tiNumsItem.paper_questions_count=obj.optInt("num",0);
                    info.list.add(tiNumsItem);
                }
            }
            return info;
        }
        return null;
    }
}
