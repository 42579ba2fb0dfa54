/*
 * Result screen shown after an exam is handed in. It parses the JSON passed in the "str" extra,
 * fills the score, date, question count and time fields, and builds an answer card with one cell
 * per question. Two buttons leave the screen, one to review wrong answers for the paper and one to
 * retake the exam, both keyed by BaseApplication.zjId.
 */
package com.lc.zhongjiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.adapter.AnswerCardAdapter;
import com.lc.zhongjiang.model.TiCard;
import com.lc.zhongjiang.util.TimeUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.view.AppAdaptGrid;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiaoJuanSuccessActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.score_tv)
    private TextView score_tv;
    @BoundView(R.id.time_tv)
    private TextView time_tv;
    @BoundView(R.id.count_tv)
    private TextView count_tv;
    @BoundView(R.id.use_time_tv)
    private TextView use_time_tv;
    @BoundView(R.id.user_time_tv)
    private TextView user_time_tv;
    @BoundView(R.id.jiaojuan_gridview)
    private AppAdaptGrid jiaojuan_gridview;
    @BoundView(isClick = true, value = R.id.look_erro_tv)
    private TextView look_erro_tv;
    @BoundView(isClick = true, value = R.id.restart_tv)
    private TextView restart_tv;

    /**
     * One TiCard per question, with index i holding question i+1; the list is shared with
     * AnswerCardAdapter.
     */
    private List<TiCard> list = new ArrayList<>();
    private AnswerCardAdapter adapter;
    private String jsonStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiaojuan_success);

        jsonStr = getIntent().getStringExtra("str");
        initView();
        initData();
    }
    /**
     * Paper title from the result JSON, passed on as "title" when reviewing wrong answers.
     */
    private String paper = "";
    private void initData() {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONObject data = jsonObject.optJSONObject("data");
            paper=data.optString("paper");

            score_tv.setText("本次考试得分为" + data.optString("score") + "分");
            time_tv.setText(data.optString("time"));
            count_tv.setText(data.optInt("count", 0) + "道题");
            use_time_tv.setText(data.optString("use_time") + "分钟");
            user_time_tv.setText(TimeUtils.secondToTime(data.optInt("user_time", 0)));

            // Every card starts with tiType 2: a count of 3 gives cards numbered 1, 2 and 3, all
            // of type 2, and any card not named in "answer" keeps that type.
            for (int i = 0; i < data.optInt("count", 0); i++) {
                TiCard tiCard = new TiCard();
                tiCard.num = (i + 1);
                tiCard.tiType = 2;
                list.add(tiCard);
            }

            JSONArray answer = data.optJSONArray("answer");
            if (null != answer) {
                for (int i = 0; i < answer.length(); i++) {
                    JSONObject answerEntry = answer.optJSONObject(i);

                    int num = answerEntry.optInt("num", 0);
                    // num is 1-based, so num 3 updates list index 2; each num must lie in
                    // 1..count.
                    TiCard card = list.get(num - 1);
                    // The default of 2 matches the initial type, so an entry without is_right
                    // leaves its card unchanged.
                    card.tiType = answerEntry.optInt("is_right", 2);
                }
            }
            // A single refresh after all cards are built and marked.
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs before initData so the adapter exists when initData notifies it.
     */
    private void initView() {
        adapter = new AnswerCardAdapter(this, list);
        jiaojuan_gridview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.look_erro_tv:
                startActivity(new Intent(this, LookErroTiJieXiActivity.class)
                        .putExtra("id", BaseApplication.zjId).putExtra("title",paper));
                // Both buttons finish this screen after starting the next one, so pressing back
                // there does not return to the result.
                finish();
                break;
            case R.id.restart_tv:
                startActivity(new Intent(this, KaoShiTiActivity.class)
                        .putExtra("id", BaseApplication.zjId).putExtra("type", 0));
                finish();
                break;
        }
    }

}
