/*
 * Shows one error-book group one question at a time. Each page number num is fetched with
 * GetErrorDetail. Its success callback fills the option list or the reading list, the question,
 * the user's answer, the right answer and the analysis, and sets which paging buttons show. Paging
 * and deleting change num or question_count and then call initData again, so every change of
 * question goes through one fetch. The question_id from the latest fetch is what a delete removes,
 * and question_count bounds paging. The analysis panel opens and closes locally, without a
 * request.
 */
package com.lc.zhongjiang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.adapter.CuoTiAnswerAdapter;
import com.lc.zhongjiang.adapter.YueDuAdapter;
import com.lc.zhongjiang.conn.GetDeleteWrongQuestions;
import com.lc.zhongjiang.conn.GetErrorDetail;
import com.lc.zhongjiang.dialog.EmptyDialog;
import com.lc.zhongjiang.model.AnswerItem;
import com.lc.zhongjiang.model.ErrorDetailInfo;
import com.lc.zhongjiang.model.YueDuItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppAdaptList;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题详情: the wrong questions of one error-book group ("id" extra, sent as type_id), one per page,
 * with the user's choice marked, the right answer and the analysis. The current question can be
 * removed from the error book.
 */
public class CuoTiDetailActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(value = R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.right_tv)
    private TextView rightTv;
    @BoundView(value = R.id.ti_type_tv)
    private TextView ti_type_tv;
    @BoundView(value = R.id.danxuan_content_tv)
    private TextView danxuanContentTv;
    @BoundView(value = R.id.answer_lv)
    private AppAdaptList answerLv;
    @BoundView(value = R.id.yuedu_lv)
    private AppAdaptList yuedu_lv;
    @BoundView(isClick = true, value = R.id.jiexi_rl)
    private RelativeLayout jiexiRl;
    @BoundView(value = R.id.jiexi_text_tv)
    private TextView jiexiTextTv;
    @BoundView(value = R.id.jiexi_iv)
    private ImageView jiexiIv;
    @BoundView(value = R.id.zhankai_ll)
    private LinearLayout zhankaiLl;
    @BoundView(value = R.id.my_daan_tv)
    private TextView my_daan_tv;
    @BoundView(value = R.id.jiexi_daan_tv)
    private TextView jiexi_daan_tv;
    @BoundView(value = R.id.jiexi_content_tv)
    private TextView jiexiContentTv;
    @BoundView(value = R.id.qieti_rl)
    private RelativeLayout qietiRl;
    @BoundView(isClick = true, value = R.id.last_question_tv)
    private TextView lastQuestionTv;
    @BoundView(isClick = true, value = R.id.next_question_tv)
    private TextView nextQuestionTv;

    /**
     * The adapter is built over this list object, so callbacks clear and refill it in place before
     * notifying; assigning a new list to the field would leave the adapter showing the old one.
     */
    private CuoTiAnswerAdapter adapter;
    private List<AnswerItem> list = new ArrayList<>();
    private YueDuAdapter duAdapter;
    private List<YueDuItem> duItems = new ArrayList<>();
    /**
     * Page of the current question, starting at 1 and kept between 1 and question_count.
     */
    private int num = 1;
    /**
     * Overwritten by every fetch. Starting at 1 blocks the next button's check before the first
     * load, because num < question_count is 1 < 1, which is false.
     */
    private int question_count = 1;
    private String question_type = "";
    /**
     * Id of the question on screen, set by each fetch; while it is empty the delete button returns
     * at once.
     */
    private String question_id = "";
    /**
     * Only the jiexi_rl click changes this, so the panel keeps its open or closed state when the
     * user pages.
     */
    private boolean isOpen = false;
    /**
     * Error-book group from the "id" extra, sent as type_id on every fetch.
     */
    private String id = "";
    private String title = "";

    private GetErrorDetail getErrorDetail = new GetErrorDetail(new AsyCallBack<ErrorDetailInfo>() {
        @Override
        public void onSuccess(String toast, int type, ErrorDetailInfo info) throws Exception {
            super.onSuccess(toast, type, info);
            list.clear();
            // The option list is refilled for every type, although it is visible only for types
            // other than "4".
            list.addAll(info.list);
            adapter.notifyDataSetChanged();
            // Kept for the delete request and for the paging bounds checked in onClick.
            question_id = info.question_id;
            question_count = info.question_count;
            question_type = info.question_type;
            danxuanContentTv.setText(info.question_name);
            my_daan_tv.setText(info.my_anwers);
            jiexi_daan_tv.setText(info.trueStr);
            jiexiContentTv.setText(info.analysis);
            // Previous is hidden on the first question, next on the last, both shown between.
            if (question_count > 1) {
                qietiRl.setVisibility(View.VISIBLE);
                // With question_count 3: num 1 shows only next, num 2 shows both, and num 3 falls
                // to the else and shows only previous.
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
            // "4" is a reading question shown in the reading list; "1" is single choice and any
            // other type is shown as multiple choice.
            if ("4".equals(question_type)) {
                yuedu_lv.setVisibility(View.VISIBLE);
                answerLv.setVisibility(View.GONE);
                ti_type_tv.setText("阅读");
                duItems.clear();
                // Reading questions take their rows from itemList instead of list.
                duItems.addAll(info.itemList);
                duAdapter.notifyDataSetChanged();
            } else {
                yuedu_lv.setVisibility(View.GONE);
                answerLv.setVisibility(View.VISIBLE);
                if ("1".equals(question_type)) {
                    ti_type_tv.setText("单选");
                } else {
                    ti_type_tv.setText("多选");
                }
            }
        }
    });

    /**
     * After a delete the last question closes the screen; otherwise the page is clamped to the new
     * total and reloaded.
     */
    private GetDeleteWrongQuestions getDeleteWrongQuestions = new GetDeleteWrongQuestions(new AsyCallBack<Object>() {
        // Example: deleting page 3 of 3 makes question_count 2, clamps num to 2 and reloads.
        // Deleting page 1 of 3 keeps num at 1.
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            // Uses the count from the latest fetch; deleting the only question leaves nothing to
            // show.
            if (question_count <= 1) {
                finish();
            } else {
                question_count--;
                if (num > question_count) {
                    num = question_count;
                }
                // The decremented count is local, and the fetch that follows replaces it with the
                // server's value.
                initData();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // The server's message is shown here in onEnd, not in onSuccess.
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuoti_detail);
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        // initView must run before initData because the fetch callback uses adapter and duAdapter,
        // which initView creates.
        initView();
        initData();
    }

    /**
     * Requests page num of this group for the stored user. Called on open, after each page change
     * and after a delete.
     */
    private void initData() {
        getErrorDetail.uuid = BaseApplication.BasePreferences.readUID();
        getErrorDetail.type_id = id;
        getErrorDetail.page = num;
        getErrorDetail.execute();
    }

    private void initView() {
        titleTv.setText(title);
        rightTv.setText("删除");
        rightTv.setVisibility(View.VISIBLE);
        adapter = new CuoTiAnswerAdapter(this, list);
        answerLv.setAdapter(adapter);
        // Reading options are shown without reacting to taps.
        duAdapter = new YueDuAdapter(this, duItems, false) {
            @Override
            protected void onChooice() {
            }
        };
        yuedu_lv.setAdapter(duAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.right_tv:
                // Nothing to delete until the first question has loaded.
                if (question_id == null || question_id.equals("")) {
                    return;
                }
                // The delete request is sent only from the confirm button; question_id is read
                // when that button is pressed.
                EmptyDialog emptyDialog = new EmptyDialog(this) {
                    @Override
                    protected void onRight() {
                        getDeleteWrongQuestions.uuid = BaseApplication.BasePreferences.readUID();
                        getDeleteWrongQuestions.question_id = question_id;
                        getDeleteWrongQuestions.execute();
                        dismiss();
                    }

                    @Override
                    protected void onLeft() {
                        dismiss();
                    }
                };
                emptyDialog.setTitle("确定要删除此错题么？");
                emptyDialog.setLeftText("取消");
                emptyDialog.setRightText("确定");
                break;
            case R.id.jiexi_rl:
                // Besides the text and panel, the icon image changes and its size swaps between
                // 16×29 and 29×16.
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
            case R.id.last_question_tv:
                // These bounds match the visibility set in the fetch callback, so num stays
                // between 1 and question_count even if a hidden button is tapped.
                if (num > 1) {
                    num--;
                    initData();
                }
                break;
            case R.id.next_question_tv:
                if (num < question_count) {
                    num++;
                    initData();
                }
                break;
        }
    }
}
