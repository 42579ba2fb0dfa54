/*
 * Posts paper_id, page and uuid to topic/analysis and builds an AnalysisInfo from the reply. It
 * keeps the total count, and for the first question of the page it keeps its detail and options.
 * Each option is marked according to the user's saved answer. question_type selects how the
 * marking is done: "1" compares the whole answer string, "2" splits it on commas, and "4" builds
 * nested reading items, each with its own split answer and options. A non-success code returns
 * null without setting TOAST.
 */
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
            // question_count takes data.total, not the size of the returned page.
            info.question_count = object.optInt("total");

            JSONArray array = object.optJSONArray("data");

            // Only the first element of the inner array is read. An empty or missing array returns
            // info with just the count and empty lists.
            if (array != null && array.length() > 0) {
                JSONObject question = array.optJSONObject(0);
                // The key read is "detaila". If it is absent, detail is null and the next line
                // throws.
                JSONObject detail = question.optJSONObject("detaila");

                info.question_id = detail.optString("question_id");
                info.question_type = detail.optString("question_type");
                info.analysis = detail.optString("analysis");
                info.question_name = detail.optString("question_name");
                // Both strings default to "", so the equals and split calls below never run on
                // null.
                info.trueStr = detail.optString("true","");
                info.is_collections = detail.optInt("is_collections",0);
                info.my_anwers = detail.optString("my_anwers","");

                // A missing question_type comes back as "", and then no branch runs and both lists
                // stay empty.
                if (info.question_type.equals("1")) {
                    JSONArray answers = detail.optJSONArray("answers");

                    if (answers != null) {
                        for (int i = 0; i < answers.length(); i++) {
                            JSONObject answer = answers.optJSONObject(i);
                            AnswerItem item = new AnswerItem();
                            item.id = answer.optString("id");
                            item.answer_name = answer.optString("answer_name");
                            item.option = answer.optString("option");
                            // An option is marked only if the whole answer string equals it. With
                            // my_anwers "B", only option "B" is marked, while "A,B" marks nothing.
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

                    JSONArray answers = detail.optJSONArray("answers");

                    for (int i = 0; answers != null && i < answers.length(); i++) {
                        JSONObject answer = answers.optJSONObject(i);
                        AnswerItem item = new AnswerItem();
                        item.id = answer.optString("id");
                        item.answer_name = answer.optString("answer_name");
                        item.option = answer.optString("option");

                        // Even an empty my_anwers splits into one empty element, so the loop runs
                        // at least once and isChooice is always assigned. For "A,C", option "C"
                        // matches at index 1 and breaks out as true, while option "B" ends false.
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

                    // Each entry becomes a YueDuItem holding its own options. Its answer is read
                    // from "my_answers", spelled differently from the detail's "my_anwers".
                    JSONArray readAnswers = detail.optJSONArray("read_answers");
                if (readAnswers != null) {
                    for (int i = 0; i < readAnswers.length(); i++) {
                        JSONObject readAnswer = readAnswers.optJSONObject(i);
                        YueDuItem item = new YueDuItem();
                        item.id = readAnswer.optString("id");
                        item.question_id = readAnswer.optString("question_id");
                        item.question_name = readAnswer.optString("question_name");
                        item.true_answer = readAnswer.optString("true_answer");
                        item.my_answer = readAnswer.optString("my_answers");
                        // A missing my_answers becomes "" and splits into [""], so only an option
                        // whose text is "" could be marked.
                        String[] split = item.my_answer.split(",");
                        // Every reading sub-question is set to type "2" whatever the server sent.
                        // This matches the comma-split marking used just below.
                        item.question_type = "2";

                        JSONArray readQuestionAnswers = readAnswer.optJSONArray("read_question_answers");
                        if (readQuestionAnswers != null) {
                            for (int i2 = 0; i2 < readQuestionAnswers.length(); i2++) {
                                JSONObject readQuestionAnswer= readQuestionAnswers.optJSONObject(i2);
                                AnswerItem answerItem = new AnswerItem();
                                answerItem.id = readQuestionAnswer.optString("id");
                                answerItem.answer_name = readQuestionAnswer.optString("answer_name");
                                answerItem.option = readQuestionAnswer.optString("option");
                                // read_id ties each option back to its reading sub-question.
                                answerItem.read_id = readQuestionAnswer.optString("read_id");

                                if(split!=null) {
                                    for (int j = 0; j < split.length; j++) {
                                        if (split[j].equals(answerItem.option)) {
                                            answerItem.isChooice = true;
                                            break;
                                        } else {
                                            answerItem.isChooice = false;
                                        }
                                    }
                                }else {
                                    answerItem.isChooice = false;
                                }
                                item.list.add(answerItem);
                            }
                        }
                        info.itemList.add(item);

                    }

                }

                }
            }


            // The result is returned even when no question was found, with only question_count
            // filled.
            return info;
        }
        return null;
    }
}
