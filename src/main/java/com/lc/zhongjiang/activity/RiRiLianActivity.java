/*
 * Runs a daily practice screen that loads one question at a time by its 1-based index `num`
 * through `GetPractice`, and shows it either as an option list or, for type "4", as reading
 * sub-questions. Each selection is recorded in `jiaoList` by `isChooiceAnswer` or the reading
 * adapter's `onChooice`, both of which go through `saveAnswer`. When a question is loaded again,
 * `chooiceData` reapplies the saved choices. Pressing the button labelled "交卷" serializes
 * `jiaoList` with `jiaojuan` and posts it through `GetDayTraining`, which closes the screen on
 * success. A favourite toggle and an expandable analysis panel share the same click handler.
 */
package com.lc.zhongjiang.activity;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.adapter.RiRiLianAdapter;
import com.lc.zhongjiang.adapter.YueDuAdapter;
import com.lc.zhongjiang.conn.GetDayTraining;
import com.lc.zhongjiang.conn.GetPractice;
import com.lc.zhongjiang.conn.GetQuestionFavorites;
import com.lc.zhongjiang.model.AnswerItem;
import com.lc.zhongjiang.model.PracticeInfo;
import com.lc.zhongjiang.model.TiJiaoAnswer;
import com.lc.zhongjiang.model.YueDuItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppAdaptList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every id handled in `onClick` belongs to a field bound with `isClick = true`; `answer_dajuan_tv`
 * and `answer_suspend_tv` are also bound that way but have no case there, and their bottom bar is
 * hidden in `initView`.
 */
