/*
 * Parses one page of the topic/simulate response into a TopicSimulateInfo: paging numbers come
 * from the data object and each element of its nested data array becomes a ShiTiSelectionItem.
 * Null is returned unless the code equals Conn.SUCCESS.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.ShiTiSelectionItem;
import com.lc.zhongjiang.model.TopicSimulateInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("topic/simulate")
public class GetTopicSimulate extends BaseAsyPost<TopicSimulateInfo> {

	public int page;
	public String uuid;
	public String paper_type_id;
	
	public GetTopicSimulate(AsyCallBack<TopicSimulateInfo> callBack) {
		super(callBack);
	}

	@Override
	protected TopicSimulateInfo parser(JSONObject t) throws Exception {
		if(t.optInt("code") == Conn.SUCCESS ){
			TopicSimulateInfo info = new TopicSimulateInfo();
			JSONObject db = t.optJSONObject("data");
			info.current_page = db.optInt("current_page");
			info.total = db.optInt("total");
			info.per_page = db.optInt("per_page");
			// Rounds up: total 30 with per_page 10 gives 29/10+1 = 3, total 31 gives 4; per_page
			// must be nonzero.
			info.total_page = (info.total - 1)/info.per_page + 1;
			
			JSONArray dataArr = db.optJSONArray("data");
			if(dataArr != null){
				for(int i = 0; i < dataArr.length(); i++){
					JSONObject job = dataArr.optJSONObject(i);
					ShiTiSelectionItem item = new ShiTiSelectionItem();
					item.id = job.optString("id");
					item.title = job.optString("title");
					// Unlike in GetTopicChapter, the question count is a string here and exam_time
					// an int defaulting to 0.
					item.paper_questions_count = job.optString("paper_questions_count");
					item.exam_time = job.optInt("exam_time", 0);
					info.list.add(item);
				}
			}
			return info;
		}
		return null;
	}

}
