/*
 * Shows one course as a header with picture, title, click count, tags, video count and a web page,
 * above the course's item list, plus a prompt bar whose visibility depends on the trial and member
 * flags. The course id comes from the launching intent and goes out with the stored user id in the
 * shared GetCourseInfo request, from onCreate and again on each resume. The callback fills the
 * header views found in addHeader and refreshes the list the adapter was built with, so those
 * views must exist before the first reply arrives.
 */
package com.lc.zhongjiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.adapter.KeChengDetailAdapter;
import com.lc.zhongjiang.conn.Conn;
import com.lc.zhongjiang.conn.GetCourseInfo;
import com.lc.zhongjiang.model.CourseInfo;
import com.lc.zhongjiang.model.KeChengDetailItem;
import com.lc.zhongjiang.view.GlideRoundTransform;
import com.lc.zhongjiang.view.TagView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class KeChengDetailActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.kecheng_detail_rv)
    private XRecyclerView kecheng_detail_rv;

    private KeChengDetailAdapter adapter;

    /**
     * The adapter is built with this same list object in initView, so each reply changes the list
     * in place instead of handing over a new one.
     */
    private List<KeChengDetailItem> list = new ArrayList<>();
    private View head;

    @BoundView(isClick = true, value = R.id.tishi_tv)
    private TextView tishi_tv;

    /**
     * Both are copied from each reply and passed on to the adapter; the code treats the value "1"
     * as set.
     */
    private String is_member = "";
    private String is_experience = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kecheng_detail);

        // Read before initData runs, since the request sends it as course_id.
        id = getIntent().getStringExtra("id");

        initView();
        initData();
    }

    private void initData() {
        getCourseInfo.uuid = BaseApplication.BasePreferences.readUID();
        getCourseInfo.course_id = id;
        getCourseInfo.execute();
    }

    private void initView() {
        titleTv.setText("课程详情");
        kecheng_detail_rv.setLayoutManager(new LinearLayoutManager(this));
        // Pull and load-more are off because the request sends no page and one reply carries the
        // full item list.
        kecheng_detail_rv.setPullRefreshEnabled(false);
        kecheng_detail_rv.setLoadingMoreEnabled(false);
        kecheng_detail_rv.setRefreshProgressStyle(22); //设置下拉刷新动画
        kecheng_detail_rv.setLoadingMoreProgressStyle(7);

        adapter = new KeChengDetailAdapter(this, list);
        kecheng_detail_rv.setAdapter(adapter);

        addHeader();
    }

    private ImageView detailHeaderIv;
    private TextView detailHeaderTitleTv;
    private TextView detailHeaderShipinTv;
    private TagView detailHeaderTagView;
    private LinearLayout detailHeaderHotLl;
    private ImageView detailHeaderHotnumIv;
    private TextView detailHeaderHotnumTv;
    private WebView detailHeaderWebview;
    private TextView detailHeaderVideoNumTv;
    private TextView detailHeaderInfo;

    private void addHeader() {
        // The header is inflated with no parent, scaled by the screen helper and then set as the
        // adapter's header. The fields below point into it, which is why addHeader runs inside
        // initView before any request.
        head = LayoutInflater.from(this).inflate(R.layout.detail_header_layout, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) head);

        detailHeaderIv = head.findViewById(R.id.detail_header_iv);
        detailHeaderTitleTv = head.findViewById(R.id.detail_header_title_tv);
        detailHeaderTagView = head.findViewById(R.id.detail_header_tagView);
        detailHeaderShipinTv = head.findViewById(R.id.detail_header_shipin_tv);
        detailHeaderHotLl = head.findViewById(R.id.detail_header_hot_ll);
        detailHeaderHotnumIv = head.findViewById(R.id.detail_header_hotnum_iv);
        detailHeaderHotnumTv = head.findViewById(R.id.detail_header_hotnum_tv);
        detailHeaderWebview = head.findViewById(R.id.detail_header_webview);
        detailHeaderVideoNumTv = head.findViewById(R.id.detail_header_video_num_tv);
        detailHeaderInfo = head.findViewById(R.id.detail_header_info);

        // JavaScript and DOM storage are switched on so the description page can run its scripts;
        // the client set here keeps links inside this view.
        detailHeaderWebview.getSettings().setJavaScriptEnabled(true);//支持JavaScript
        detailHeaderWebview.setWebViewClient(new KeChengDetailActivity.webViewClient());
        detailHeaderWebview.getSettings().setDomStorageEnabled(true);
        detailHeaderWebview.getSettings().setBlockNetworkImage(false);
        adapter.setHeaderView(head);
    }

    private String id = "";

    private GetCourseInfo getCourseInfo = new GetCourseInfo(new AsyCallBack<CourseInfo>() {
        @Override
        public void onSuccess(String toast, int what, CourseInfo info) throws Exception {
            super.onSuccess(toast, what, info);

            // Rounds the picture's corners with a radius of 5 and shows the placeholder drawable
            // while it loads and if the load fails.
            Glide.with(context).load(info.picurl).error(context.getResources().getDrawable(R.mipmap.zwt_z)).placeholder(R.mipmap.zwt_z).transform(new GlideRoundTransform(context,5)).into(detailHeaderIv);
            detailHeaderTitleTv.setText(info.title);
            detailHeaderHotnumTv.setText(info.clicks);
            detailHeaderShipinTv.setText("共计"+info.number+"个视频");
            detailHeaderTagView.setItemlist(info.tagItemList);
            detailHeaderVideoNumTv.setText("视频目录（"+info.number+"个视频）");
            detailHeaderInfo.setVisibility(View.GONE);
            detailHeaderWebview.setVisibility(View.VISIBLE);
            // info.info is loaded as a URL, so the description appears as a web page, and the
            // plain text view is hidden in its place.
            detailHeaderWebview.loadUrl(info.info);
            is_member = info.is_member;
            is_experience = info.is_experience;
            //如果是体验课
            if(is_experience.equals("1")){
               tishi_tv.setVisibility(View.GONE);
            }else{
                if(BaseApplication.BasePreferences.readUID().equals("")){
                    tishi_tv.setVisibility(View.GONE);
                }else{
                    if(info.is_member.equals("1")){
                        tishi_tv.setVisibility(View.GONE);
                    }else{
                        tishi_tv.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Cleared first because every resume reloads the course, and appending would repeat
            // the rows.
            list.clear();
            list.addAll(info.list);
            adapter.setIs_member(is_member);
            adapter.setIs_experience(is_experience);
            adapter.notifyDataSetChanged();
        }
    });

    /**
     * Loads every clicked link in this same WebView instead of sending it out to another app.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on each return, so the flags and items are fetched fresh
        // whenever the screen comes back, for example from the page the prompt opens.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.tishi_tv:
                // Opens the member-centre page in WebActivity, with the stored user id appended
                // after the membership path.
                startActivity(new Intent(this, WebActivity.class).putExtra("title", "会员中心").putExtra("url", "http://member-site.example" + Conn.MEMBERSHIP + BaseApplication.BasePreferences.readUID()));
                break;
        }
    }
}
