package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.AnalysisInfo;
import com.lc.zhongjiang.model.AnswerItem;
import com.lc.zhongjiang.model.YueDuItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.TOPIC_ANALYSIS)
public class GetAnalysis extends BaseAsyPost<AnalysisInfo> {


    public String paper_id;
    public int page;
    public String uuid;

    public GetAnalysis(AsyCallBack<AnalysisInfo> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected AnalysisInfo parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == Conn.SUCCESS) {

            AnalysisInfo info = new AnalysisInfo();

            JSONObject object = jsonObject.optJSONObject("data");
            info.question_count = object.optInt("total");

            JSONArray array = object.optJSONArray("data");

            if (array != null && array.length() > 0) {
                JSONObject object1 = array.optJSONObject(0);
                JSONObject detail = object1.optJSONObject("detaila");

                info.question_id = detail.optString("question_id");
                info.question_type = detail.optString("question_type");
                info.analysis = detail.optString("analysis");
                info.question_name = detail.optString("question_name");
                info.trueStr = detail.optString("true","");
                info.is_collections = detail.optInt("is_collections",0);
                info.my_anwers = detail.optString("my_anwers","");

                if (info.question_type.equals("1")) {
                    JSONArray array1 = detail.optJSONArray("answers");

                    if (array1 != null) {
                        for (int i = 0; i < array1.length(); i++) {
                            JSONObject object3 = array1.optJSONObject(i);
                            AnswerItem item = new AnswerItem();
                            item.id = object3.optString("id");
                            item.answer_name = object3.optString("answer_name");
                            item.option = object3.optString("option");
                            if(info.my_anwers.equals(item.option)){
                                item.isChooice = true;
                            }else {
                                item.isChooice = false;
                            }
                            info.list.add(item);
                        }
                    }
                } else if (info.question_type.equals("2")) {

                    info.question_name2 = detail.optString("question_name");

                    JSONArray array1 = detail.optJSONArray("answers");

                    for (int i = 0; array1 != null && i < array1.length(); i++) {
                        JSONObject object3 = array1.optJSONObject(i);
                        AnswerItem item = new AnswerItem();
                        item.id = object3.optString("id");
                        item.answer_name = object3.optString("answer_name");
                        item.option = object3.optString("option");

                        String[] split = info.my_anwers.split(",");

                        if (split != null){
                            for (int i1 = 0; i1 < split.length; i1++) {
                                if(split[i1].equals(item.option)){
                                    item.isChooice = true;
                                    break;
                                }else {
                                    item.isChooice = false;
                                }
                            }
                        }else {
                            if(info.my_anwers.equals(item.option)){
                                item.isChooice = true;
                            }else {
                                item.isChooice = false;
                            }
                        }

                        info.list.add(item);
                    }

                }else if (info.question_type.equals("4")){

                    JSONArray array1 = detail.optJSONArray("read_answers");
                if (array1 != null) {
                    for (int i = 0; i < array1.length(); i++) {
                        JSONObject object3 = array1.optJSONObject(i);
                        YueDuItem item = new YueDuItem();
                        item.id = object3.optString("id");
                        item.question_id = object3.optString("question_id");
                        item.question_name = object3.optString("question_name");
                        item.true_answer = object3.optString("true_answer");
                        item.my_answer = object3.optString("my_answers");
                        String[] split = item.my_answer.split(",");
                        item.question_type = "2";

                        JSONArray array2 = object3.optJSONArray("read_question_answers");
                        if (array2 != null) {
                            for (int i2 = 0; i2 < array2.length(); i2++) {
                                JSONObject object4= array2.optJSONObject(i2);
                                AnswerItem item2 = new AnswerItem();
                                item2.id = object4.optString("id");
                                item2.answer_name = object4.optString("answer_name");
                                item2.option = object4.optString("option");
                                item2.read_id = object4.optString("read_id");

                                if(split!=null) {
                                    for (int j = 0; j < split.length; j++) {
                                        if (split[j].equals(item2.option)) {
                                            item2.isChooice = true;
                                            break;
                                        } else {
                                            item2.isChooice = false;
                                        }
                                    }
                                }else {
                                    item2.isChooice = false;
                                }
                                item.list.add(item2);
                            }
                        }
                        info.itemList.add(item);

                    }

                }

                }
            }


            return info;
        }
        return null;
    }
}
