/*
 * Parses the search/record response, whose data is an array, into a RecordInfo whose list gets one
 * History entry per element. Null is returned unless the code equals Conn.SUCCESS.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.db.History;
import com.lc.zhongjiang.model.RecordInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("search/record")
public class GetRecord extends BaseAsyPost<RecordInfo> {

	public String type;
	
	public String uuid;
	
	public GetRecord(AsyCallBack<RecordInfo> callBack) {
		super(callBack);
	}

	@Override
	protected RecordInfo parser(JSONObject t) throws Exception {
		if(t.optInt("code") == Conn.SUCCESS ){
			RecordInfo info = new RecordInfo();
			JSONArray dataArr = t.optJSONArray("data");
			// A missing data array yields an info with nothing added.
			if(dataArr != null){
				for(int i = 0; i < dataArr.length(); i++){
					JSONObject job = dataArr.optJSONObject(i);
					History item = new History();
					item.id = job.optString("id");
					// The keyword field is stored as the entry's name.
					item.name = job.optString("keyword");
					info.list.add(item);
				}
			}
			
			
			return info;
		}
		return null;
	}

}
