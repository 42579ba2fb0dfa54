/*
 * Reads the topic/banner response into a TopicBannerInfo holding picurl and is_day from the data
 * object, or returns null when the code is not Conn.SUCCESS.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.TopicBannerInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("topic/banner")
public class GetTopicBanner extends BaseAsyPost<TopicBannerInfo> {

	
	public String uuid;
	
	public GetTopicBanner(AsyCallBack<TopicBannerInfo> callBack) {
		super(callBack);
	}

	@Override
	protected TopicBannerInfo parser(JSONObject t) throws Exception {
		if(t.optInt("code") == Conn.SUCCESS ){
			TopicBannerInfo info = new TopicBannerInfo();
			JSONObject zhubanner = t.optJSONObject("data");
			info.picurl = zhubanner.optString("picurl");
			// is_day is kept as a string, not parsed as a number.
			info.is_day = zhubanner.optString("is_day");
			return info;
		}
		return null;
	}

}
