/*
 * Runs a timed exam or chapter-practice session: it shows one question page at a time, fetched by
 * page number, and keeps the learner's answers in memory until they hand in or leave. onCreate
 * either loads a page at once or, for inType 2, first fetches a saved answer log that restores
 * jiaoList, the page number and the mode. Each page load refreshes either the option list or the
 * grouped reading items, and its end callback re-marks saved choices and answer-card states from
 * jiaoList. Option taps are written into jiaoList through saveAnswer. Handing in, the mock-exam
 * timer running out, or leaving turns jiaoList into JSON and sends it with the elapsed seconds in
 * miao.
 */
package com.lc.zhongjiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.adapter.RiRiLianAdapter;
import com.lc.zhongjiang.adapter.YueDuAdapter;
import com.lc.zhongjiang.conn.GetAnswer;
import com.lc.zhongjiang.conn.GetAnswerLog;
import com.lc.zhongjiang.conn.GetChapterTest;
import com.lc.zhongjiang.conn.GetMockExam;
import com.lc.zhongjiang.conn.GetQuestionFavorites;
import com.lc.zhongjiang.conn.GetSignOut;
import com.lc.zhongjiang.dialog.AnswerCardDialog;
import com.lc.zhongjiang.model.AnswerItem;
import com.lc.zhongjiang.model.AnswerLogInfo;
import com.lc.zhongjiang.model.ChapterTestInfo;
import com.lc.zhongjiang.model.MockExamInfo;
import com.lc.zhongjiang.model.PracticeInfo;
import com.lc.zhongjiang.model.TiCard;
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

/*
 * 考试页面
 * */
