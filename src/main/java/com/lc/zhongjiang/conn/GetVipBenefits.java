/*
 * Parses the info/vip_benefits response into a VipBenefitsInfo with phone, explain and one
 * HuiYuanFuLi per element of the list array. Unlike the other requests here it extends BaseAsyGet
 * and declares no fields of its own.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.HuiYuanFuLi;
import com.lc.zhongjiang.model.VipBenefitsInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("info/vip_benefits")
public class GetVipBenefits extends BaseAsyGet<VipBenefitsInfo> {

	public GetVipBenefits(AsyCallBack<VipBenefitsInfo> callBack) {
		super(callBack);
	}

	@Override
	protected VipBenefitsInfo parser(JSONObject t) throws Exception {
		if(t.optInt("code") == Conn.SUCCESS ){
			VipBenefitsInfo info = new VipBenefitsInfo();
			JSONObject dataObj = t.optJSONObject("data");
			info.phone = dataObj.optString("phone");
			info.explain = dataObj.optString("explain");
			// The list array sits inside data, not at the top level; if it is absent nothing is
			// added.
			JSONArray dataArr = dataObj.optJSONArray("list");
			if(dataArr != null){
				for(int i = 0; i < dataArr.length(); i++){
					JSONObject job = dataArr.optJSONObject(i);
					HuiYuanFuLi item = new HuiYuanFuLi();
					item.title = job.optString("title");
					item.info = job.optString("info");
					info.list.add(item);
				}
			}
			return info;
		}
		return null;
	}

}
