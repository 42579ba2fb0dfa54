/*
 * Parses the reply to topic/chapter_test: msg always goes to TOAST, and on success a new
 * ChapterTestInfo carries the reply, else null.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.ChapterTestInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("topic/chapter_test")
public class GetChapterTest extends BaseAsyPost<ChapterTestInfo> {
	public String uuid;
	public String paper_id;
	public String time;
	public String answer;
	public GetChapterTest(AsyCallBack<ChapterTestInfo> back) {
		super(back);
	}

	@Override
	protected ChapterTestInfo parser(JSONObject t) throws Exception {
		TOAST = t.optString("msg");
		int code = t.optInt("code");
		if(code == Conn.SUCCESS){
			ChapterTestInfo info = new ChapterTestInfo();
			// No field is picked out here; whoever reads jsonStr must parse the whole reply text
			// again.
			info.jsonStr = t.toString();
			return info;
		}
		return null;
	}
}
