/*
 * Posts paper_id and uuid to topic/answer_log and returns the answers already recorded for that
 * paper. It builds one TiJiaoAnswer per entry in the "answer" array, along with the top-level num
 * and type. A non-success code returns null without a message.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.AnswerLogInfo;
import com.lc.zhongjiang.model.TiJiaoAnswer;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.ANSWER_LOG)
public class GetAnswerLog extends BaseAsyPost<AnswerLogInfo> {


    public String paper_id;
    public String uuid;

    public GetAnswerLog(AsyCallBack<AnswerLogInfo> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected AnswerLogInfo parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == Conn.SUCCESS) {

            AnswerLogInfo info = new AnswerLogInfo();

            JSONObject object = jsonObject.optJSONObject("data");
            // Both values default to 1 when absent, and so does each entry's num below.
            info.num = object.optInt("num",1);
            info.type = object.optInt("type",1);
            JSONArray array = object.optJSONArray("answer");

            if (array != null){
                for (int i = 0; i < array.length(); i++) {
                    JSONObject answerObj = array.optJSONObject(i);
                    TiJiaoAnswer answer = new TiJiaoAnswer();
                    answer.question_type = answerObj.optString("qtype");
                    answer.num = answerObj.optInt("num",1);
                    answer.answer = answerObj.optString("answer");

                    // For qtype "4", the stored id is read_id rather than question_id, so the
                    // entry points at the reading sub-question.
                    if (answer.question_type.equals("4")){
                        answer.question_id = answerObj.optString("read_id");
                    }else {
                        answer.question_id = answerObj.optString("question_id");
                    }

                    // An is_right of 0, or a missing is_right, gives false. Any other integer
                    // counts as correct.
                    if (answerObj.optInt("is_right")==0){
                        answer.isTrue = false;
                    }else {
                        answer.isTrue = true;
                    }

                    info.list.add(answer);

                }
            }

            return info;
        }
        return null;
    }
}
