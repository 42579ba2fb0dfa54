/*
 * Parses the topic/search response into a CollectionInfo, turning each element of the data array
 * into a ShiTiCollectItem with paper_id, paper and num. Null is returned unless the code equals
 * Conn.SUCCESS.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.CollectionInfo;
import com.lc.zhongjiang.model.ShiTiCollectItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("topic/search")
public class GetTopicSearch extends BaseAsyPost<CollectionInfo> {

	
	public String uuid;
	
	public String key;
	
	public GetTopicSearch(AsyCallBack<CollectionInfo> callBack) {
		super(callBack);
	}

	@Override
	protected CollectionInfo parser(JSONObject t) throws Exception {
		if(t.optInt("code") == Conn.SUCCESS ){
			CollectionInfo info = new CollectionInfo();
			JSONArray dataArr = t.optJSONArray("data");
			// A missing data array adds nothing.
			if(dataArr != null){
				for(int i = 0; i < dataArr.length(); i++){
					JSONObject job = dataArr.optJSONObject(i);
					ShiTiCollectItem item = new ShiTiCollectItem();
					item.paper_id = job.optString("paper_id");
					item.paper = job.optString("paper");
					// num is kept as the raw string, not converted to a number.
					item.num = job.optString("num");
					info.list.add(item);
				}
			}
			
			return info;
		}
		return null;
	}

}
