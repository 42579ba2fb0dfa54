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
            pi.time = object.optInt("time",0) * 60;

            if (pi.question_type.equals("1")) {
                JSONArray array = object.optJSONArray("answers");

                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.optJSONObject(i);
                        AnswerItem item = new AnswerItem();
                        item.id = object1.optString("id");
                        item.answer_name = object1.optString("answer_name");
                        item.option = object1.optString("option");
                        item.isChooice = false;
                        pi.list.add(item);
                    }
                }
            } else if (pi.question_type.equals("2")) {

                pi.question_name2 = object.optString("question_name");

                JSONArray array = object.optJSONArray("answers");

                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject object1 = array.optJSONObject(i);
                    AnswerItem item = new AnswerItem();
                    item.id = object1.optString("id");
                    item.answer_name = object1.optString("answer_name");
                    item.option = object1.optString("option");
                    item.isChooice = false;
                    pi.list.add(item);
                }

            }else if (pi.question_type.equals("4")){

                JSONArray array = object.optJSONArray("read_answers");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.optJSONObject(i);
                        YueDuItem item = new YueDuItem();
                        item.id = object1.optString("id");
                        item.question_id = object1.optString("question_id");
                        item.question_name = object1.optString("question_name");
                        item.true_answer = object1.optString("true_answer");
                        item.question_type = "2";

                        JSONArray array2 = object1.optJSONArray("read_question_answers");
                        if (array2 != null) {
                            for (int i2 = 0; i2 < array2.length(); i2++) {
                                JSONObject object4= array2.optJSONObject(i2);
                                AnswerItem item2 = new AnswerItem();
                                item2.id = object4.optString("id");
                                item2.answer_name = object4.optString("answer_name");
                                item2.option = object4.optString("option");
                                item2.read_id = object4.optString("read_id");
                                item2.isChooice = false;
                                item.list.add(item2);
                            }
                        }
                        pi.itemList.add(item);

                    }

                }

            }

            return pi;
        }
        return null;
    }
}
