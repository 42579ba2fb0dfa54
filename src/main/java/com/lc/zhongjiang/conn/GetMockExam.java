/*
 * Handles "topic/mock_exam": TOAST gets msg, and on success the whole response, not only data, is
 * kept as text in MockExamInfo.jsonStr; other codes give null.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.MockExamInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("topic/mock_exam")
public class GetMockExam extends BaseAsyPost<MockExamInfo>{

    public String uuid;
    public String paper_id;
    public String time;
    public String answer;
    public GetMockExam(AsyCallBack<MockExamInfo> back) {
        super(back);
    }

    @Override
    protected MockExamInfo parser(JSONObject t) throws Exception {
        TOAST = t.optString("msg");
        if (t.optInt("code")==Conn.SUCCESS){
            MockExamInfo info = new MockExamInfo();
            info.jsonStr=t.toString();
            return info;
        }
        return null;
    }
}
