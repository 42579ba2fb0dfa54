/*
 * Steps through the collected questions of one paper by page number, with the analysis card shown
 * and the answering bar hidden. initData sends GetCollectionDetail with the user id, the paper id
 * from the "id" extra and the current page num. Its callback fills either the option list or the
 * reading list, along with the texts, the type label, the previous/next buttons and the favorite
 * icon. The favorite icon sends GetQuestionFavorites for the shown question_id. num,
 * question_count, question_id and is_collections are shared by both callbacks and onClick, and
 * each detail response refreshes them.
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
import com.lc.zhongjiang.conn.GetCollectionDetail;
import com.lc.zhongjiang.conn.GetQuestionFavorites;
import com.lc.zhongjiang.model.AnswerItem;
import com.lc.zhongjiang.model.PracticeInfo;
import com.lc.zhongjiang.model.YueDuItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppAdaptList;

import java.util.ArrayList;
import java.util.List;

//试题收藏详情
public class ShiTiCollectDetailActivity extends BaseActivity implements View.OnClickListener{

    @BoundView(isClick = true,value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(value = R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true,value = R.id.right_img1_ll)
    private LinearLayout rightImg1Ll;
    @BoundView(value = R.id.right_img1)
    private ImageView rightImg1;
    @BoundView(value = R.id.answer_lv)
    private AppAdaptList answerLv;
    @BoundView(isClick = true,value = R.id.last_question_tv)
    private TextView lastQuestionTv;
    @BoundView(value = R.id.qieti_rl)
    private RelativeLayout qietiRl;
    @BoundView(isClick = true,value = R.id.next_question_tv)
    private TextView nextQuestionTv;
    @BoundView(value = R.id.yuedu_lv)
    private AppAdaptList yuedu_lv;
    @BoundView(value = R.id.answer_bottom_rl)
    private RelativeLayout answerBottomRl;
    @BoundView(isClick = true,value = R.id.answer_suspend_tv)
    private TextView answerSuspendTv;
    @BoundView(isClick = true,value = R.id.answer_ka_tv)
    private TextView answerKaTv;
    @BoundView(isClick = true,value = R.id.answer_dajuan_tv)
    private TextView answerDajuanTv;
    @BoundView(value = R.id.jiexi_cv)
    private CardView jiexiCv;
    @BoundView(value = R.id.danxuan_content_tv)
    private TextView danxuanContentTv;
    @BoundView(isClick = true,value = R.id.jiexi_rl)
    private RelativeLayout jiexiRl;
    @BoundView(value = R.id.zhankai_ll)
    private LinearLayout zhankaiLl;
    @BoundView(value = R.id.jiexi_iv)
    private ImageView jiexiIv;
    @BoundView(value = R.id.jiexi_text_tv)
    private TextView jiexiTextTv;
    @BoundView(value = R.id.jiexi_content_tv)
    private TextView jiexiContentTv;
    @BoundView(value = R.id.jiexi_daan_tv)
    private TextView jiexi_daan_tv;
    @BoundView(value = R.id.ti_type_tv)
    private TextView ti_type_tv;

    /**
     * Sub-items of a reading question. The list is refilled in place on each response and shown
     * through duAdapter.
     */
    private List<YueDuItem> duItems = new ArrayList<>();

    private RiRiLianAdapter adapter;
    private List<AnswerItem> list = new ArrayList<>();
    /**
     * Current page, starting at 1. It is sent as the page parameter, and the navigation clicks
     * keep it within 1..question_count.
     */
    private int num = 1;
    /**
     * Total question count from the last response. It starts at 1, so the next button does nothing
     * before the first reply.
     */
    private int question_count = 1;
    /**
     * "4" is treated as a reading question, "1" as single choice, and any other value as multiple
     * choice.
     */
    private String question_type = "";
    private YueDuAdapter duAdapter;
    /**
     * 0 means the shown question is not collected; any other value counts as collected. This
     * drives both the icon and the next favorite action.
     */
    private int is_collections = 0;
    private GetCollectionDetail getCollectionDetail = new GetCollectionDetail(new AsyCallBack<PracticeInfo>() {
        @Override
        public void onSuccess(String toast, int type, PracticeInfo practiceInfo) throws Exception {
            super.onSuccess(toast, type, practiceInfo);
            // The option list is refilled even for reading questions, where answerLv is hidden.
            // RiRiLianAdapter was built with this same list instance, which is refilled in place
            // rather than reassigned.
            list.clear();
            list.addAll(practiceInfo.list);
            adapter.notifyDataSetChanged();
            question_id = practiceInfo.question_id;
            question_count = practiceInfo.question_count;
            question_type = practiceInfo.question_type;
            is_collections = practiceInfo.is_collections;
            jiexiContentTv.setText(practiceInfo.analysis);
            danxuanContentTv.setText(practiceInfo.question_name);
            jiexi_daan_tv.setText(practiceInfo.trueStr);
            // Button visibility follows num and question_count. With 3 questions, page 1 shows
            // only next, page 2 shows both, and page 3 shows only previous. Any num at or above
            // question_count takes the last branch.
            if (question_count > 1) {//多个题
                qietiRl.setVisibility(View.VISIBLE);
                if (num == 1) {//第一个
                    lastQuestionTv.setVisibility(View.GONE);
                    nextQuestionTv.setVisibility(View.VISIBLE);
                } else {
                    if (num > 1 && num < question_count) {//中间的
                        lastQuestionTv.setVisibility(View.VISIBLE);
                        nextQuestionTv.setVisibility(View.VISIBLE);
                    } else {//最后一个
                        lastQuestionTv.setVisibility(View.VISIBLE);
                        nextQuestionTv.setVisibility(View.GONE);
                    }
                }
            } else {//单题
                qietiRl.setVisibility(View.GONE);
            }
            if (is_collections == 0) {//未收藏
                rightImg1.setImageResource(R.mipmap.shoucang_heise);
            } else {//已收藏
                rightImg1.setImageResource(R.mipmap.shoucang_xuanzhong);
            }
            if (question_type.equals("4")) {//阅读
                yuedu_lv.setVisibility(View.VISIBLE);
                answerLv.setVisibility(View.GONE);
                ti_type_tv.setText("阅读");
                duItems.clear();
                duItems.addAll(practiceInfo.itemList);
                duAdapter.notifyDataSetChanged();
            } else {//单选/多选
                yuedu_lv.setVisibility(View.GONE);
                answerLv.setVisibility(View.VISIBLE);
                if (question_type.equals("1")) {//单选
                    ti_type_tv.setText("单选");
                } else {//多选
                    ti_type_tv.setText("多选");
                }
            }
        }
    });
    private boolean isOpen = false;
    private String question_id = "";
    private String is_favorite = "";
    /**
     * On success with a single question, the screen closes whichever action was sent. Otherwise,
     * removing a collection resets to page 1 and reloads, while adding one only switches the icon.
     */
    private GetQuestionFavorites getQuestionFavorites = new GetQuestionFavorites(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            if (question_count == 1) {//单个题目
                finish();
            } else {//多个
                if (is_favorite.equals("0")) {//取消收藏
                    is_collections = 0;
                    rightImg1.setImageResource(R.mipmap.shoucang_heise);
                    // Reloading from page 1 also refreshes question_count and question_id from the
                    // new response after the removal.
                    num = 1;
                    initData();
                } else {//收藏
                    is_collections = 1;
                    rightImg1.setImageResource(R.mipmap.shoucang_xuanzhong);
                }
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
    private String id = "";
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        // "id" is the paper id sent by both requests, and "title" becomes the toolbar text.
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        initView();
        initData();
    }

    private void initData() {
        getCollectionDetail.uuid = BaseApplication.BasePreferences.readUID();
        getCollectionDetail.paper_id = id;
        getCollectionDetail.page = num;
        getCollectionDetail.execute();
    }

    private void initView() {
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
        // The answer layout is shown in review form: the answering bar is hidden and the analysis
        // card is visible.
        answerBottomRl.setVisibility(View.GONE);
        jiexiCv.setVisibility(View.VISIBLE);
        rightImg1Ll.setVisibility(View.VISIBLE);

        adapter = new RiRiLianAdapter(this, list);
        answerLv.setAdapter(adapter);

        // onChooice is overridden to do nothing, so calls to it from this adapter trigger no
        // action on this screen.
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
            // Toggles the analysis body together with its label and icon. The icon is sized 16 by
            // 29 when collapsed and 29 by 16 when expanded.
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
            case R.id.last_question_tv:
                // These guards keep num within 1..question_count. Each change reloads the page,
                // and the new response decides which buttons stay visible.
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
            case R.id.right_img1_ll:
                // The request asks for the opposite of the current state: "1" to collect when
                // is_collections is 0, otherwise "0" to remove. The value is kept in is_favorite
                // so the success callback knows which action was sent.
                if (is_collections == 0) {//未收藏
                    is_favorite = "1";
                } else {//已收藏
                    is_favorite = "0";
                }
                // question_id and id are those of the question shown by the last detail response
                // and the paper from the intent.
                getQuestionFavorites.uuid = BaseApplication.BasePreferences.readUID();
                getQuestionFavorites.question_id = question_id;
                getQuestionFavorites.is_favorite = is_favorite;
                getQuestionFavorites.paper_id = id;
                getQuestionFavorites.execute();
                break;
        }
    }

}
