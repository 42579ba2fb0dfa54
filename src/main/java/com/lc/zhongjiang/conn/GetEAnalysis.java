/*
 * Reads one question of the topic/e_analysis reply into an EAnalysisInfo, much as the collection
 * detail parser does but from a details object, and marks which options were picked. The picked
 * values come from my_anwers for types 1 and 2 and from each reading sub-question's my_answer for
 * type 4; an option is chosen when its option text equals one picked value. total becomes
 * question_count, and only the first array entry is read.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.AnswerItem;
import com.lc.zhongjiang.model.EAnalysisInfo;
import com.lc.zhongjiang.model.YueDuItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("topic/e_analysis")
public class GetEAnalysis extends BaseAsyPost<EAnalysisInfo> {
	public String uuid;
	public String paper_id;
	public int page;

	public GetEAnalysis(AsyCallBack<EAnalysisInfo> back) {
		super(back);
	}

	@Override
	protected EAnalysisInfo parser(JSONObject t) throws Exception {
		int code = t.optInt("code");
		if (code == Conn.SUCCESS) {
			EAnalysisInfo info = new EAnalysisInfo();
			JSONObject obj = t.optJSONObject("data");
			// A reply missing its data object makes obj null and this line throws.
			info.question_count = obj.optInt("total");
			JSONArray array = obj.optJSONArray("data");
			if (array != null && array.length() > 0) {
				JSONObject details = array.optJSONObject(0).optJSONObject("details");
				info.question_id = details.optString("question_id");
				info.question_type = details.optString("question_type");
				info.analysis = details.optString("analysis");
				info.question_name = details.optString("question_name");
				// true and my_anwers default to an empty string, so the comparisons below never
				// see null.
				info.trueStr = details.optString("true", "");
				info.is_collections = details.optInt("is_collections", 0);
				info.my_anwers = details.optString("my_anwers", "");
				if (info.question_type.equals("1")) {
					JSONArray answers = details.optJSONArray("answers");
					if (answers != null) {
						for (int i = 0; i < answers.length(); i++) {
							JSONObject answer = answers.optJSONObject(i);
							AnswerItem item = new AnswerItem();
							item.id = answer.optString("id");
							item.answer_name = answer.optString("answer_name");
							item.option = answer.optString("option");
							// Type 1 compares the whole my_anwers string: my_anwers "B" marks only
							// option B, while "B,C" would match no option.
							if (info.my_anwers.equals(item.option)) {
								item.isChooice = true;
							}else{
								item.isChooice = false;
							}
							info.list.add(item);
						}
					}
				} else if (info.question_type.equals("2")) {
					info.question_name2 = details.optString("question_name");
					// A missing answers array leaves the list empty, as for types 1 and 4.
					JSONArray answers = details.optJSONArray("answers");
					for (int i = 0; answers != null && i < answers.length(); i++) {
						JSONObject answer = answers.optJSONObject(i);
						AnswerItem item = new AnswerItem();
						item.id = answer.optString("id");
						item.answer_name = answer.optString("answer_name");
						item.option = answer.optString("option");
						
						// For type 2, my_anwers is split on commas and an option is chosen if any
						// piece equals it: with "A,C", option C fails at A, then matches C and
						// stops, so isChooice ends true; option B tests both pieces and ends
						// false.
						String[] str = info.my_anwers.split(",");
						if(str != null){
							for(int s=0;s<str.length;s++){
								if(str[s].equals(item.option)){
									item.isChooice = true;
									break;
								}else{
									item.isChooice = false;
								}
							}
						}else{
							if(info.my_anwers.equals(item.option)){
								item.isChooice = true;
							}else{
								item.isChooice = false;
							}
						}
						info.list.add(item);
					}
				} else if (info.question_type.equals("4")) {
					JSONArray readAnswers = details.optJSONArray("read_answers");
					if (readAnswers != null) {
						for (int i = 0; i < readAnswers.length(); i++) {
							JSONObject readAnswer = readAnswers.optJSONObject(i);
							YueDuItem item = new YueDuItem();
							item.id = readAnswer.optString("id");
							item.question_id = readAnswer.optString("question_id");
							item.question_name = readAnswer.optString("question_name");
							item.true_answer = readAnswer.optString("true_answer");
							item.my_answer = readAnswer.optString("my_answer");
							// Each reading sub-question carries its own my_answer, split once
							// before its options are checked, so a choice in one sub-question
							// cannot mark another's options.
							String[] my_answer = item.my_answer.split(",");
							// The sub-question type is fixed to "2" rather than read from the
							// reply.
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
									if(my_answer != null){
										for(int k=0;k<my_answer.length;k++){
											// Same any-piece match as type 2: my_answer "A,D"
											// marks options A and D of this sub-question only.
											if(my_answer[k].equals(answerItem.option)){
												answerItem.isChooice = true;
												break;
											}else{
												answerItem.isChooice = false;
											}
										}
									}else{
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

			return info;
		}
		return null;
	}
}
