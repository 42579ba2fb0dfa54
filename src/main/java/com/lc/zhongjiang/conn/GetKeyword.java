/*
 * Reads "search/keyword" into a KeywordInfo whose list has one HotWordItem per entry of data, or
 * returns null on a non-success code.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.HotWordItem;
import com.lc.zhongjiang.model.KeywordInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("search/keyword")
public class GetKeyword extends BaseAsyGet<KeywordInfo> {

    public GetKeyword(AsyCallBack<KeywordInfo> back) {
        super(back);
    }

    @Override
    protected KeywordInfo parser(JSONObject t) throws Exception {
        if (t.optInt("code")==Conn.SUCCESS){
            KeywordInfo info = new KeywordInfo();
            JSONArray data = t.optJSONArray("data");
            // A missing data array gives an empty list, not a null result.
            if (data!=null){
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.optJSONObject(i);
                    HotWordItem item = new HotWordItem();
                    item.id=obj.optString("id");
                    // The server's "key" field becomes the item's title.
                    item.title=obj.optString("key");
                    info.list.add(item);
                }
            }
            return info;
        }
        return null;
    }
}
