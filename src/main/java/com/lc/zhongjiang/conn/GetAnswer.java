/*
 * Posts paper_id, num and uuid to topic/answer and builds a PracticeInfo for one question. It
 * reads counts, timing, the question text and its options. Unlike GetAnalysis, it reads no saved
 * answer, and every option it builds starts unselected. question_type picks the option source:
 * "answers" for "1" and "2", and the nested "read_answers" for "4". A non-success code returns
 * null.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.AnswerItem;
import com.lc.zhongjiang.model.PracticeInfo;
import com.lc.zhongjiang.model.YueDuItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.TOPIC_ANSWER)
public class GetAnswer extends BaseAsyPost<PracticeInfo> {


    public String paper_id;
    public int num;
    public String uuid;

    public GetAnswer(AsyCallBack<PracticeInfo> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected PracticeInfo parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == Conn.SUCCESS) {

            PracticeInfo pi = new PracticeInfo();

            JSONObject object = jsonObject.optJSONObject("data");

            pi.time_type = object.optInt("time_type");
            // dan, duo, yue and is_collections default to 0 when the server omits them.
            pi.dan = object.optInt("dan",0);
            pi.duo = object.optInt("duo",0);
            pi.yue = object.optInt("yue",0);
            pi.question_count = object.optInt("question_count");
            pi.question_id = object.optString("question_id");
            pi.question_type = object.optString("question_type");
            pi.analysis = object.optString("analysis");
            pi.question_name = object.optString("question_name");
            pi.trueStr = object.optString("true");
            pi.is_collections = object.optInt("is_collections",0);
            // The server's time is multiplied by 60, so 30 becomes 1800. A missing value gives 0.
            pi.time = object.optInt("time",0) * 60;

            // A missing question_type comes back as "", and no option list is filled.
            if (pi.question_type.equals("1")) {
                JSONArray array = object.optJSONArray("answers");

                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject answer = array.optJSONObject(i);
                        AnswerItem item = new AnswerItem();
                        item.id = answer.optString("id");
                        item.answer_name = answer.optString("answer_name");
                        item.option = answer.optString("option");
                        item.isChooice = false;
                        pi.list.add(item);
                    }
                }
            } else if (pi.question_type.equals("2")) {

                // question_name2 repeats question_name, but only for this type.
                pi.question_name2 = object.optString("question_name");

                JSONArray array = object.optJSONArray("answers");

                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject answer = array.optJSONObject(i);
                    AnswerItem item = new AnswerItem();
                    item.id = answer.optString("id");
                    item.answer_name = answer.optString("answer_name");
                    item.option = answer.optString("option");
                    item.isChooice = false;
                    pi.list.add(item);
                }

            }else if (pi.question_type.equals("4")){

                // Each reading entry keeps its own option list under read_question_answers.
                // Entries without that list stay in itemList with no options.
                JSONArray array = object.optJSONArray("read_answers");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject readAnswer = array.optJSONObject(i);
                        YueDuItem item = new YueDuItem();
                        item.id = readAnswer.optString("id");
                        item.question_id = readAnswer.optString("question_id");
                        item.question_name = readAnswer.optString("question_name");
                        item.true_answer = readAnswer.optString("true_answer");
                        // The type is set to "2" no matter what the server sent for the
                        // sub-question.
                        item.question_type = "2";

                        JSONArray readQuestionAnswers = readAnswer.optJSONArray("read_question_answers");
                        if (readQuestionAnswers != null) {
                            for (int i2 = 0; i2 < readQuestionAnswers.length(); i2++) {
                                JSONObject readQuestionAnswer= readQuestionAnswers.optJSONObject(i2);
                                AnswerItem answerItem = new AnswerItem();
                                answerItem.id = readQuestionAnswer.optString("id");
                                answerItem.answer_name = readQuestionAnswer.optString("answer_name");
                                answerItem.option = readQuestionAnswer.optString("option");
                                answerItem.read_id = readQuestionAnswer.optString("read_id");
                                answerItem.isChooice = false;
                                item.list.add(answerItem);
                            }
                        }
                        pi.itemList.add(item);

                    }

                }

            }

            return pi;
        }
        // On a non-success code the parser sets no TOAST and returns null.
        return null;
    }
}
