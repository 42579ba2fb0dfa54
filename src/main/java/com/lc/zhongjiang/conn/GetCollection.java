/*
 * Turns the topic/collection reply into a CollectionInfo whose list holds one ShiTiCollectItem per
 * element of the data array, with paper_id, paper and num kept as strings. Unlike the status-only
 * requests, msg is not copied into TOAST here.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.CollectionInfo;
import com.lc.zhongjiang.model.ShiTiCollectItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("topic/collection")
public class GetCollection extends BaseAsyPost<CollectionInfo> {
	public String uuid;

	public GetCollection(AsyCallBack<CollectionInfo> back) {
		super(back);
	}

	@Override
	protected CollectionInfo parser(JSONObject t) throws Exception {
		int code = t.optInt("code");
		if (code == Conn.SUCCESS) {
			CollectionInfo info = new CollectionInfo();
			JSONArray array = t.optJSONArray("data");
			// A missing data array still yields an empty CollectionInfo rather than null, so null
			// means only a code other than Conn.SUCCESS.
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					// Each array element is read as an object; a non-object element makes obj null
					// and the first obj.optString call throws.
					JSONObject obj = array.optJSONObject(i);
					ShiTiCollectItem item = new ShiTiCollectItem();
					item.paper_id = obj.optString("paper_id");
					item.paper = obj.optString("paper");
					item.num = obj.optString("num");
					info.list.add(item);
				}
			}
			return info;
		}
		return null;
	}
}
