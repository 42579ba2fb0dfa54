/*
 * Shows a paged list of recorded courses with pull-to-refresh and load-more, filtered by category,
 * sub-category and sort order. initData(state) fills GetCourseIndex with the page and the three
 * filter fields and sends it. The callback's `what` echoes state: a 0 result replaces the list and
 * a 1 result appends to it. Three popups anchored on the filter bar set the filter fields and
 * reload from page 1. clearLine resets the underline markers and cancels every open popup before
 * another one is shown.
 */
package com.lc.zhongjiang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.adapter.LuBoAdapter;
import com.lc.zhongjiang.conn.GetCourseIndex;
import com.lc.zhongjiang.model.CourseIndexInfo;
import com.lc.zhongjiang.model.KeChengItem;
import com.lc.zhongjiang.view.FenLeiPopwindow;
import com.lc.zhongjiang.view.MorePopwindow;
import com.lc.zhongjiang.view.ZhiYePopwindow;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class LuBoKeActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.title_tv)
    private TextView titleTv;

    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;

    @BoundView(R.id.lubo_list_rv)
    private XRecyclerView lubo_list_rv;
    /**
     * Created in initView with no data; each successful load passes it the whole accumulated list
     * through setList.
     */
    private LuBoAdapter adapter;
    /**
     * Holds every page loaded since the last reset, in request order.
     */
    private List<KeChengItem> list = new ArrayList<>();

    /**
     * Last successful response; onLoadMore reads total_page from it and treats null, before any
     * success, as no more data.
     */
    private CourseIndexInfo info;
    /**
     * One-based page number; a refresh or filter change sets it to 1, and load-more raises it
     * before requesting.
     */
    private int page = 1;
    private GetCourseIndex getCourseIndex = new GetCourseIndex(new AsyCallBack<CourseIndexInfo>() {
        @Override
        public void onSuccess(String toast, int what, CourseIndexInfo info) throws Exception {
            super.onSuccess(toast, what, info);
            LuBoKeActivity.this.info = info;

            // A reset empties both the local list and the adapter, so a refresh or filter change
            // shows only page 1.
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
            // Both indicators are stopped whatever `what` was, so no spinner stays visible after
            // either kind of request ends.
            lubo_list_rv.refreshComplete();
            lubo_list_rv.loadMoreComplete();
        }
    });



    @BoundView(R.id.chooice_ll)
    private LinearLayout chooice_ll;
    @BoundView(isClick = true, value = R.id.zhiye_ll)
    private LinearLayout zhiye_ll;
    @BoundView(R.id.zhiye_tv)
    private TextView zhiye_tv;
    @BoundView(R.id.zhiye_line_tv)
    private TextView zhiye_line_tv;
    @BoundView(isClick = true, value = R.id.yingyang_ll)
    private LinearLayout yingyang_ll;
    @BoundView(R.id.yingyang_tv)
    private TextView yingyang_tv;
    @BoundView(R.id.yingyang_line_tv)
    private TextView yingyang_line_tv;
    @BoundView(isClick = true, value = R.id.more_ll)
    private LinearLayout more_ll;
    @BoundView(R.id.more_tv)
    private TextView more_tv;
    @BoundView(R.id.more_line_tv)
    private TextView more_line_tv;

    private MorePopwindow morePopwindow;
    private ZhiYePopwindow zhiYePopwindow;
    private FenLeiPopwindow fenLeiPopwindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_lubo);
        initView();
        initData(0);
    }

    /**
     * An empty string means no choice. The sub-category button checks this field to require a
     * category first.
     */
    private String course_type_parent_id = "";//职业id
    private String course_type_id = "";//营养id
    private String order_type = "";//排序
    /**
     * state is passed through to the callback's what: 0 resets the list from page 1, 1 appends.
     * Name, experience and quality filters are always sent empty.
     */
    private void initData(int state) {
        getCourseIndex.uuid = BaseApplication.BasePreferences.readUID();
        // State 1 does not reset `page`; it sends the value onLoadMore has already incremented.
        if (state == 0) {
            page = 1;
        }
        getCourseIndex.page = page;
        getCourseIndex.course_name = "";
        getCourseIndex.is_experience = "";
        getCourseIndex.is_quality = "";
        getCourseIndex.course_type_parent_id = course_type_parent_id;
        getCourseIndex.course_type_id = course_type_id;
        getCourseIndex.order_type = order_type;
        getCourseIndex.execute(state);
    }

    private void initView() {
        titleTv.setText("录播课程");

        lubo_list_rv.setLayoutManager(new LinearLayoutManager(this));
        lubo_list_rv.setPullRefreshEnabled(true);
        lubo_list_rv.setLoadingMoreEnabled(true);
        lubo_list_rv.setRefreshProgressStyle(22);
        lubo_list_rv.setLoadingMoreProgressStyle(7);
        adapter = new LuBoAdapter(this);
        lubo_list_rv.setAdapter(adapter);

        lubo_list_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // initData(0) sets page to 1 as well, so this assignment only repeats it.
                page = 1;
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // With total_page 3 and page 3, no request is sent and a toast says there is no
                // more data. Because nothing is sent, onEnd will not run, so the indicators are
                // stopped right here.
                if (info != null) {
                    if (page < info.total_page) {
                        page++;
                        initData(1);
                    } else {
                        UtilToast.show("暂无更多数据");
                        lubo_list_rv.refreshComplete();
                        lubo_list_rv.loadMoreComplete();
                    }
                } else {
                    UtilToast.show("暂无更多数据");
                    lubo_list_rv.refreshComplete();
                    lubo_list_rv.loadMoreComplete();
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
            case R.id.zhiye_ll:
                //分类
                clearLine();
                zhiye_line_tv.setVisibility(View.VISIBLE);
                // The popup is built once and reused; the current parent id is passed only at
                // construction.
                if (fenLeiPopwindow == null) {
                    fenLeiPopwindow = new FenLeiPopwindow(LuBoKeActivity.this, chooice_ll, course_type_parent_id) {
                        @Override
                        protected void setMsg(String id, String content, String id2, String content2) {
                            // Choosing a category sets both the parent id and the child id, then
                            // reloads from page 1; the sub-category popup is built anew for the new
                            // parent id.
                            course_type_parent_id = id;
                            course_type_id = id2;
                            // Dropping the sub-category popup forces the next open to build one
                            // for the new parent id.
                            zhiYePopwindow = null;
                            zhiye_tv.setText(content);
                            yingyang_tv.setText(content2);
                            initData(0);
                        }

                        @Override
                        protected void close() {
                            // Closing only cancels the popup; the filters and the list stay as
                            // they were.
                            fenLeiPopwindow.cancel();
                        }
                    };
                }
                fenLeiPopwindow.show(chooice_ll);
                break;
            case R.id.yingyang_ll:
                // Sub-categories depend on the chosen parent, so with no category chosen only a
                // toast is shown and no popup opens.
                if (course_type_parent_id.equals("")) {
                    UtilToast.show("请先选择职业");
                } else {
                    //营养
                    clearLine();
                    yingyang_line_tv.setVisibility(View.VISIBLE);
                    if (zhiYePopwindow == null) {
                        // Built with the current parent id; a new category clears it.
                        zhiYePopwindow = new ZhiYePopwindow(LuBoKeActivity.this, chooice_ll, course_type_parent_id) {
                            @Override
                            protected void setMsg(String id, String content) {
                                // Only the sub-category changes here; the parent id stays, and the
                                // list reloads from page 1.
                                course_type_id = id;
                                yingyang_tv.setText(content);
                                initData(0);
                            }

                            @Override
                            protected void close() {
                                zhiYePopwindow.cancel();
                            }
                        };
                    }
                    zhiYePopwindow.show(chooice_ll);
                }

                break;
            case R.id.more_ll:
                clearLine();
                more_line_tv.setVisibility(View.VISIBLE);
                if (morePopwindow == null) {
                    // Built once with the order value current at that time, then reused for later
                    // opens.
                    morePopwindow = new MorePopwindow(LuBoKeActivity.this, chooice_ll, order_type) {
                        @Override
                        protected void setMsg(String id, String content) {
                            // The chosen sort key replaces order_type, and the list reloads from
                            // page 1 with the category filters kept.
                            order_type = id;
                            more_tv.setText(content);
                            initData(0);
                        }

                        @Override
                        protected void close() {
                            morePopwindow.cancel();
                        }
                    };
                }
                morePopwindow.show(chooice_ll);
                break;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the underline views' space, so the tab layout does not
     * shift. Cancelling all three popups means at most one is open after the caller shows its own.
     */
    private void clearLine() {
        zhiye_line_tv.setVisibility(View.INVISIBLE);
        yingyang_line_tv.setVisibility(View.INVISIBLE);
        more_line_tv.setVisibility(View.INVISIBLE);


        if (fenLeiPopwindow != null) {
            fenLeiPopwindow.cancel();
        }
        if (zhiYePopwindow != null) {
            zhiYePopwindow.cancel();
        }
        if (morePopwindow != null) {
            morePopwindow.cancel();
        }
    }
}
