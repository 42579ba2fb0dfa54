/*
 * Reads one page of the topic/collection_detail reply into a PracticeInfo: total becomes
 * question_count, and only the first entry of the inner data array is used. Its question_type
 * string picks how options are read: types 1 and 2 fill list with unchosen AnswerItems, and type 4
 * fills itemList with YueDuItems that each hold their own AnswerItems. Any other type leaves both
 * lists empty.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.AnswerItem;
import com.lc.zhongjiang.model.PracticeInfo;
import com.lc.zhongjiang.model.YueDuItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("topic/collection_detail")
public class GetCollectionDetail extends BaseAsyPost<PracticeInfo> {
	public String uuid;
	public String paper_id;
	public int page;

	public GetCollectionDetail(AsyCallBack<PracticeInfo> back) {
		super(back);
	}

	@Override
	protected PracticeInfo parser(JSONObject t) throws Exception {
		int code = t.optInt("code");
		if (code == Conn.SUCCESS) {
			PracticeInfo info = new PracticeInfo();
			// A reply without a data object leaves obj null, so the next call throws instead of
			// the parser returning null.
			JSONObject obj = t.optJSONObject("data");
			info.question_count = obj.optInt("total");
			JSONArray array = obj.optJSONArray("data");
			// An empty or missing question array still returns the info with question_count set
			// and no question fields filled.
			if (array != null && array.length() > 0) {
				JSONObject detail = array.optJSONObject(0).optJSONObject("detail");
				info.question_id = detail.optString("question_id");
				info.question_type = detail.optString("question_type");
				info.analysis = detail.optString("analysis");
				info.question_name = detail.optString("question_name");
				info.trueStr = detail.optString("true");
				info.is_collections = detail.optInt("is_collections", 0);
				// optString gives an empty string, not null, when question_type is absent, so
				// these equals calls cannot throw; such a question matches no branch.
				if (info.question_type.equals("1")) {
					JSONArray answers = detail.optJSONArray("answers");
					if (answers != null) {
						for (int i = 0; i < answers.length(); i++) {
							JSONObject answer = answers.optJSONObject(i);
							AnswerItem item = new AnswerItem();
							item.id = answer.optString("id");
							item.answer_name = answer.optString("answer_name");
							item.option = answer.optString("option");
							// Every option starts unchosen; this reply carries no earlier answer
							// to mark.
							item.isChooice = false;
							info.list.add(item);
						}
					}
				} else if (info.question_type.equals("2")) {
					// Type 2 copies question_name a second time into question_name2, so both
					// fields hold the same text.
					info.question_name2 = detail.optString("question_name");
					// As for types 1 and 4, a missing answers array leaves the list empty.
					JSONArray answers = detail.optJSONArray("answers");
					for (int i = 0; answers != null && i < answers.length(); i++) {
						JSONObject answer = answers.optJSONObject(i);
						AnswerItem item = new AnswerItem();
						item.id = answer.optString("id");
						item.answer_name = answer.optString("answer_name");
						item.option = answer.optString("option");
						item.isChooice = false;
						info.list.add(item);
					}
				} else if (info.question_type.equals("4")) {
					JSONArray readAnswers = detail.optJSONArray("read_answers");
					if (readAnswers != null) {
						for (int i = 0; i < readAnswers.length(); i++) {
							JSONObject readAnswer = readAnswers.optJSONObject(i);
							YueDuItem item = new YueDuItem();
							item.id = readAnswer.optString("id");
							item.question_id = readAnswer.optString("question_id");
							item.question_name = readAnswer.optString("question_name");
							item.true_answer = readAnswer.optString("true_answer");
							// Each reading sub-question gets type "2" regardless of the reply; no
							// type is read from readAnswer.
							item.question_type = "2";
							JSONArray readQuestionAnswers = readAnswer.optJSONArray("read_question_answers");
							if (readQuestionAnswers != null) {
								for (int j = 0; j < readQuestionAnswers.length(); j++) {
									JSONObject readQuestionAnswer = readQuestionAnswers.optJSONObject(j);
									AnswerItem answerItem = new AnswerItem();
									answerItem.id = readQuestionAnswer.optString("id");
									answerItem.answer_name = readQuestionAnswer.optString("answer_name");
									answerItem.option = readQuestionAnswer.optString("option");
									answerItem.read_id = readQuestionAnswer.optString("read_id");
									answerItem.isChooice = false;
									item.list.add(answerItem);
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
