/*
 * Parses the topic/record response, whose data is a flat array with no paging, into a
 * TopicRecordInfo with one KaoShiRecordItem per element. Null is returned unless the code equals
 * Conn.SUCCESS.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.KaoShiRecordItem;
import com.lc.zhongjiang.model.TopicRecordInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("topic/record")
public class GetTopicRecord extends BaseAsyPost<TopicRecordInfo> {

	public String uuid;
	
	public GetTopicRecord(AsyCallBack<TopicRecordInfo> callBack) {
		super(callBack);
	}

	@Override
	protected TopicRecordInfo parser(JSONObject t) throws Exception {
		if(t.optInt("code") == Conn.SUCCESS ){
			TopicRecordInfo info = new TopicRecordInfo();
			JSONArray dataArr = t.optJSONArray("data");
			// Without a data array nothing is added to the list.
			if(dataArr != null){
				for(int i = 0; i < dataArr.length(); i++){
					JSONObject job = dataArr.optJSONObject(i);
					KaoShiRecordItem item = new KaoShiRecordItem();
					item.exam_paper_id = job.optString("exam_paper_id");
					item.paper_name = job.optString("paper_name");
					item.ctime = job.optString("ctime");
					// time is read as an int defaulting to 0, while ctime and complete stay
					// strings.
					item.time = job.optInt("time", 0);
					item.complete = job.optString("complete");
					info.list.add(item);
				}
			}
			return info;
		}
		return null;
	}

}
