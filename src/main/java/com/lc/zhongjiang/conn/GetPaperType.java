/*
 * Reads "topic/paper_type" into a PaperTypeInfo whose list has one ShiTiType per data entry, or
 * returns null for a non-success code.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.PaperTypeInfo;
import com.lc.zhongjiang.model.ShiTiType;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("topic/paper_type")
public class GetPaperType extends BaseAsyGet<PaperTypeInfo> {

    public GetPaperType(AsyCallBack<PaperTypeInfo> back) {
        super(back);
    }

    @Override
    protected PaperTypeInfo parser(JSONObject t) throws Exception {
        if (t.optInt("code")==Conn.SUCCESS){
            PaperTypeInfo info = new PaperTypeInfo();
            JSONArray data = t.optJSONArray("data");
            // A missing data array gives an empty list, not a null result.
            if (data!=null){
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.optJSONObject(i);
                    ShiTiType shiTiType = new ShiTiType();
                    shiTiType.id=obj.optString("id");
                    shiTiType.title=obj.optString("title");
                    // Every type starts unselected, so the fresh list shows no choice until
                    // isChooice is changed.
                    shiTiType.isChooice=false;
                    info.list.add(shiTiType);
                }
            }
            return info;
        }
        return null;
    }
}
