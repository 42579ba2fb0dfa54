/*
 * Shows a paged, searchable list of the courses collected under the stored user id, with
 * pull-to-refresh and load-more. Every load goes through initData, which copies the user id, the
 * current page and the search text into the one shared GetCourseCollection request. The int passed
 * to execute comes back as what in the callback, where 0 replaces the list and 1 appends to it.
 * The page field and the last reply in info are shared by the listeners and the callback, so
 * load-more can check the page against total_page.
 */
package com.lc.zhongjiang.activity;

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
import com.lc.zhongjiang.adapter.KeChengCollectAdapter;
import com.lc.zhongjiang.conn.GetCourseCollection;
import com.lc.zhongjiang.model.CourseCollectionInfo;
import com.lc.zhongjiang.model.KeChengCollectItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class KeChengCollectActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.search_et)
    private EditText searchEt;
    @BoundView(R.id.kecheng_collect_rv)
    private XRecyclerView kechengCollectRv;

    private KeChengCollectAdapter adapter;
    /**
     * Holds every row loaded so far across pages and is handed to the adapter after each reply, so
     * a first-page load must clear it before adding.
     */
    private List<KeChengCollectItem> list = new ArrayList<>();

    /**
     * The last successful reply, which stays null until one arrives; load-more stops early while
     * it is null.
     */
    private CourseCollectionInfo info;
    private int page = 1;

    /**
     * Search text sent with every request; it stays empty until Enter is pressed in the search
     * box, and later refreshes and pages keep it.
     */
    public String course_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kecheng_collect);
        initView();
        initData(0);
    }

    /**
     * i is the request tag: 0 for a fresh first page, 1 for an appended page; the callback tells
     * the two apart by it.
     */
    private void initData(int i) {
        getCourseCollection.uuid = BaseApplication.BasePreferences.readUID();
        getCourseCollection.page = page;
        getCourseCollection.course_name = course_name;
        getCourseCollection.execute(i);
    }

    private void initView() {
        titleTv.setText("课程收藏");
        kechengCollectRv.setLayoutManager(new LinearLayoutManager(this));
        kechengCollectRv.setPullRefreshEnabled(true);
        kechengCollectRv.setLoadingMoreEnabled(true);
        kechengCollectRv.setRefreshProgressStyle(22); //设置下拉刷新动画
        kechengCollectRv.setLoadingMoreProgressStyle(7);
        adapter = new KeChengCollectAdapter(this);
        kechengCollectRv.setAdapter(adapter);
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of Enter runs the search, so one press sends one request;
                // returning true consumes the key, while other keys return false and reach the
                // text box as usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    Log.e("MainActivity", "onKey: 按下回车键");
                    course_name = searchEt.getText().toString().trim();
                    page = 1;
                    initData(0);
                    return true;
                }
                return false;
            }
        });
        kechengCollectRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // With total_page 3 and page 3 already loaded there is nothing left, so the toast
                // shows and both spinners are stopped here, since no request will reach onEnd to
                // stop them.
                if (info == null || page >= info.total_page) {
                    UtilToast.show("暂无更多数据");
                    kechengCollectRv.refreshComplete();
                    kechengCollectRv.loadMoreComplete();
                } else {
                    // The page is raised before the request; a request that fails lowers it again.
                    page++;
                    initData(1);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the front reloads page 1 with the current search text and replaces the
        // list.
        page = 1;
        initData(0);
    }

    private GetCourseCollection getCourseCollection = new GetCourseCollection(new AsyCallBack<CourseCollectionInfo>() {

        @Override
        public void onSuccess(String toast, int what, CourseCollectionInfo info) throws Exception {
            super.onSuccess(toast, what, info);
            KeChengCollectActivity.this.info = info;
            // Tag 0 came from a first-page load, so the old rows are dropped before the new page
            // is added.
            if (what == 0) {
                list.clear();
                adapter.clear();
            }
            list.addAll(info.list);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            // A failed load-more gives its page back, so the next pull asks for it again.
            if (what == 1) {
                page--;
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);
            // Stops both spinners once the request ends, whichever tag it carried.
            kechengCollectRv.refreshComplete();
            kechengCollectRv.loadMoreComplete();
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
        }
    }
}
