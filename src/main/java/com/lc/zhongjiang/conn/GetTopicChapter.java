/*
 * Parses one page of the topic/chapter response into a TopicChapterInfo: paging numbers come from
 * the data object and each element of its nested data array becomes a TiNumsItem. Null is returned
 * unless the code equals Conn.SUCCESS.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.TiNumsItem;
import com.lc.zhongjiang.model.TopicChapterInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("topic/chapter")
public class GetTopicChapter extends BaseAsyPost<TopicChapterInfo> {

	public int page;
	public String uid;
	public String paper_name;
	public String paper_type_id;
	
	public GetTopicChapter(AsyCallBack<TopicChapterInfo> callBack) {
		super(callBack);
	}

	@Override
	protected TopicChapterInfo parser(JSONObject t) throws Exception {
		if(t.optInt("code") == Conn.SUCCESS ){
			TopicChapterInfo info = new TopicChapterInfo();
			JSONObject db = t.optJSONObject("data");
			info.current_page = db.optInt("current_page");
			info.total = db.optInt("total");
			info.per_page = db.optInt("per_page");
			// Pages are rounded up: total 21 with per_page 10 gives 20/10+1 = 3; per_page must be
			// nonzero.
			info.total_page = (info.total - 1)/info.per_page + 1;
			
			JSONArray dataArr = db.optJSONArray("data");
			if(dataArr != null){
				for(int i = 0; i < dataArr.length(); i++){
					JSONObject job = dataArr.optJSONObject(i);
					TiNumsItem item = new TiNumsItem();
					item.id = job.optString("id");
					item.title = job.optString("title");
					// A missing question count defaults to 0, while exam_time stays a string.
					item.paper_questions_count = job.optInt("paper_questions_count",0);
					item.exam_time = job.optString("exam_time");
					info.list.add(item);
				}
			}
			return info;
		}
		return null;
	}

}