public class RiRiLianActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.answer_bottom_rl)
    private RelativeLayout answerBottomRl;
    @BoundView(isClick = true, value = R.id.answer_dajuan_tv)
    private TextView answerDajuanTv;
    @BoundView(R.id.answer_ka_tv)
    private TextView answerKaTv;
    @BoundView(isClick = true, value = R.id.answer_suspend_tv)
    private TextView answerSuspendTv;
    @BoundView(isClick = true, value = R.id.last_question_tv)
    private TextView lastQuestionTv;
    @BoundView(isClick = true, value = R.id.next_question_tv)
    private TextView nextQuestionTv;
    @BoundView(R.id.qieti_rl)
    private RelativeLayout qietiRl;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(R.id.right_img1)
    private ImageView rightImg1;
    @BoundView(isClick = true, value = R.id.right_img1_ll)
    private LinearLayout rightImg1Ll;
    @BoundView(isClick = true, value = R.id.right_img2_ll)
    private LinearLayout rightImg2Ll;
    @BoundView(R.id.answer_lv)
    private AppAdaptList answerLv;
    @BoundView(R.id.ti_type_tv)
    private TextView ti_type_tv;
    private RiRiLianAdapter adapter;
    /**
     * Options of the current single or multiple choice question; the list is shared with
     * `adapter`, so it is changed in place and followed by `notifyDataSetChanged`.
     */
    private List<AnswerItem> list = new ArrayList<>();
    /**
     * Only the previous and next buttons change this index, and they keep it between 1 and
     * `question_count`.
     */
    private int num = 1;
    /**
     * Total question count from the last `GetPractice` response; it decides which navigation
     * buttons show and when the next button turns into "交卷".
     */
    private int question_count = 1;
    /**
     * "1" makes taps exclusive, "2" lets taps toggle freely, and "4" switches to the reading list;
     * any other value is labelled "多选".
     */
    private String question_type = "";
    /**
     * 0 means not favourited (black icon); any other value shows the selected icon.
     */
    private int is_collections = 0;
    private List<String> tiNum = new ArrayList<>();
    /**
     * Answers collected across all questions and submitted together; each entry holds the question
     * index, id, type, comma-joined answer and correctness.
     */
    private List<TiJiaoAnswer> jiaoList = new ArrayList<>();
    /**
     * Replaces all per-question state from the response, then lays out navigation: with
     * `question_count` 5, num 1 hides previous, num 3 shows both with "下一题", and num 5 shows "交卷".
     */
    private GetPractice getPractice = new GetPractice(new AsyCallBack<PracticeInfo>() {
        @Override
        public void onSuccess(String toast, int type, PracticeInfo info) throws Exception {
            super.onSuccess(toast, type, info);
            // `list` is cleared and refilled rather than reassigned, because the adapter holds
            // this same list instance.
            list.clear();
            list.addAll(info.list);
            adapter.notifyDataSetChanged();
            question_id = info.question_id;
            question_count = info.question_count;
            question_type = info.question_type;
            is_collections = info.is_collections;
            trueStr = info.trueStr;
            jiexiContentTv.setText(info.analysis);
            danxuanContentTv.setText(info.question_name);
            jiexi_daan_tv.setText(info.trueStr);
            // When `question_count` is 0 or less, the navigation bar is left as it was.
            if (question_count > 1) {
                qietiRl.setVisibility(View.VISIBLE);
                if (num == 1) {
                    lastQuestionTv.setVisibility(View.GONE);
                    nextQuestionTv.setVisibility(View.VISIBLE);
                    nextQuestionTv.setText("下一题");
                } else if (num > 1 && num < question_count) {
                    lastQuestionTv.setVisibility(View.VISIBLE);
                    nextQuestionTv.setVisibility(View.VISIBLE);
                    nextQuestionTv.setText("下一题");
                } else {
                    lastQuestionTv.setVisibility(View.VISIBLE);
                    nextQuestionTv.setVisibility(View.VISIBLE);
                    nextQuestionTv.setText("交卷");
                }
            } else if (question_count == 1) {
                // A single question gets no previous button, and its only action is to submit.
                qietiRl.setVisibility(View.VISIBLE);
                lastQuestionTv.setVisibility(View.INVISIBLE);
                nextQuestionTv.setVisibility(View.VISIBLE);
                nextQuestionTv.setText("交卷");
            }
            if (is_collections == 0) {
                rightImg1.setImageResource(R.mipmap.shoucang_heise);
            } else {
                rightImg1.setImageResource(R.mipmap.shoucang_xuanzhong);
            }
            // Reading questions carry sub-questions in `itemList`, each with its own id, options
            // and true answer, and these are shown in `yuedu_lv` instead of `answerLv`.
            if (question_type.equals("4")) {//阅读理解
                yuedu_lv.setVisibility(View.VISIBLE);
                answerLv.setVisibility(View.GONE);
                ti_type_tv.setText("阅读");
                duItems.clear();
                duItems.addAll(info.itemList);
                duAdapter.notifyDataSetChanged();
            } else {
                yuedu_lv.setVisibility(View.GONE);
                answerLv.setVisibility(View.VISIBLE);
                if (question_type.equals("1")) {
                    ti_type_tv.setText("单选");
                } else {
                    ti_type_tv.setText("多选");
                }
            }

        }

        // `chooiceData` runs here, after `onSuccess` has already replaced `question_id`, `list`
        // and `duItems`, so saved answers are matched against the question now on screen.
        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            chooiceData();

        }
    });
    @BoundView(R.id.jiexi_cv)
    private CardView jiexiCv;
    private boolean isOpen = false;
    @BoundView(isClick = true, value = R.id.jiexi_rl)
    private RelativeLayout jiexiRl;
    @BoundView(R.id.jiexi_iv)
    private ImageView jiexiIv;
    @BoundView(R.id.jiexi_text_tv)
    private TextView jiexiTextTv;
    @BoundView(R.id.zhankai_ll)
    private LinearLayout zhankaiLl;
    /**
     * Id of the question on screen; it keys saved non-reading answers and the favourite request.
     */
    private String question_id = "";
    /**
     * Holds the requested favourite state ("1" to add, "0" to remove) until the response arrives,
     * when `onSuccess` copies it into `is_collections` and the icon.
     */
    private String is_favorite = "";
    private GetQuestionFavorites getQuestionFavorites = new GetQuestionFavorites(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            if (is_favorite.equals("0")) {
                is_collections = 0;
                rightImg1.setImageResource(R.mipmap.shoucang_heise);
            } else {
                is_collections = 1;
                rightImg1.setImageResource(R.mipmap.shoucang_xuanzhong);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });

    /**
     * Submits the collected answers; the screen closes only on success, while `onEnd` shows the
     * server message in either case.
     */
    private GetDayTraining getDayTraining = new GetDayTraining(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
    @BoundView(R.id.yuedu_lv)
    private AppAdaptList yuedu_lv;
    private List<YueDuItem> duItems = new ArrayList<>();
    private YueDuAdapter duAdapter;
    @BoundView(R.id.jiexi_content_tv)
    private TextView jiexiContentTv;
    @BoundView(R.id.danxuan_content_tv)
    private TextView danxuanContentTv;
    @BoundView(R.id.jiexi_daan_tv)
    private TextView jiexi_daan_tv;
    /**
     * Compared exactly with the comma-joined selection, so "A,C" counts as correct only when this
     * is "A,C" written in the same option order.
     */
    private String trueStr = "";
    private boolean isYou = false;
    private int savePosition = 0;
    /**
     * Filled by `jiaojuan` right before it is read for submission.
     */
    private String tijao_json = "";

    /**
     * `initView` has to create both adapters before `initData`, because the response callbacks
     * call `notifyDataSetChanged` on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        initView();
        initData();
    }

    /**
     * Requests the question at the current `num` for the stored user id; it is called again on
     * every navigation step.
     */
    private void initData() {
        getPractice.uuid = BaseApplication.BasePreferences.readUID();
        getPractice.num = num;
        getPractice.execute();
    }

    /**
     * Reapplies saved choices to the freshly loaded options: a saved "A,C" over options A–D marks
     * A and C chosen and clears B and D. Options are left as received when no entry matches.
     */
    private void chooiceData() {
        for (int i = 0; i < jiaoList.size(); i++) {
            // Non-reading entries must match both the index and the current question id before
            // they are applied.
            if (jiaoList.get(i).num == num && !jiaoList.get(i).question_type.equals("4")) {
                if (jiaoList.get(i).question_id.equals(question_id)) {
                    // For each option, the inner loop stops at the first matching answer, so a
                    // match stays true; an option that matches nothing ends up false.
                    String[] answer = jiaoList.get(i).answer.split(",");
                    for (int j = 0; j < list.size(); j++) {
                        if (answer != null) {
                            for (int a = 0; a < answer.length; a++) {
                                if (answer[a].equals(list.get(j).option)) {
                                    list.get(j).isChooice = true;
                                    break;
                                } else {
                                    list.get(j).isChooice = false;
                                }
                            }
                        } else {
                            if (list.get(j).option.equals(jiaoList.get(i).answer)) {
                                list.get(j).isChooice = true;
                            } else {
                                list.get(j).isChooice = false;
                            }
                        }
                    }
                }
            } else if (jiaoList.get(i).num == num && jiaoList.get(i).question_type.equals("4")) {
                // Reading entries are keyed by sub-question id, so each sub-question gets back
                // only its own answer.
                for (int j = 0; j < duItems.size(); j++) {
                    if (jiaoList.get(i).question_id.equals(duItems.get(j).id)) {
                        String[] answer = jiaoList.get(i).answer.split(",");
                        for (int k = 0; k < duItems.get(j).list.size(); k++) {
                            String option = duItems.get(j).list.get(k).option;
                            if (answer != null) {
                                for (int a = 0; a < answer.length; a++) {
                                    if (answer[a].equals(option)) {
                                        duItems.get(j).list.get(k).isChooice = true;
                                        break;
                                    } else {
                                        duItems.get(j).list.get(k).isChooice = false;
                                    }
                                }
                            } else {
                                if (option.equals(jiaoList.get(i).answer)) {
                                    duItems.get(j).list.get(k).isChooice = true;
                                } else {
                                    duItems.get(j).list.get(k).isChooice = false;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Both adapters are refreshed whichever list was changed.
        adapter.notifyDataSetChanged();
        duAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the title, hides the exam bottom bar, shows the favourite button, and wires both lists
     * to keep `jiaoList` in step with every tap.
     */
    private void initView() {
        titleTv.setText("日日练");
        answerBottomRl.setVisibility(View.GONE);
        rightImg1Ll.setVisibility(View.VISIBLE);
        adapter = new RiRiLianAdapter(RiRiLianActivity.this, list);
        answerLv.setAdapter(adapter);
        answerLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: the tapped option toggles and every other option is cleared, so
                // at most one stays chosen, and tapping the chosen one clears it.
                if (question_type.equals("1")) {
                    for (int i = 0; i < list.size(); i++) {
                        if (i == position) {
                            if (list.get(i).isChooice) {
                                list.get(i).isChooice = false;
                            } else {
                                list.get(i).isChooice = true;
                            }
                        } else {
                            list.get(i).isChooice = false;
                        }
                    }
                    isChooiceAnswer();
                }
                // Multiple choice: only the tapped option toggles, and others keep their state.
                if (question_type.equals("2")) {
                    for (int i = 0; i < list.size(); i++) {
                        if (i == position) {
                            if (list.get(i).isChooice) {
                                list.get(i).isChooice = false;
                            } else {
                                list.get(i).isChooice = true;
                            }
                        }
                    }
                }
                // The selection is saved after every tap, so `jiaoList` always matches what is on
                // screen.
                adapter.notifyDataSetChanged();
                isChooiceAnswer();
            }
        });
        // `onChooice` rebuilds each sub-question's `my_answer` from its chosen options, saves the
        // non-empty ones, and drops the entries of sub-questions left empty.
        duAdapter = new YueDuAdapter(RiRiLianActivity.this, duItems, true) {
            @Override
            protected void onChooice() {
                for (int i = 0; i < duItems.size(); i++) {
                    String Daan = "";
                    for (int j = 0; j < duItems.get(i).list.size(); j++) {
                        if (duItems.get(i).list.get(j).isChooice) {
                            Daan = Daan + duItems.get(i).list.get(j).option + ",";
                        }
                    }
                    // A non-empty string here always ends with a comma, which is cut off: B and D
                    // chosen gives "B,D," and then "B,D".
                    if (!Daan.equals("") && Daan.length() > 1) {
                        duItems.get(i).my_answer = Daan.substring(0, Daan.length() - 1);
                    } else {
                        duItems.get(i).my_answer = "";
                    }
                }
                // `saveAnswer` reads the field `question_type`, which is "4" while this list is
                // shown, so these entries are matched by index and sub-question id.
                for (int i = 0; i < duItems.size(); i++) {
                    if (!duItems.get(i).my_answer.equals("")) {
                        boolean isTrue = duItems.get(i).true_answer.equals(duItems.get(i).my_answer);
                        saveAnswer(duItems.get(i).id, duItems.get(i).my_answer, isTrue);
                    } else {
                        for (int j = 0; j < jiaoList.size(); j++) {
                            if (duItems.get(i).id.equals(jiaoList.get(j).question_id) && jiaoList.get(j).question_type.equals("4")) {
                                jiaoList.remove(j);
                            }
                        }

                    }
                }
            }
        };
        yuedu_lv.setAdapter(duAdapter);
    }


    /**
     * Joins the chosen options in list order, for example A and C gives "A,C". An empty result
     * removes this question's non-reading entries; otherwise it saves the answer with its
     * correctness.
     */
    private void isChooiceAnswer() {
        String Answer = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChooice) {
                Answer = Answer + list.get(i).option + ",";
            }
        }
        if (!Answer.equals("")) {
            Answer = Answer.substring(0, Answer.length() - 1);
        }
        if (Answer.equals("")) {
            for (int i = 0; i < jiaoList.size(); i++) {
                if (question_id.equals(jiaoList.get(i).question_id) && !jiaoList.get(i).question_type.equals("4")) {
                    jiaoList.remove(i);
                }
            }
        } else {
            boolean isTrue = trueStr.equals(Answer);
            saveAnswer(question_id, Answer, isTrue);
        }

    }

    /**
     * Overwrites an existing entry or appends a new one. Only `answer` and `isTrue` are updated in
     * place, so an entry keeps the id and type it was created with.
     */
    private void saveAnswer(String question_id, String answer, boolean isTrue) {
        //是否包含此题
        if (jiaoList.size() != 0) {
            // isYou is reset on every call and savePosition is set before it is read, so these
            // fields carry no state between calls.
            isYou = false;
            for (int i = 0; i < jiaoList.size(); i++) {
                // For non-reading questions the first entry with the same index is taken as this
                // question's entry.
                if (jiaoList.get(i).num == num && !question_type.equals("4")) {
                    isYou = true;
                    savePosition = i;
                    break;
                } else {
                    // For reading questions several entries share one index, so the sub-question
                    // id must match as well.
                    if (jiaoList.get(i).num == num && question_type.equals("4")) {
                        if (jiaoList.get(i).question_id.equals(question_id)) {
                            isYou = true;
                            savePosition = i;
                            break;
                        }
                    }
                }
            }
            if (isYou) {
                jiaoList.get(savePosition).answer = answer;
                jiaoList.get(savePosition).isTrue = isTrue;
            } else {
                // New entries take the type and index from the question on screen.
                TiJiaoAnswer newAnswer = new TiJiaoAnswer();
                newAnswer.question_id = question_id;
                newAnswer.question_type = question_type;
                newAnswer.num = num;
                newAnswer.answer = answer;
                newAnswer.isTrue = isTrue;
                jiaoList.add(newAnswer);
            }
        } else {
            // With an empty list there is nothing to search, so the answer is appended directly.
            isYou = false;
            TiJiaoAnswer newAnswer = new TiJiaoAnswer();
            newAnswer.question_id = question_id;
            newAnswer.question_type = question_type;
            newAnswer.num = num;
            newAnswer.answer = answer;
            newAnswer.isTrue = isTrue;
            jiaoList.add(newAnswer);
        }

    }

    /**
     * Handles back, previous, next or submit, favourite, and the analysis panel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll://返回
                finish();
                break;
            case R.id.last_question_tv://上一题
                // Reloading through `initData` makes `chooiceData` run in `onEnd`, so earlier
                // choices are shown again.
                if (num > 1) {
                    num = num - 1;
                    initData();
                }
                break;
            case R.id.next_question_tv://下一题
                // The button's label, set in the `GetPractice` callback, is what decides between
                // submitting and moving on.
                if (nextQuestionTv.getText().toString().trim().equals("交卷")) {
                    // An empty `jiaoList` stops submission and only shows a reminder.
                    if (jiaoList.size() > 0) {
                        // `jiaojuan` must run first, because `tijao_json` is read on the next
                        // line.
                        jiaojuan();
                        getDayTraining.uuid = BaseApplication.BasePreferences.readUID();
                        getDayTraining.answer = tijao_json;
                        getDayTraining.execute();
                    } else {
                        UtilToast.show("您还没有选择答案哦");
                    }

                } else {
                    if (num < question_count) {
                        num = num + 1;
                        initData();
                    }
                }

                break;
            case R.id.right_img1_ll://收藏

                // Requests the opposite of the current state; the icon and `is_collections` change
                // only when the response arrives.
                if (is_collections == 0) {
                    is_favorite = "1";
                } else {
                    is_favorite = "0";
                }
                getQuestionFavorites.uuid = BaseApplication.BasePreferences.readUID();
                getQuestionFavorites.question_id = question_id;
                getQuestionFavorites.is_favorite = is_favorite;
                // Favourites sent from this screen always carry an empty paper id.
                getQuestionFavorites.paper_id = "";
                getQuestionFavorites.execute();
                break;
            case R.id.jiexi_rl://展开收起
                // Toggles the analysis section and its label; the icon's width and height values
                // are swapped between the two states.
                if (isOpen) {
                    isOpen = false;
                    jiexiTextTv.setText("展开解析");
                    zhankaiLl.setVisibility(View.GONE);
                    jiexiIv.setImageResource(R.mipmap.jx_zhankai);
                    ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(jiexiIv, 16, 29);
                } else {
                    isOpen = true;
                    jiexiTextTv.setText("关闭解析");
                    zhankaiLl.setVisibility(View.VISIBLE);
                    jiexiIv.setImageResource(R.mipmap.jx_guanbi);
                    ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(jiexiIv, 29, 16);
                }
                break;
        }
    }

    /**
     * Turns `jiaoList` into a JSON array with one object per entry, for example
     * {"question_id":…,"question_type":"1","answer":"A,C"}; `isTrue` and `num` are not included.
     */
    private void jiaojuan() {
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < jiaoList.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("question_id", jiaoList.get(i).question_id);
                object.put("question_type", jiaoList.get(i).question_type);
                object.put("answer", jiaoList.get(i).answer);
                array.put(object);
            }
            // If `JSONException` is thrown, this assignment is skipped and `tijao_json` keeps its
            // earlier value, which is "" before the first successful build.
            tijao_json = array.toString();
            Log.e("json", tijao_json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
