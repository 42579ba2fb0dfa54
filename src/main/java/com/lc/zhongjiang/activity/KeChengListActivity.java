/*
 * Shows a paged, searchable list of courses, either the trial ones or the quality ones, chosen by
 * the title passed in the intent. initData fills the shared GetCourseIndex request with the stored
 * user id, page, search text and the two filter flags, and leaves the type and order fields empty.
 * It executes the request with tag 0 for a fresh first page or 1 for an appended page. The page
 * counter and the last reply in info are shared by the search box, the refresh and load-more
 * listeners and the callback.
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
import com.lc.zhongjiang.adapter.KeChengAdapter;
import com.lc.zhongjiang.conn.GetCourseIndex;
import com.lc.zhongjiang.model.CourseIndexInfo;
import com.lc.zhongjiang.model.KeChengItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class KeChengListActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.search_et)
    private EditText searchEt;
    @BoundView(R.id.zhibo_list_rv)
    private XRecyclerView zhibo_list_rv;

    private KeChengAdapter adapter;

    /**
     * Holds the rows from every page loaded so far; a tag-0 reply clears it before the new page is
     * added.
     */
    private List<KeChengItem> list = new ArrayList<>();

    private String title = "";

    private String course_name = "";

    private int page = 1;

    /**
     * Stays null until the first reply, so before then load-more does nothing but stop its
     * spinner.
     */
    private CourseIndexInfo info;

    public String is_experience = "";

    public String is_quality ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhiboke_list);

        // The title both labels the screen and picks the filter in initView, which must run before
        // the first initData.
        title = getIntent().getStringExtra("title");

        initView();
        initData(0);
    }

    private void initData(int i) {
        getCourseIndex.uuid = BaseApplication.BasePreferences.readUID();
        getCourseIndex.page = page;
        getCourseIndex.course_name = course_name;
        getCourseIndex.is_experience = is_experience;
        getCourseIndex.is_quality = is_quality;
        // The type and order filters are always sent empty from this screen.
        getCourseIndex.course_type_parent_id = "";
        getCourseIndex.course_type_id = "";
        getCourseIndex.order_type = "";
        getCourseIndex.execute(i);
    }

    private void initView() {
        titleTv.setText(title);
        // Only the exact title "体验课" sets is_experience to "1"; any other title sets is_quality to
        // "1" instead, so exactly one of the two flags is sent as "1".
        if(title.equals("体验课")){
            is_experience = "1";
            is_quality = "";
        }else{
            is_experience = "";
            is_quality = "1";
        }
        zhibo_list_rv.setLayoutManager(new LinearLayoutManager(this));
        zhibo_list_rv.setPullRefreshEnabled(true);
        zhibo_list_rv.setLoadingMoreEnabled(true);
        zhibo_list_rv.setRefreshProgressStyle(22); //设置下拉刷新动画
        zhibo_list_rv.setLoadingMoreProgressStyle(7);

        adapter = new KeChengAdapter(this );
        zhibo_list_rv.setAdapter(adapter);

        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter, on its release, starts a new search from page 1 and consumes the key;
                // other keys fall through to the text box.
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

        zhibo_list_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // With total_page 2 and page 2 loaded, for example, the toast shows and both
                // spinners stop here, because no request is made that would stop them in onEnd.
                if (info == null || page >= info.total_page) {
                    UtilToast.show("暂无更多数据");
                    zhibo_list_rv.refreshComplete();
                    zhibo_list_rv.loadMoreComplete();
                } else {
                    // The page goes up before the request; onFail lowers it again if it fails.
                    page++;
                    initData(1);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
        }
    }

    private GetCourseIndex getCourseIndex = new GetCourseIndex(new AsyCallBack<CourseIndexInfo>() {

        @Override
        public void onSuccess(String toast, int what, CourseIndexInfo info) throws Exception {
            super.onSuccess(toast, what, info);
            // Kept so the next load-more can check the page against total_page.
            KeChengListActivity.this.info = info;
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
            // Stops both spinners when any request ends, whether it was a refresh or a load-more.
            zhibo_list_rv.refreshComplete();
            zhibo_list_rv.loadMoreComplete();
        }
    });

}
