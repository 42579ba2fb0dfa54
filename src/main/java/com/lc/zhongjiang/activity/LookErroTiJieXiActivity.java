/*
 * Shows the worked analysis for each question of a paper, one question per page, with previous and
 * next buttons. onCreate reads the paper id and title from the intent. initView switches the
 * shared answer layout into review mode and attaches adapters to two lists. initData requests page
 * num; the reply refills one of the lists, fills the question, answer and analysis text, and sets
 * which navigation buttons show. num is the state shared by clicks and requests, and
 * question_count from each reply bounds it.
 */
package com.lc.zhongjiang.activity;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.adapter.RiRiLianAdapter;
import com.lc.zhongjiang.adapter.YueDuAdapter;
import com.lc.zhongjiang.conn.GetEAnalysis;
import com.lc.zhongjiang.model.AnswerItem;
import com.lc.zhongjiang.model.EAnalysisInfo;
import com.lc.zhongjiang.model.YueDuItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.view.AppAdaptList;

import java.util.ArrayList;
import java.util.List;

public class LookErroTiJieXiActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.ti_type_tv)
    private TextView ti_type_tv;
    @BoundView(value = R.id.right_img1_ll, isClick = true)
    private LinearLayout rightImg1Ll;
    @BoundView(value = R.id.right_img1)
    private ImageView rightImg1;
    @BoundView(value = R.id.qieti_rl)
    private RelativeLayout qietiRl;
    @BoundView(value = R.id.danxuan_content_tv)
    private TextView danxuanContentTv;
    @BoundView(value = R.id.yuedu_lv)
    private AppAdaptList yuedu_lv;
    @BoundView(value = R.id.answer_lv)
    private AppAdaptList answerLv;
    /**
     * Adapter for the reading items of type "4" questions; the other adapter shows the options of
     * single- and multiple-choice questions.
     */
    private YueDuAdapter duAdapter;
    private RiRiLianAdapter adapter;
    /**
     * The reply clears and refills these same list objects, so the adapters created in initView
     * keep seeing the current data.
     */
    private List<YueDuItem> duItems = new ArrayList<>();
    private List<AnswerItem> list = new ArrayList<>();
    @BoundView(isClick = true, value = R.id.answer_ka_tv)
    private TextView answerKaTv;
    @BoundView(isClick = true, value = R.id.answer_suspend_tv)
    private TextView answerSuspendTv;
    @BoundView(value = R.id.answer_bottom_rl)
    private RelativeLayout answerBottomRl;
    @BoundView(value = R.id.answer_dajuan_tv, isClick = true)
    private TextView answerDajuanTv;
    @BoundView(value = R.id.jiexi_iv)
    private ImageView jiexiIv;
    @BoundView(value = R.id.jiexi_cv)
    private CardView jiexiCv;
    @BoundView(value = R.id.zhankai_ll)
    private LinearLayout zhankaiLl;
    @BoundView(value = R.id.left_ll, isClick = true)
    private LinearLayout leftLl;
    @BoundView(value = R.id.last_question_tv, isClick = true)
    private TextView lastQuestionTv;
    @BoundView(value = R.id.next_question_tv, isClick = true)
    private TextView nextQuestionTv;
    @BoundView(value = R.id.title_tv)
    private TextView titleTv;
    @BoundView(value = R.id.jiexi_rl, isClick = true)
    private RelativeLayout jiexiRl;
    @BoundView(value = R.id.jiexi_text_tv)
    private TextView jiexiTextTv;

    @BoundView(value = R.id.jiexi_daan_tv)
    private TextView jiexi_daan_tv;
    @BoundView(value = R.id.jiexi_content_tv)
    private TextView jiexiContentTv;
    /**
     * One-based page index, sent to the server as page.
     */
    private int num = 1;
    /**
     * Starts at 1, so the next button does nothing until the first reply gives the real count.
     */
    private int question_count = 1;//总题量
    private String question_type = "";
    private int is_collections = 0;
    private GetEAnalysis getEAnalysis = new GetEAnalysis(new AsyCallBack<EAnalysisInfo>() {
        @Override
        public void onSuccess(String toast, int type, EAnalysisInfo info) throws Exception {
            super.onSuccess(toast, type, info);
            // Refilling in place instead of assigning a new list keeps the adapter bound to the
            // data it shows.
            list.clear();
            list.addAll(info.list);
            adapter.notifyDataSetChanged();
            question_id = info.question_id;
            question_count = info.question_count;
            question_type = info.question_type;
            is_collections = info.is_collections;
            jiexiContentTv.setText(info.analysis);
            danxuanContentTv.setText(info.question_name);
            jiexi_daan_tv.setText(info.trueStr);

            // For example, with question_count 5: page 1 shows only next, pages 2 to 4 show both,
            // and page 5 shows only previous. A one-question paper hides the whole row.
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
            // 0 shows the plain icon and any other value the selected one. The icon's container
            // stays hidden from initView on.
            if (is_collections == 0) {
                rightImg1.setImageResource(R.mipmap.shoucang_heise);
            } else {
                rightImg1.setImageResource(R.mipmap.shoucang_xuanzhong);
            }
            // "4" is a reading question shown through the item list. Otherwise the option list is
            // used, labelled single choice for "1" and multiple choice for any other value.
            if (question_type.equals("4")) {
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

    });

    /**
     * Tracks whether the analysis section is expanded; it starts collapsed and is toggled by
     * jiexi_rl.
     */
    private boolean isOpen = false;

    private String question_id = "";
    private String id = "";
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        initView();
        initData();
    }

    private void initData() {
        getEAnalysis.uuid = BaseApplication.BasePreferences.readUID();
        getEAnalysis.paper_id = id;
        getEAnalysis.page = num;
        getEAnalysis.execute();
    }

    private void initView() {
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
        // Review mode: the answer bar is hidden and the analysis card is shown.
        answerBottomRl.setVisibility(View.GONE);
        jiexiCv.setVisibility(View.VISIBLE);
        rightImg1Ll.setVisibility(View.GONE);
        adapter = new RiRiLianAdapter(this, list);
        answerLv.setAdapter(adapter);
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
            case R.id.last_question_tv:
                // Keeps num within 1..question_count; each change requests the new page.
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
            case R.id.left_ll:
                finish();
                break;
            case R.id.jiexi_rl:
                if (isOpen) {
                    isOpen = false;
                    jiexiTextTv.setText("展开解析");
                    zhankaiLl.setVisibility(View.GONE);
                    jiexiIv.setImageResource(R.mipmap.jx_zhankai);
                    // The two icons take swapped sizes: 16 by 29 when collapsed and 29 by 16 when
                    // expanded.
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
}
