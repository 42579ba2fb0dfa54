/*
 * Parses one page of the "topic/error_detail" response into an ErrorDetailInfo. Only the first
 * question in data.data is read, together with the overall total, and its "details" object fills
 * the shared fields. question_type then picks how options are built: types "1" and "2" fill list
 * with AnswerItems marked against my_anwers, type "4" fills itemList with reading items that each
 * carry their own AnswerItems, and any other type leaves both lists empty. A non-success code
 * yields null.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.AnswerItem;
import com.lc.zhongjiang.model.ErrorDetailInfo;
import com.lc.zhongjiang.model.YueDuItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("topic/error_detail")
public class GetErrorDetail extends BaseAsyPost<ErrorDetailInfo> {

    /**
     * page, uuid and type_id are left for the caller to set; parser reads none of them.
     */
    public int page;
    public String uuid;
    public String type_id;

    public GetErrorDetail(AsyCallBack<ErrorDetailInfo> back) {
        super(back);
    }

    @Override
    protected ErrorDetailInfo parser(JSONObject t) throws Exception {
        if (t.optInt("code")==Conn.SUCCESS){
            ErrorDetailInfo info = new ErrorDetailInfo();
            JSONObject data = t.optJSONObject("data");
            // total counts all error questions, not just the one parsed below, so a total of 12
            // with one item in data.data still gives question_count 12.
            info.question_count=data.optInt("total");
            JSONArray questions = data.optJSONArray("data");
            // An empty or missing questions array returns info with only question_count filled.
            if (questions!=null&&questions.length()>0){
                JSONObject obj = questions.optJSONObject(0);
                JSONObject details = obj.optJSONObject("details");
                info.paper_id=obj.optString("paper");
                info.question_id=details.optString("question_id");
                info.question_type=details.optString("question_type");
                info.analysis=details.optString("analysis");
                info.question_name=details.optString("question_name");
                // Defaults of "" keep trueStr and my_anwers non-null, so the equals and split
                // calls below run on a string.
                info.trueStr=details.optString("true","");
                info.is_collections = details.optInt("is_collections", 0);
                info.my_anwers=details.optString("my_anwers","");
                if (info.question_type.equals("1")){//单选
                    JSONArray answers = details.optJSONArray("answers");
                    if (answers != null) {
                        for (int i = 0; i < answers.length(); i++) {
                            JSONObject answerObj = answers.optJSONObject(i);
                            AnswerItem answerItem = new AnswerItem();
                            answerItem.id = answerObj.optString("id");
                            answerItem.answer_name = answerObj.optString("answer_name");
                            answerItem.option = answerObj.optString("option");
                            // Single choice marks exactly the option equal to my_anwers: with
                            // my_anwers "B", only option "B" gets isChooice true.
                            if (info.my_anwers.equals(answerItem.option)){
                                answerItem.isChooice=true;
                            }else {
                                answerItem.isChooice=false;
                            }
                            info.list.add(answerItem);
                        }
                    }
                }else if (info.question_type.equals("2")){//多选
                    // Multiple choice also copies the question name into question_name2. As in
                    // the single-choice branch, a missing "answers" array leaves the list empty.
                    info.question_name2 = details.optString("question_name");
                    JSONArray answers = details.optJSONArray("answers");
                    for (int i = 0; answers != null && i < answers.length(); i++) {
                        JSONObject answerObj=answers.optJSONObject(i);
                        AnswerItem answerItem = new AnswerItem();
                        answerItem.id=answerObj.optString("id");
                        answerItem.answer_name=answerObj.optString("answer_name");
                        answerItem.option=answerObj.optString("option");
                        // my_anwers is treated as a comma list, so "A,C" becomes ["A","C"] and
                        // every listed option can be marked.
                        String[] split = info.my_anwers.split(",");
                        if (split!=null){
                            for (int j = 0; j < split.length; j++) {
                                // The break keeps a match from being overwritten by later parts:
                                // for option "A" with ["A","C"], index 0 sets true and the loop
                                // stops, while for option "B" every part sets false.
                                if (split[j].equals(answerItem.option)){
                                    answerItem.isChooice=true;
                                    break;
                                }else {
                                    answerItem.isChooice=false;
                                }
                            }
                        }else {
                            if (info.my_anwers.equals(answerItem.option)){
                                answerItem.isChooice=true;
                            }else {
                                answerItem.isChooice=false;
                            }
                        }
                        info.list.add(answerItem);
                    }
                }else if (info.question_type.equals("4")){//阅读
                    JSONArray readAnswers = details.optJSONArray("read_answers");
                    if (readAnswers!=null){
                        for (int i = 0; i < readAnswers.length(); i++) {
                            JSONObject readObj = readAnswers.optJSONObject(i);
                            YueDuItem yueDuItem = new YueDuItem();
                            yueDuItem.id=readObj.optString("id");
                            yueDuItem.question_id=readObj.optString("question_id");
                            yueDuItem.question_name=readObj.optString("question_name");
                            yueDuItem.true_answer=readObj.optString("true_answer");
                            yueDuItem.my_answer=readObj.optString("my_answer");
                            // Each reading item's my_answer is split the same way as for multiple
                            // choice, and its options are checked against that item's own answer,
                            // not the top-level my_anwers.
                            String[] split = yueDuItem.my_answer.split(",");
                            // Every reading sub-question is tagged as type "2", so it is handled
                            // as multiple choice whatever the server sends.
                            yueDuItem.question_type="2";
                            JSONArray quesarr = readObj.optJSONArray("read_question_answers");
                            if (quesarr!=null){
                                for (int j = 0; j < quesarr.length(); j++) {
                                    JSONObject quesobj=quesarr.optJSONObject(j);
                                    AnswerItem answerItem = new AnswerItem();
                                    answerItem.id=quesobj.optString("id");
                                    answerItem.answer_name=quesobj.optString("answer_name");
                                    answerItem.option=quesobj.optString("option");
                                    answerItem.read_id=quesobj.optString("read_id");
                                    if (split!=null){
                                        for (int k = 0; k < split.length; k++) {
                                            if (split[k].equals(answerItem.option)){
                                                answerItem.isChooice=true;
                                                break;
                                            }else {
                                                answerItem.isChooice=false;
                                            }
                                        }
                                    }else {
                                        answerItem.isChooice=false;
                                    }
                                    yueDuItem.list.add(answerItem);
                                }
                            }
                            // Reading items are added even when read_question_answers is missing,
                            // which leaves their option list empty.
                            info.itemList.add(yueDuItem);
                        }
                    }
                }
            }
            return info;
        }
        return null;
    }
}
