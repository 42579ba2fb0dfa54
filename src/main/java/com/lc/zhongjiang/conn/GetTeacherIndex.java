/*
 * Parses one page of the teacher/index response into a TeacherIndexInfo: paging numbers come from
 * the data object and each entry of its nested data array becomes a ZhuanJiaItem. Null is returned
 * unless the code equals Conn.SUCCESS.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.TeacherIndexInfo;
import com.lc.zhongjiang.model.ZhuanJiaItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("teacher/index")
public class GetTeacherIndex extends BaseAsyPost<TeacherIndexInfo> {

	public int page;
	public GetTeacherIndex(AsyCallBack<TeacherIndexInfo> callBack) {
		super(callBack);
	}

	@Override
	protected TeacherIndexInfo parser(JSONObject t) throws Exception {
		if(t.optInt("code") == Conn.SUCCESS ){
			TeacherIndexInfo info = new TeacherIndexInfo();
			JSONObject db = t.optJSONObject("data");
			info.current_page = db.optInt("current_page");
			info.total = db.optInt("total");
			info.per_page = db.optInt("per_page");
			// Ceiling division: total 25 with per_page 10 gives 24/10+1 = 3 pages; total 0 gives 1
			// because -1/10 truncates to 0; per_page must be nonzero or this throws
			// ArithmeticException.
			info.total_page = (info.total - 1)/info.per_page + 1;
			
			JSONArray dataArr = db.optJSONArray("data");
			if(dataArr != null){
				for(int i = 0; i < dataArr.length(); i++){
					JSONObject job = dataArr.optJSONObject(i);
					ZhuanJiaItem item = new ZhuanJiaItem();
					item.id = job.optString("id");
					item.title = job.optString("title");
					item.picurl = job.optString("picurl");
					
					JSONArray infoArr = job.optJSONArray("info");
					if(infoArr != null){
						for(int j = 0; j < infoArr.length(); j++ ){
							// Each info string is appended with a trailing space, so ["a","b"]
							// adds "a b ".
							item.info += infoArr.optString(j)+" ";
						}
					}
					// bg is the 1-based position of the item within this page.
					item.bg = i+1;
					info.list.add(item);
				}
			}
			
			return info;
		}
		return null;
	}

}
