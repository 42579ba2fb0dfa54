/*
 * Shows a searchable, pageable list of live courses and opens a course's stream when asked. List
 * loads go through initData into the shared GetLiveCourse request, where type 0 replaces the list
 * and type 1 appends a further page. A course pick arrives through the static zhiBoKeA hook, which
 * sends the user id and course id with GetAddLiveWatch. On success the returned url is handed to
 * the system as a VIEW intent, and on failure the callback's toast text is shown.
 */
package com.lc.zhongjiang.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.adapter.ZhiBoKeAdapter;
import com.lc.zhongjiang.conn.GetAddLiveWatch;
import com.lc.zhongjiang.conn.GetLiveCourse;
import com.lc.zhongjiang.model.LiveCourseInfo;
import com.lc.zhongjiang.model.ZhiBoKeItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class ZhiBoKeActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(value = R.id.left_ll,isClick = true)
    private LinearLayout leftLl;
    @BoundView(value = R.id.title_tv)
    private TextView titleTv;
    @BoundView(R.id.zhibo_list_rv)
    private XRecyclerView zhibo_list_rv;
    private ZhiBoKeAdapter adapter;
    @BoundView(R.id.search_et)
    private EditText searchEt;
    private List<ZhiBoKeItem> list = new ArrayList<>();
    /**
     * Static hook set in onCreate and cleared in onDestroy, letting code outside this class ask
     * for a course's watch url; it is null outside that span.
     */
    public static ZhiBoKeA zhiBoKeA;
    private String title="";
    /**
     * Last successful list response; its total_page bounds load-more, and it stays null until a
     * load succeeds.
     */
    private LiveCourseInfo info;
    /**
     * Search term sent with every list request; empty until the user submits a search.
     */
    private String course_name="";
    private int page = 1;
    private GetLiveCourse getLiveCourse = new GetLiveCourse(new AsyCallBack<LiveCourseInfo>() {
        @Override
        public void onSuccess(String toast, int type, LiveCourseInfo liveCourseInfo) throws Exception {
            super.onSuccess(toast, type, liveCourseInfo);
            info = liveCourseInfo;
            // Type 0 marks a first-page load from start, search or pull-to-refresh, so old rows
            // are dropped first; type 1 appends the next page.
            if (type==0){
                list.clear();
                adapter.clear();
            }
            list.addAll(liveCourseInfo.list);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed load-more gives its page back, so the next pull asks for it again.
            if (type == 1) {
                page--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // One end callback serves both refresh and load-more, so both spinners are stopped
            // whichever ran.
            zhibo_list_rv.refreshComplete();
            zhibo_list_rv.loadMoreComplete();
        }
    });
    private GetAddLiveWatch getAddLiveWatch = new GetAddLiveWatch(new AsyCallBack<GetAddLiveWatch.AddLiveWatchInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetAddLiveWatch.AddLiveWatchInfo addLiveWatchInfo) throws Exception {
            super.onSuccess(toast, type, addLiveWatchInfo);
            // The url is opened with the generic VIEW action, so whichever installed app handles
            // that kind of uri shows it; if none does, startActivity throws.
            Intent switchTo = new Intent();
            switchTo.setAction("android.intent.action.VIEW");
            switchTo.setData(Uri.parse(addLiveWatchInfo.url));
            startActivity(switchTo);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhiboke_list);
        title = getIntent().getStringExtra("title");
        initView();
        initData(0);
        zhiBoKeA = new ZhiBoKeA() {
            @Override
            public void getUrl(String course_id) {
                // The request object is shared, so each pick overwrites the previous uid and
                // course id before sending.
                getAddLiveWatch.uuid = BaseApplication.BasePreferences.readUID();
                getAddLiveWatch.course_id = course_id;
                getAddLiveWatch.execute();
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The hook goes with this screen; the next one sets it again.
        zhiBoKeA = null;
    }

    /**
     * Copies page and search term into the shared request; the callbacks get the type, 0 or 1, and
     * use it to choose between replace and append.
     */
    private void initData(int type) {
        getLiveCourse.page = page;
        getLiveCourse.course_name = course_name;
        getLiveCourse.execute(type);
    }

    private void initView() {
        titleTv.setText("直播课程");

        zhibo_list_rv.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh and load-more are both on; refresh restarts at page 1.
        zhibo_list_rv.setPullRefreshEnabled(true);
        zhibo_list_rv.setLoadingMoreEnabled(true);
        zhibo_list_rv.setRefreshProgressStyle(22);
        zhibo_list_rv.setLoadingMoreProgressStyle(7);
        adapter = new ZhiBoKeAdapter(this);
        zhibo_list_rv.setAdapter(adapter);

        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if(keyCode == KeyEvent.KEYCODE_ENTER &&
                        keyEvent.getAction() == KeyEvent.ACTION_UP) { //修改回车键功能
                    Log.e("MainActivity", "onKey: 按下回车键");
                    course_name = searchEt.getText().toString().trim();
                    // A new search starts from page 1 so its type 0 result replaces the old list.
                    page = 1;
                    initData(0);
                    return true;
                }
                return false;
            }
        });

        zhibo_list_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData(0);
            }

            @Override
            public void onLoadMore() {
                if (info != null) {
                    // E.g. page 1 of total_page 2 moves to page 2 and loads it as type 1; at page
                    // 2 nothing is sent, so the spinners are stopped here instead of in onEnd.
                    if (page < info.total_page) {
                        page++;
                        initData(1);
                    } else {
                        UtilToast.show("暂无更多数据");
                        zhibo_list_rv.refreshComplete();
                        zhibo_list_rv.loadMoreComplete();
                    }
                } else {
                    // With no successful load yet there is no page count, so load-more is treated
                    // as the end.
                    UtilToast.show("暂无更多数据");
                    zhibo_list_rv.refreshComplete();
                    zhibo_list_rv.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_ll:
                finish();
                break;
        }
    }

    /**
     * Contract behind zhiBoKeA; course_id is passed unchanged into GetAddLiveWatch.
     */
    public interface ZhiBoKeA {
        void getUrl(String course_id);
    }
}