public class KaoShiTiActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.right_img1_ll)
    private LinearLayout rightImg1Ll;
    @BoundView(R.id.right_img1)
    private ImageView rightImg1;
    @BoundView(R.id.zhankai_ll)
    private LinearLayout zhankaiLl;
    @BoundView(R.id.answer_lv)
    private AppAdaptList answerLv;
    @BoundView(R.id.danxuan_content_tv)
    private TextView danxuanContentTv;
    @BoundView(R.id.jiexi_content_tv)
    private TextView jiexiContentTv;
    @BoundView(R.id.jiexi_daan_tv)
    private TextView jiexi_daan_tv;
    @BoundView(R.id.jiexi_iv)
    private ImageView jiexiIv;
    @BoundView(R.id.jiexi_text_tv)
    private TextView jiexiTextTv;
    @BoundView(isClick = true, value = R.id.jiexi_rl)
    private RelativeLayout jiexiRl;
    @BoundView(R.id.jiexi_cv)
    private CardView jiexiCv;
    @BoundView(R.id.answer_bottom_rl)
    private RelativeLayout answerBottomRl;
    @BoundView(isClick = true, value = R.id.answer_ka_tv)
    private TextView answerKaTv;
    @BoundView(isClick = true, value = R.id.answer_suspend_tv)
    private TextView answerSuspendTv;
    @BoundView(isClick = true, value = R.id.answer_dajuan_tv)
    private TextView answerDajuanTv;
    @BoundView(isClick = true, value = R.id.last_question_tv)
    private TextView lastQuestionTv;
    @BoundView(isClick = true, value = R.id.next_question_tv)
    private TextView nextQuestionTv;
    @BoundView(R.id.qieti_rl)
    private RelativeLayout qietiRl;
    @BoundView(R.id.jishi_ch)
    private Chronometer jishi_ch;
    @BoundView(R.id.ti_type_tv)
    private TextView ti_type_tv;
    @BoundView(R.id.yuedu_lv)
    private AppAdaptList yuedu_lv;

    /**
     * Adapter over list, used for single- and multiple-choice pages; reading pages use duAdapter
     * instead.
     */
    private RiRiLianAdapter adapter;

    /**
     * Sub-questions of a reading page (question_type "4"). Each holds its own options, my_answer
     * and true_answer, and duAdapter displays them.
     */
    private List<YueDuItem> duItems = new ArrayList<>();
    private YueDuAdapter duAdapter;

    /**
     * Options of the current non-reading question; their isChooice flags are the on-screen
     * selection and are rebuilt from jiaoList by chooiceData.
     */
    private List<AnswerItem> list = new ArrayList<>();
    /**
     * 1-based page number being requested or shown. It is sent to the server, indexes cards as num
     * - 1, and is matched against TiJiaoAnswer.num.
     */
    private int num = 1;
    /**
     * Page total reported by the server; it bounds the next button and sets how many cards are
     * built.
     */
    private int question_count = 1;
    /**
     * The code treats "1" as single choice, "2" as multiple choice and "4" as reading; any value
     * other than "4" or "1" is labelled multiple choice.
     */
    private String question_type = "";
    private int is_collections = 0;
    /**
     * Correct answer of the current question, compared whole against the comma-joined selection.
     * For example, options A and C selected give "A,C", which is correct only if trueStr is
     * exactly "A,C".
     */
    private String trueStr = "";

    /**
     * One entry per answered question. Non-reading entries are keyed by page num, and reading
     * entries by num plus question_id. It feeds both the answer-card states and the submitted
     * JSON.
     */
    private List<TiJiaoAnswer> jiaoList = new ArrayList<>();

    /**
     * Stays true until the first page succeeds; it gates building cards and starting the timer,
     * and keeps chooiceData from running before cards exist.
     */
    private boolean isFirst = true;

    /**
     * One card per page; tiType is set to 1 for a correct saved answer, 0 for a wrong one and 2
     * for no answer.
     */
    private List<TiCard> cards = new ArrayList<>();

    /**
     * Time limit in seconds, compared with miao on every chronometer tick.
     */
    private int time = 0;
    private int time_type = 1;

    /**
     * Section sizes from the server; isTimeType uses dan and duo to find where the second and
     * third sections start.
     */
    private int dan = 0;
    private int duo = 0;
    private int yue = 0;

    private GetAnswer getAnswer = new GetAnswer(new AsyCallBack<PracticeInfo>() {
        @Override
        public void onSuccess(String toast, int type, PracticeInfo info) throws Exception {
            super.onSuccess(toast, type, info);
            // The list is replaced rather than appended, so it only ever holds the options of the
            // page just loaded.
            list.clear();
            list.addAll(info.list);
            adapter.notifyDataSetChanged();
            question_id = info.question_id;
            question_count = info.question_count;
            question_type = info.question_type;
            is_collections = info.is_collections;
            trueStr = info.trueStr;
            time = info.time;
            jiexiContentTv.setText(info.analysis);
            danxuanContentTv.setText(info.question_name);
            jiexi_daan_tv.setText(info.trueStr);
            // For page 3 of 20 this shows "答题卡3/20".
            answerKaTv.setText("答题卡" + num + "/" + info.question_count);
            // With 20 pages, page 1 hides "previous", pages 2 to 19 show both buttons and page 20
            // hides "next". A one-question paper hides the whole bar.
            if (question_count > 1) {
                qietiRl.setVisibility(View.VISIBLE);
                if (num == 1) {
                    lastQuestionTv.setVisibility(View.GONE);
                    nextQuestionTv.setVisibility(View.VISIBLE);
                } else if (num > 1 && num < question_count) {
                    lastQuestionTv.setVisibility(View.VISIBLE);
                    nextQuestionTv.setVisibility(View.VISIBLE);
                } else {
                    lastQuestionTv.setVisibility(View.VISIBLE);
                    nextQuestionTv.setVisibility(View.GONE);
                }
            } else {
                qietiRl.setVisibility(View.GONE);
            }
            if (is_collections == 0) {
                rightImg1.setImageResource(R.mipmap.shoucang_heise);
            } else {
                rightImg1.setImageResource(R.mipmap.shoucang_xuanzhong);
            }
            if (question_type.equals("4")) {//阅读题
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

            time_type = info.time_type;
            dan = info.dan;
            duo = info.duo;
            yue = info.yue;
            // Runs after the generic button visibility above because, in mock-exam mode, it
            // overrides the "previous" button.
            isTimeType();
            // Only on the first successful load: every card is created unanswered (tiType 2), and
            // the onEnd callback then marks the answered ones from jiaoList.
            if (isFirst) {
                isFirst = false;
                cards.clear();
                for (int i = 0; i < question_count; i++) {
                    TiCard card = new TiCard();
                    card.num = i + 1;
                    card.tiType = 2;
                    cards.add(card);
                }
                jishi_ch.setVisibility(View.VISIBLE);
                // For example, miao 90 puts the base 90 s in the past, so the display starts at
                // 01:30 and ticks derive miao from that base.
                jishi_ch.setBase(SystemClock.elapsedRealtime() - miao * 1000);// 从已用秒数继续计时
                jishi_ch.start();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Runs after each page request ends, whether or not it succeeded. It reapplies saved
            // answers to the options now on screen and refreshes every card's state from jiaoList;
            // the cards exist only once a first page has loaded.
            if (!isFirst) {
                chooiceData();
            }
        }
    });
    private boolean isOpen = false;
    private String question_id = "";
    private String is_favorite = "";
    /**
     * On success the icon and is_collections take the value that was requested in is_favorite; the
     * response body is not read. The server message is toasted in onEnd.
     */
    private GetQuestionFavorites getQuestionFavorites = new GetQuestionFavorites(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object info) throws Exception {
            super.onSuccess(toast, type, info);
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
     * Hand-in for chapter practice: on success this screen closes and the result screen receives
     * the raw response JSON.
     */
    private GetChapterTest getChapterTest = new GetChapterTest(new AsyCallBack<ChapterTestInfo>() {
        @Override
        public void onSuccess(String toast, int type, ChapterTestInfo chapterTestInfo) throws Exception {
            super.onSuccess(toast, type, chapterTestInfo);
            finish();
            startActivity(new Intent(KaoShiTiActivity.this, JiaoJuanSuccessActivity.class).putExtra("str", chapterTestInfo.jsonStr));
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
    /**
     * Hand-in for mock exams, which opens ChengJiActivity with the response JSON.
     */
    private GetMockExam getMockExam = new GetMockExam(new AsyCallBack<MockExamInfo>() {
        @Override
        public void onSuccess(String toast, int type, MockExamInfo mockExamInfo) throws Exception {
            super.onSuccess(toast, type, mockExamInfo);
            finish();
            startActivity(new Intent(KaoShiTiActivity.this, ChengJiActivity.class).putExtra("str", mockExamInfo.jsonStr));
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
    /**
     * Saves progress when leaving. finish() sits in onEnd, so the screen closes whether or not the
     * request succeeded.
     */
    private GetSignOut getSignOut = new GetSignOut(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
            finish();
        }
    });
    /**
     * Resume path: log type 1 maps to inType 0 (chapter practice) and any other type to inType 1.
     * The saved answers and page are restored before the page request is made, so the first load
     * already shows them.
     */
    private GetAnswerLog getAnswerLog = new GetAnswerLog(new AsyCallBack<AnswerLogInfo>() {
        @Override
        public void onSuccess(String toast, int type, AnswerLogInfo answerLogInfo) throws Exception {
            super.onSuccess(toast, type, answerLogInfo);
            if (answerLogInfo.type == 1) {
                inType = 0;
            } else {
                inType = 1;
            }
            jiaoList.clear();
            jiaoList.addAll(answerLogInfo.list);
            num = answerLogInfo.num;
            initData();
        }
    });

    /**
     * Paper id, sent with every request.
     */
    private String id = "";
    /**
     * 0 is chapter practice, 1 is mock exam, and 2 means resume; the answer log replaces 2 with 0
     * or 1.
     */
    private int inType = 0;
    /**
     * Elapsed seconds. It starts from the intent extra and is recomputed on every tick.
     */
    private int miao = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        id = getIntent().getStringExtra("id");
        inType = getIntent().getIntExtra("type", 0);
        miao = getIntent().getIntExtra("miao", 0);
        initView();
        // The answer log is fetched first so that jiaoList and num are set before getAnswer runs.
        if (inType == 2) {
            getAnswerLog.uuid = BaseApplication.BasePreferences.readUID();
            getAnswerLog.paper_id = id;
            getAnswerLog.execute();
        } else {
            initData();
        }
    }

    /**
     * Every navigation path sets num and then calls this; the page arrives in getAnswer's
     * callbacks.
     */
    private void initData() {
        getAnswer.uuid = BaseApplication.BasePreferences.readUID();
        getAnswer.paper_id = id;
        getAnswer.num = num;
        getAnswer.execute();
    }

    /**
     * For every saved answer, sets its card's state. For entries on the current page, it also
     * re-selects options by splitting the stored answer on commas. For example, "A,C" with options
     * A, B, C and D selects A and C and clears B and D. On reading pages, sub-questions are
     * matched to entries by question_id.
     */
    private void chooiceData() {
        for (int i = 0; i < jiaoList.size(); i++) {
            //设置答题卡状态
            if (jiaoList.get(i).isTrue) {
                // The num - 1 index requires each stored num to lie between 1 and question_count.
                cards.get(jiaoList.get(i).num - 1).tiType = 1;
            } else {
                cards.get(jiaoList.get(i).num - 1).tiType = 0;
            }

            //更改选择项显示
            if (jiaoList.get(i).num == num && !jiaoList.get(i).question_type.equals("4")) {
                // The entry's question_id must match the question on screen as well as the page
                // number before its answer is applied.
                if (jiaoList.get(i).question_id.equals(question_id)) {
                    String[] str = jiaoList.get(i).answer.split(",");
                    for (int j = 0; j < list.size(); j++) {
                        if (str != null) {
                            // An option ends up selected if any part of the split answer equals
                            // it: a mismatch sets false, but a later match sets true and stops the
                            // loop.
                            for (int k = 0; k < str.length; k++) {
                                if (str[k].equals(list.get(j).option)) {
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
                for (int j = 0; j < duItems.size(); j++) {
                    if (jiaoList.get(i).question_id.equals(duItems.get(j).id)) {
                        String[] str = jiaoList.get(i).answer.split(",");
                        for (int k = 0; k < duItems.get(j).list.size(); k++) {
                            String option = duItems.get(j).list.get(k).option;
                            if (str != null) {
                                for (int k1 = 0; k1 < str.length; k1++) {
                                    if (str[k1].equals(option)) {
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
        // Both adapters are refreshed because either list may be the visible one.
        adapter.notifyDataSetChanged();
        duAdapter.notifyDataSetChanged();
    }

    /**
     * For inType 1 with time_type 0, the "previous" button is hidden on page 1, on page dan + 1
     * and on page dan + duo + 1. This keeps the learner from moving back past the start of a
     * section. For any other time_type, the "previous" button is always hidden.
     */
    private void isTimeType() {
        if (inType == 1) {
            if (time_type == 0) {
                // For example, with dan 10 and duo 5, "previous" is hidden on pages 1, 11 and 16
                // and shown on the others.
                if (num == 1) {
                    lastQuestionTv.setVisibility(View.GONE);
                } else if (num > 1 && num < dan + 1) {
                    lastQuestionTv.setVisibility(View.VISIBLE);
                } else if (num == dan + 1) {
                    lastQuestionTv.setVisibility(View.GONE);
                } else if (num > dan + 1 && num < dan + duo + 1) {
                    lastQuestionTv.setVisibility(View.VISIBLE);
                } else if (num == dan + duo + 1) {
                    lastQuestionTv.setVisibility(View.GONE);
                } else if (num > dan + duo + 1) {
                    lastQuestionTv.setVisibility(View.VISIBLE);
                }
            } else {
                lastQuestionTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates both adapters and the click and tick listeners; it must run before any request,
     * because the callbacks call notifyDataSetChanged on these adapters.
     */
    private void initView() {
        titleTv.setText("");
        titleTv.setVisibility(View.GONE);
        answerBottomRl.setVisibility(View.VISIBLE);
        jiexiCv.setVisibility(View.GONE);
        rightImg1Ll.setVisibility(View.VISIBLE);
        adapter = new RiRiLianAdapter(this, list);
        answerLv.setAdapter(adapter);
        // A single-choice tap toggles the tapped option and clears the rest, so at most one option
        // stays selected. A multiple-choice tap toggles only the tapped option. The selection is
        // then saved through isChooiceAnswer.
        answerLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (question_type.equals("1")) {//单选题
                    for (int j = 0; j < list.size(); j++) {
                        if (j == i) {
                            if (list.get(j).isChooice) {
                                list.get(j).isChooice = false;
                            } else {
                                list.get(j).isChooice = true;
                            }
                        } else {
                            list.get(j).isChooice = false;
                        }
                    }
                    isChooiceAnswer();
                }
                if (question_type.equals("2")) {//多选题
                    for (int j = 0; j < list.size(); j++) {
                        if (j == i) {
                            if (list.get(j).isChooice) {
                                list.get(j).isChooice = false;
                            } else {
                                list.get(j).isChooice = true;
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                isChooiceAnswer();
            }
        });
        // This hook rebuilds each sub-question's my_answer from its selected options in list
        // order; for example, A and C give "A,C", and no selection gives "".
        duAdapter = new YueDuAdapter(this, duItems, true) {
            @Override
            protected void onChooice() {
                for (int i = 0; i < duItems.size(); i++) {
                    String answer = "";
                    for (int j = 0; j < duItems.get(i).list.size(); j++) {
                        if (duItems.get(i).list.get(j).isChooice) {
                            answer += duItems.get(i).list.get(j).option + ",";
                        }
                    }
                    // Strips the trailing comma: "A,C," becomes "A,C".
                    if (!answer.equals("") && answer.length() > 1) {
                        duItems.get(i).my_answer = answer.substring(0, answer.length() - 1);
                    } else {
                        duItems.get(i).my_answer = "";
                    }
                }

                // Non-empty answers are saved or updated one by one. An empty answer removes that
                // sub-question's reading entry and resets the current page's card to unanswered.
                for (int j = 0; j < duItems.size(); j++) {
                    if (!duItems.get(j).my_answer.equals("")) {
                        boolean isTrue;
                        isTrue = duItems.get(j).true_answer.equals(duItems.get(j).my_answer);
                        saveAnswer(duItems.get(j).id, duItems.get(j).my_answer, isTrue);
                    } else {
                        for (int i = 0; i < jiaoList.size(); i++) {
                            if (duItems.get(j).id.equals(jiaoList.get(i).question_id)) {
                                if (jiaoList.get(i).question_type.equals("4")) {
                                    jiaoList.remove(i);
                                    cards.get(num - 1).tiType = 2;
                                }
                            }
                        }
                    }
                }
            }
        };
        yuedu_lv.setAdapter(duAdapter);
        // Each tick recomputes miao from the chronometer base. In mock-exam mode (inType 1),
        // reaching the limit stops the clock and hands in automatically; for example, with time
        // 3600 this happens at 3600 s elapsed.
        jishi_ch.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                miao = (int) ((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000);
                if (miao >= time) {
                    if (inType == 1) {
                        jishi_ch.stop();
                        jiaojuan();
                        uploadData();
                    }
                }
            }
        });
    }

    /**
     * Joins the selected options in list order with commas. An empty result means the selection
     * was cleared, so the saved non-reading entry for this question is dropped and the card goes
     * back to 2. Otherwise the result is graded against trueStr and saved.
     */
    private void isChooiceAnswer() {
        String answer = "";
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).isChooice) {
                answer += list.get(j).option + ",";
            }
        }
        if (!answer.equals("")) {
            answer = answer.substring(0, answer.length() - 1);
        }
        boolean isTrue;
        if (answer.equals("")) {
            for (int i = 0; i < jiaoList.size(); i++) {
                if (question_id.equals(jiaoList.get(i).question_id)) {
                    if (!jiaoList.get(i).question_type.equals("4")) {
                        jiaoList.remove(i);
                    }
                }
            }
            cards.get(num - 1).tiType = 2;
        } else {
            isTrue = trueStr.equals(answer);
            saveAnswer(question_id, answer, isTrue);
        }
    }

    /**
     * Upserts an answer into jiaoList. On a non-reading page, any entry with the same page num is
     * overwritten. On a reading page, the entry must also match id. Otherwise a new entry is
     * appended. The current page's card then shows this result, so on a reading page it ends with
     * the last sub-question saved.
     */
    private void saveAnswer(String id, String answer, boolean isTrue) {
        if (jiaoList.size() != 0) {
            isYou = false;
            for (int i = 0; i < jiaoList.size(); i++) {
                if (jiaoList.get(i).num == num && !question_type.equals("4")) {
                    savePosition = i;
                    isYou = true;
                    break;
                } else if (jiaoList.get(i).num == num && question_type.equals("4") && jiaoList.get(i).question_id.equals(id)) {
                    savePosition = i;
                    isYou = true;
                    break;
                }
            }
            if (isYou) {
                jiaoList.get(savePosition).answer = answer;
                jiaoList.get(savePosition).isTrue = isTrue;
            } else {
                TiJiaoAnswer newAnswer = new TiJiaoAnswer();
                newAnswer.question_id = id;
                newAnswer.question_type = question_type;
                newAnswer.num = num;
                newAnswer.answer = answer;
                newAnswer.isTrue = isTrue;
                jiaoList.add(newAnswer);
            }
        } else {
            // An empty list simply gets its first entry, the same as the not-found branch above.
            isYou = false;
            TiJiaoAnswer newAnswer = new TiJiaoAnswer();
            newAnswer.question_id = id;
            newAnswer.question_type = question_type;
            newAnswer.num = num;
            newAnswer.answer = answer;
            newAnswer.isTrue = isTrue;
            jiaoList.add(newAnswer);
        }
        if (isTrue) {
            cardType = 1;
        } else {
            cardType = 0;
        }
        cards.get(num - 1).tiType = cardType;
    }


    /**
     * Whether the clock is paused; the pause button and both navigation buttons read it.
     */
    private boolean isStop = false;
    /**
     * Scratch values for saveAnswer's lookup and the card state it sets.
     */
    private boolean isYou = false;
    private int savePosition = 0;
    private int cardType = 2;
    /**
     * elapsedRealtime at the moment of pausing; 0 until the first pause.
     */
    private long mRecordTime = 0;

    /**
     * Resumes the clock by moving its base forward by the paused span, so paused time is not
     * counted. For example, paused at 100000 ms and resumed at 130000 ms moves the base 30000 ms
     * later, and miao continues from its value at the pause.
     */
    private void huifuAnswer() {
        isStop = false;
        answerSuspendTv.setText("暂停考试");
        if (mRecordTime != 0) {
            jishi_ch.setBase(jishi_ch.getBase() + (SystemClock.elapsedRealtime() - mRecordTime));// 累计计时器
        } else {
            jishi_ch.setBase(mRecordTime);
        }
        jishi_ch.start();
    }

    /**
     * Created once and reused; the current page label and cards are reapplied before each show.
     */
    private AnswerCardDialog dialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The JSON must be built by jiaojuan before uploadData reads tijao_json.
            case R.id.answer_dajuan_tv://交卷
                jishi_ch.stop();
                jiaojuan();
                uploadData();
                break;
            case R.id.answer_ka_tv://答题卡
                if (dialog == null) {
                    dialog = new AnswerCardDialog(KaoShiTiActivity.this) {
                        @Override
                        protected void chooice(int position) {
                            // Jumping to a page from the card only works in chapter practice; in
                            // other modes a tap does nothing and the dialog stays open.
                            if (inType == 0) {
                                num = position;
                                initData();
                                this.cancel();
                            }
                        }
                    };
                }
                dialog.setNum(num + "/" + question_count);
                dialog.setData(cards);
                dialog.show();
                break;
            case R.id.answer_suspend_tv://暂停
                if (isStop) {
                    huifuAnswer();
                } else {
                    isStop = true;
                    UtilToast.show("考试已暂停");
                    jishi_ch.stop();
                    answerSuspendTv.setText("继续考试");
                    mRecordTime = SystemClock.elapsedRealtime();
                }
                break;
            case R.id.right_img1_ll://收藏
                // Requests the opposite of the current state; the callback applies it on success.
                if (is_collections == 0) {
                    is_favorite = "1";
                } else {
                    is_favorite = "0";
                }
                getQuestionFavorites.uuid = BaseApplication.BasePreferences.readUID();
                getQuestionFavorites.question_id = question_id;
                getQuestionFavorites.is_favorite = is_favorite;
                getQuestionFavorites.paper_id = id;
                getQuestionFavorites.execute();
                break;
            // Toggles the explanation panel and swaps the icon's width and height between 16x29
            // and 29x16.
            case R.id.jiexi_rl:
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
            case R.id.last_question_tv://上一题
                // Moving between questions also resumes a paused exam, so the clock runs again.
                if (isStop) {
                    huifuAnswer();
                }
                if (num > 1) {
                    num = num - 1;
                    initData();
                }
                break;
            case R.id.next_question_tv://下一题
                if (isStop) {
                    huifuAnswer();
                }
                if (num < question_count) {
                    num = num + 1;
                    initData();
                }
                break;
            case R.id.left_ll://返回
                savejilu();
                break;
        }
    }


    /**
     * Last serialised answers, written by jiaojuan and read by uploadData and savejilu.
     */
    private String tijao_json = "";

    /**
     * Builds one object per jiaoList entry holding question_id, question_type and answer; num and
     * isTrue are not sent. For example, one entry gives
     * [{"question_id":"12","question_type":"1","answer":"B"}]. No answers leave tijao_json empty.
     */
    private void jiaojuan() {
        if (jiaoList.size() > 0) {
            try {
                //创建一个数组对象
                JSONArray array = new JSONArray();
                for (int i = 0; i < jiaoList.size(); i++) {
                    //创建一个自定义的JSON对象
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("question_id", jiaoList.get(i).question_id);
                    jsonObject.put("question_type", jiaoList.get(i).question_type);
                    jsonObject.put("answer", jiaoList.get(i).answer);
                    //将对象添加到数组中
                    array.put(jsonObject);
                }
                tijao_json = array.toString();
                Log.e("用时时间---秒", miao + "");
                Log.e("json", tijao_json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            tijao_json = "";
        }
    }

    /**
     * Picks the endpoint by inType: 0 goes to chapter practice and any other value to the mock
     * exam. The elapsed time is sent as a string of seconds.
     */
    private void uploadData() {
        if (inType == 0) {//章节练习
            getChapterTest.uuid = BaseApplication.BasePreferences.readUID();
            getChapterTest.answer = tijao_json;
            getChapterTest.paper_id = id;
            getChapterTest.time = miao + "";
            getChapterTest.execute();
        } else {//模拟考试
            getMockExam.uuid = BaseApplication.BasePreferences.readUID();
            getMockExam.answer = tijao_json;
            getMockExam.paper_id = id;
            getMockExam.time = miao + "";
            getMockExam.execute();
        }
    }

    /**
     * With answers, sends them as saved progress, and the screen closes in getSignOut's onEnd.
     * Without answers, it closes at once.
     */
    private void savejilu() {
        if (jiaoList.size() > 0) {
            jiaojuan();
            getSignOut.uuid = BaseApplication.BasePreferences.readUID();
            getSignOut.answer = tijao_json;
            getSignOut.paper_id = id;
            getSignOut.time = miao + "";
            getSignOut.execute();
        } else {
            finish();
        }
    }

    /**
     * Back goes through the same save path as the top-left back button instead of closing
     * directly.
     */
    @Override
    public void onBackPressed() {
        savejilu();
    }
}
