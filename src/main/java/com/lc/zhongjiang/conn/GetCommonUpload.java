/*
 * Parses the common/upload reply, returning a CommonUploadInfo with the url from the data object
 * when code equals Conn.SUCCESS, else null.
 */
package com.lc.zhongjiang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("common/upload")
public class GetCommonUpload extends BaseAsyPost<GetCommonUpload.CommonUploadInfo> {
	public File file;
	public GetCommonUpload(AsyCallBack<CommonUploadInfo> back) {
		super(back);
	}

	@Override
	protected CommonUploadInfo parser(JSONObject t) throws Exception {
		int code = t.optInt("code");
		if(code == Conn.SUCCESS){
			CommonUploadInfo info = new CommonUploadInfo();
			// A successful reply without a data object makes optJSONObject return null, and
			// optString on it then throws.
			info.url = t.optJSONObject("data").optString("url");
			return info;
		}
		return null;
	}
	public class CommonUploadInfo {
		public String url;
	}
}
