/*
 * Shows an exam result from a JSON string passed in the "str" extra. The score, timing, rank and
 * the user's avatar fill the header, and "ranking_list" becomes ChengJiItem rows in a list.
 * initView must run before initData, because the adapter is built over the same list that initData
 * fills and then refreshes. The buttons go back, restart the exam, or open the full or
 * wrong-answer explanations; each passes BaseApplication.zjId and finishes this screen.
 */
package com.lc.zhongjiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.adapter.ChengJiAdapter;
import com.lc.zhongjiang.model.ChengJiItem;
import com.lc.zhongjiang.util.TimeUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.view.AppAdaptList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChengJiActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(isClick = true, value = R.id.right_img1_ll)
    private LinearLayout rightImg1Ll;
    @BoundView(R.id.right_img1)
    private ImageView rightImg1;
    @BoundView(R.id.cj_score_tv)
    private TextView cj_score_tv;
    @BoundView(R.id.cj_time_tv)
    private TextView cj_time_tv;
    @BoundView(R.id.cj_count_tv)
    private TextView cj_count_tv;
    @BoundView(R.id.cj_use_time_tv)
    private TextView cj_use_time_tv;
    @BoundView(R.id.cj_user_time_tv)
    private TextView cj_user_time_tv;
    @BoundView(R.id.cj_paiming_tv)
    private TextView cj_paiming_tv;
    @BoundView(R.id.cj_picurl_iv)
    private ImageView cj_picurl_iv;
    @BoundView(R.id.cj_name_tv)
    private TextView cj_name_tv;
    @BoundView(R.id.cj_listview)
    private AppAdaptList cj_listview;
    @BoundView(isClick = true, value = R.id.look_jiexi_tv)
    private TextView look_jiexi_tv;
    @BoundView(isClick = true, value = R.id.look_erro_jiexi_tv)
    private TextView look_erro_jiexi_tv;
    @BoundView(isClick = true, value = R.id.cj_restart_tv)
    private TextView cj_restart_tv;

    private ChengJiAdapter adapter;
    private List<ChengJiItem> list = new ArrayList<>();
    /**
     * Holds the raw result JSON; onCreate replaces it with the intent extra.
     */
    private String jsonStr = "";
    /**
     * The paper name from the result, passed on as "title" to the explanation screens; stays "" if
     * absent.
     */
    private String paper = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chengji);
        // Null if the extra is missing; new JSONObject(null) then throws NullPointerException,
        // which initData does not catch.
        jsonStr = getIntent().getStringExtra("str");
        initView();
        initData();
    }

    private void initData() {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Requires a "data" object: without it, data is null and the next line throws
            // NullPointerException, which the catch below does not handle.
            JSONObject data = jsonObject.optJSONObject("data");
            paper = data.optString("paper");
            cj_score_tv.setText(data.optString("score") + "分");
            cj_time_tv.setText(data.optString("time"));
            // optInt falls back to 0 for missing or non-numeric values, so a result with no count
            // shows "0道题".
            cj_count_tv.setText(data.optInt("count", 0) + "道题");
            cj_use_time_tv.setText(data.optInt("use_time") + "分钟");
            // user_time is read as seconds and handed to TimeUtils.secondToTime; a missing value
            // gives 0.
            cj_user_time_tv.setText(TimeUtils.secondToTime(data.optInt("user_time", 0)));
            cj_paiming_tv.setText(data.optString("ranking") + "名");
            JSONObject user_info = data.optJSONObject("user_info");
            // A missing user_info leaves the name and avatar as the layout set them.
            if (user_info != null) {
                cj_name_tv.setText(user_info.optString("nick_name"));
                // Loads the avatar cropped to a circle, and shows R.mipmap.touxiang if loading
                // fails.
                Glide.with(context).load(user_info.optString("picurl")).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.touxiang).into(cj_picurl_iv);
            }
            JSONArray ranking_list = data.optJSONArray("ranking_list");
            if (ranking_list != null) {
                for (int i = 0; i < ranking_list.length(); i++) {
                    // Each element must be an object; otherwise optJSONObject returns null and the
                    // next field read throws.
                    JSONObject rankEntry = ranking_list.optJSONObject(i);
                    ChengJiItem bean = new ChengJiItem();
                    // The rank is the array position plus one, so the first entry is rank 1; the
                    // server's order is kept.
                    bean.positionIn = i + 1;
                    bean.nick_name = rankEntry.optString("nick_name");
                    bean.picurl = rankEntry.optString("picurl");
                    bean.score = rankEntry.optString("score");
                    list.add(bean);
                }
            }
            // The adapter holds this same list, so notifying it is enough and no new list is
            // handed over.
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // The share button is hidden even though its icon is set and sized below.
        rightImg1Ll.setVisibility(View.GONE);
        rightImg1.setImageResource(R.mipmap.fenxiang_heise);
        ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(rightImg1, 33, 33);
        adapter = new ChengJiAdapter(this, list);
        cj_listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.cj_restart_tv:
                // Opens KaoShiTiActivity with type 1 and the id; finishing here keeps this result
                // screen out of the back stack.
                startActivity(new Intent(ChengJiActivity.this, KaoShiTiActivity.class).putExtra("id", BaseApplication.zjId).putExtra("type", 1));
                finish();
                break;
            case R.id.look_jiexi_tv:
                startActivity(new Intent(ChengJiActivity.this, LookTiJieXiActivity.class).putExtra("id", BaseApplication.zjId).putExtra("title",paper));
                finish();
                break;
            case R.id.look_erro_jiexi_tv:
                startActivity(new Intent(ChengJiActivity.this, LookErroTiJieXiActivity.class).putExtra("id", BaseApplication.zjId).putExtra("title",paper));
                finish();
                break;
            default:
                break;
        }
    }
}
