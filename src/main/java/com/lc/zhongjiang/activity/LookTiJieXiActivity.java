/*
 * Shows one question of a paper together with its answer choices and written analysis, one
 * question per page. onCreate reads the "id" and "title" extras, and initView binds two adapters
 * to the lists `list` and `duItems`; it must run before initData, because the response callback
 * uses those adapters. initData sends GetAnalysis with the stored user id, the paper id and the
 * current page `num`. The callback then refills whichever list the question type uses and sets the
 * texts, the previous/next buttons and the collection icon. The previous and next clicks change
 * `num` and request again.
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
import com.lc.zhongjiang.conn.GetAnalysis;
import com.lc.zhongjiang.model.AnalysisInfo;
import com.lc.zhongjiang.model.AnswerItem;
import com.lc.zhongjiang.model.YueDuItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.view.AppAdaptList;

import java.util.ArrayList;
import java.util.List;

public class LookTiJieXiActivity extends BaseActivity implements View.OnClickListener{

    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(R.id.danxuan_content_tv)
    private TextView danxuanContentTv;

    @BoundView(R.id.answer_lv)
    private AppAdaptList answerLv;
    /**
     * Answer-choice adapter for single and multiple choice questions, built in initView over
     * `list`.
     */
    private RiRiLianAdapter adapter;

    @BoundView(R.id.jiexi_iv)
    private ImageView jiexiIv;
    @BoundView(R.id.jiexi_cv)
    private CardView jiexiCv;
    @BoundView(R.id.jiexi_content_tv)
    private TextView jiexiContentTv;

    @BoundView(isClick = true,value = R.id.answer_dajuan_tv)
    private TextView answerDajuanTv;
    @BoundView(R.id.answer_bottom_rl)
    private RelativeLayout answerBottomRl;
    @BoundView(isClick = true, value = R.id.answer_suspend_tv)
    private TextView answerSuspendTv;
    @BoundView(isClick = true, value = R.id.answer_ka_tv)
    private TextView answerKaTv;

    @BoundView(isClick = true,value = R.id.jiexi_rl)
    private RelativeLayout jiexiRl;
    @BoundView(R.id.jiexi_text_tv)
    private TextView jiexiTextTv;
    @BoundView(R.id.zhankai_ll)
    private LinearLayout zhankaiLl;

    @BoundView(R.id.qieti_rl)
    private RelativeLayout qietiRl;
    @BoundView(isClick = true, value = R.id.last_question_tv)
    private TextView lastQuestionTv;
    @BoundView(isClick = true, value = R.id.next_question_tv)
    private TextView nextQuestionTv;

    @BoundView(isClick = true,value = R.id.left_ll)
    private LinearLayout leftLl;

    @BoundView(isClick = true, value = R.id.right_img1_ll)
    private LinearLayout rightImg1Ll;
    @BoundView(R.id.right_img1)
    private ImageView rightImg1;

    @BoundView(R.id.yuedu_lv)
    private AppAdaptList yuedu_lv;
    /**
     * Adapter for reading questions, built in initView over `duItems`.
     */
    private YueDuAdapter duAdapter;
    private List<YueDuItem> duItems = new ArrayList<>();

    @BoundView(R.id.jiexi_daan_tv)
    private TextView jiexi_daan_tv;
    @BoundView(R.id.ti_type_tv)
    private TextView ti_type_tv;

    /**
     * This list object is handed to RiRiLianAdapter in initView, so each response refills it in
     * place rather than replacing it.
     */
    private List<AnswerItem> list = new ArrayList<>();
    /**
     * One-based position of the shown question in the paper, sent as the request's page.
     */
    private int num = 1;
    /**
     * Total number of questions, taken from each response; it bounds the next-question click.
     */
    private int question_count = 1;
    private String question_type = "";//题目类型
    private int is_collections = 0;//是否收藏  0 未收藏 1已收藏

    private GetAnalysis getAnalysis = new GetAnalysis(new AsyCallBack<AnalysisInfo>() {
        @Override
        public void onSuccess(String toast, int what, AnalysisInfo info) throws Exception {
            super.onSuccess(toast, what, info);
            // The list is cleared before the new page's choices are added, so choices from the
            // previous question never remain.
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

            // With question_count 5: num 1 shows only next, num 3 shows both, and num 5 shows only
            // previous. Any num at or above the count falls to the last-page branch, and a single
            // question hides the whole row.
            if (question_count > 1){
                qietiRl.setVisibility(View.VISIBLE);
                if (num == 1){//第一页
                    lastQuestionTv.setVisibility(View.GONE);
                    nextQuestionTv.setVisibility(View.VISIBLE);
                }else if(num > 1 && num < question_count){//中间页
                    lastQuestionTv.setVisibility(View.VISIBLE);
                    nextQuestionTv.setVisibility(View.VISIBLE);
                }else{//最后一页
                    lastQuestionTv.setVisibility(View.VISIBLE);
                    nextQuestionTv.setVisibility(View.GONE);
                }
            }else{
                qietiRl.setVisibility(View.GONE);
            }

            if (is_collections == 0){//未收藏
                rightImg1.setImageResource(R.mipmap.shoucang_heise);
            }else{//已收藏
                rightImg1.setImageResource(R.mipmap.shoucang_xuanzhong);
            }

            // A type of "4" shows the reading list and hides the choice list. "1" is labelled
            // single choice, and every other value is labelled multiple choice.
            if (question_type.equals("4")){//阅读题
                yuedu_lv.setVisibility(View.VISIBLE);
                answerLv.setVisibility(View.GONE);
                ti_type_tv.setText("阅读");
                duItems.clear();
                duItems.addAll(info.itemList);
                duAdapter.notifyDataSetChanged();
            }else{
                yuedu_lv.setVisibility(View.GONE);
                answerLv.setVisibility(View.VISIBLE);
                if (question_type.equals("1")){
                    ti_type_tv.setText("单选");
                }else{
                    ti_type_tv.setText("多选");
                }
            }

        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        initView();
        initData();
    }

    private boolean isOpen = false;
    private String question_id = "";
    private String id = "";
    private String title = "";
    /**
     * Sends whatever `num` holds, so the click handlers change `num` first and then call this.
     */
    private void initData(){
        getAnalysis.uuid = BaseApplication.BasePreferences.readUID();
        getAnalysis.paper_id = id;
        getAnalysis.page = num;
        getAnalysis.execute();
    }

    /**
     * The bottom answer bar is hidden and the analysis card is shown. The collect button is hidden
     * too, so the icon set in the callback is only displayed and cannot be tapped.
     */
    private void initView() {
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
        answerBottomRl.setVisibility(View.GONE);
        jiexiCv.setVisibility(View.VISIBLE);
        rightImg1Ll.setVisibility(View.GONE);

        adapter = new RiRiLianAdapter(this,list);
        answerLv.setAdapter(adapter);

        // The choice hook is left empty, so picking a reading option triggers nothing in this
        // screen.
        duAdapter = new YueDuAdapter(this,duItems,false) {
            @Override
            protected void onChooice() {

            }
        };
        yuedu_lv.setAdapter(duAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.jiexi_rl:
                // isOpen starts false, so the first tap expands the analysis. Each state swaps the
                // label, the section's visibility and the arrow icon. The icon's width and height
                // are swapped between 16x29 and 29x16.
                if (isOpen){//关闭
                    isOpen = false;
                    jiexiTextTv.setText("展开解析");
                    zhankaiLl.setVisibility(View.GONE);
                    jiexiIv.setImageResource(R.mipmap.jx_zhankai);
                    ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(jiexiIv, 16,29);
                }else{//展开
                    isOpen = true;
                    jiexiTextTv.setText("关闭解析");
                    zhankaiLl.setVisibility(View.VISIBLE);
                    jiexiIv.setImageResource(R.mipmap.jx_guanbi);
                    ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(jiexiIv, 29,16);
                }
                break;
            case R.id.left_ll:
                finish();
                break;
            case R.id.last_question_tv:
                // Both guards keep `num` within 1..question_count, so a tap at either end sends no
                // request.
                if (num > 1){
                    num--;
                    initData();
                }
                break;
            case R.id.next_question_tv:
                if (num < question_count){
                    num++;
                    initData();
                }
                break;
        }
    }



}
