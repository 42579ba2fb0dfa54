/*
 * Parses the topic/practice response into one PracticeInfo for a single question and its options,
 * or returns null unless the code equals Conn.SUCCESS. The shared question fields are copied
 * first. The question_type string then picks the answer layout: a flat answers list for types 1
 * and 2, or nested reading items for type 4.
 */
package com.lc.zhongjiang.conn;

import com.lc.zhongjiang.model.AnswerItem;
import com.lc.zhongjiang.model.PracticeInfo;
import com.lc.zhongjiang.model.YueDuItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("topic/practice")
public class GetPractice extends BaseAsyPost<PracticeInfo> {

	public String uuid;
	
	public int num;
	
	public GetPractice(AsyCallBack<PracticeInfo> callBack) {
		super(callBack);
	}

	@Override
	protected PracticeInfo parser(JSONObject t) throws Exception {
		if(t.optInt("code") == Conn.SUCCESS ){
			PracticeInfo info = new PracticeInfo();
			// data is read without a null check, so a success response must carry a data object.
			JSONObject data = t.optJSONObject("data");
			info.question_count = data.optInt("question_count");
			info.question_id = data.optString("question_id");
			info.question_type = data.optString("question_type");
			info.analysis = data.optString("analysis");
			info.question_name = data.optString("question_name");
			// The JSON key true is stored in trueStr; optString gives an empty string when the key
			// is absent.
			info.trueStr = data.optString("true");
			info.is_collections = data.optInt("is_collections",0);
			
			// answer layout depends on the question type
			if(info.question_type.equals("1")){
				JSONArray jarr = data.optJSONArray("answers");
				if(jarr != null){
					for(int i = 0; i < jarr.length(); i++){
						JSONObject job = jarr.optJSONObject(i);
						AnswerItem dt = new AnswerItem();
						dt.id = job.optString("id");
						dt.answer_name = job.optString("answer_name");
						dt.option = job.optString("option");
						dt.isChooice = false;
						info.list.add(dt);
					}
				}
			}else if(info.question_type.equals("2")){
				// Type 2 reads the same answers list as type 1 and also copies question_name into
				// question_name2.
				info.question_name2 = data.optString("question_name");
				JSONArray jarr = data.optJSONArray("answers");
				// Here the null check sits in the loop condition, so a missing answers array just
				// skips the loop.
				for(int i = 0; jarr != null && i < jarr.length(); i++){
					JSONObject job = jarr.optJSONObject(i);
					AnswerItem dt = new AnswerItem();
					dt.id = job.optString("id");
					dt.answer_name = job.optString("answer_name");
					dt.option = job.optString("option");
					dt.isChooice = false;
					info.list.add(dt);
				}
			}else if(info.question_type.equals("4")){
				JSONArray readAnswers = data.optJSONArray("read_answers");
				if(readAnswers != null){
					for(int i = 0; i < readAnswers.length(); i++){
						JSONObject job = readAnswers.optJSONObject(i);
						YueDuItem item = new YueDuItem();
						item.id = job.optString("id");
						item.question_id = job.optString("question_id");
						item.question_name = job.optString("question_name");
						item.true_answer = job.optString("true_answer");
						// Every reading sub-question is marked type 2 whatever the JSON says.
						item.question_type = "2";
						JSONArray fuArr = job.optJSONArray("read_question_answers");
						if(fuArr != null){
							for(int j =0; j < fuArr.length(); j++){
								JSONObject job_k = fuArr.optJSONObject(j);
								AnswerItem it = new AnswerItem();
								it.id = job_k.optString("id");
								it.answer_name = job_k.optString("answer_name");
								it.option = job_k.optString("option");
								it.read_id = job_k.optString("read_id");
								it.isChooice = false;
								item.list.add(it);
							}
						}
						info.itemList.add(item);
					}
				}
			}
			
			return info;
		}
		return null;
	}

}
