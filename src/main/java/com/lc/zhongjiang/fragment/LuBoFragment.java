/*
 * Shows a paged list of recorded courses under three filter dropdowns. Every load goes through
 * initData, which copies the page number and the three filter ids into the shared GetCourseIndex
 * request and runs it with a what code: 0 reloads from page 1, and 1 appends the next page. The
 * callback uses the same code to decide whether to clear the list first, and it keeps the response
 * so load-more can compare the page against total_page. Each dropdown pick sets a filter field and
 * reloads from page 1, and clearLine keeps one dropdown open and one underline shown at a time.
 */
package com.lc.zhongjiang.fragment;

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
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

// 录播界面
public class LuBoFragment extends AppV4Fragment implements View.OnClickListener {
    @BoundView(R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;

    @BoundView(R.id.chooice_ll)
    private LinearLayout chooice_ll;

    @BoundView(R.id.lubo_list_rv)
    private XRecyclerView lubo_list_rv;
    private LuBoAdapter adapter;
    /**
     * Holds every item loaded so far; page 2 is appended to page 1, and the adapter is handed this
     * same list after each load.
     */
    private List<KeChengItem> list = new ArrayList<>();
    /**
     * Last page requested, starting at 1; load-more raises it before sending and the failure path
     * lowers it again.
     */
    private int page = 1;

    @BoundView(R.id.zhiye_tv)
    private TextView zhiye_tv;
    @BoundView(value = R.id.zhiye_ll, isClick = true)
    private LinearLayout zhiye_ll;
    @BoundView(R.id.zhiye_line_tv)
    private TextView zhiye_line_tv;

    @BoundView(R.id.yingyang_tv)
    private TextView yingyang_tv;
    @BoundView(value = R.id.yingyang_ll, isClick = true)
    private LinearLayout yingyang_ll;
    @BoundView(R.id.yingyang_line_tv)
    private TextView yingyang_line_tv;

    @BoundView(R.id.more_tv)
    private TextView more_tv;
    @BoundView(value = R.id.more_ll, isClick = true)
    private LinearLayout more_ll;
    @BoundView(R.id.more_line_tv)
    private TextView more_line_tv;

    /**
     * Each popup is created on first tap and reused after that, so it keeps the ids it was given
     * at creation.
     */
    private FenLeiPopwindow fenLeiPopwindow;
    private ZhiYePopwindow zhiYePopwindow;
    private MorePopwindow morePopwindow;

    public static LuBoFr luBoFr;

    /**
     * Latest response; it stays null until the first load succeeds, and load-more treats null as
     * having no further pages.
     */
    private CourseIndexInfo info;
    private GetCourseIndex getCourseIndex = new GetCourseIndex(new AsyCallBack<CourseIndexInfo>() {
        @Override
        public void onSuccess(String toast, int what, CourseIndexInfo info) throws Exception {
            super.onSuccess(toast, what, info);
            LuBoFragment.this.info=info;
            // A what of 0 means a reload, so the old rows are dropped before the new page is
            // added; with 1 the new items are appended to the rows already shown.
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
            // Both indicators are stopped whichever kind of load just ended, since the callback
            // cannot tell which gesture started it.
            lubo_list_rv.refreshComplete();
            lubo_list_rv.loadMoreComplete();
        }
    });

    /**
     * Filter values sent with every request; they start empty and change only through the dropdown
     * picks.
     */
    private String course_type_parent_id = "";
    private String course_type_id = "";
    private String order_type = "";

    @Override
    protected int layoutId() {
        return R.layout.fragment_lubo;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData(0);

        // Static hook so other screens can make this list reload from page 1; it holds a reference
        // to this fragment instance until its view is gone.
        luBoFr=new LuBoFr() {
            @Override
            public void refreshData() {
                initData(0);
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The hook goes with the views it refreshes; the next view sets it again.
        luBoFr = null;
    }

    public interface LuBoFr{
        void refreshData();
    }

    /**
     * what is 0 for a fresh load and 1 for the next page, and the callback reads it back to choose
     * between replacing and appending.
     */
    private void initData(int what) {
        getCourseIndex.uuid = BaseApplication.BasePreferences.readUID();

        // 重新加载时从第一页开始
        if (what == 0) {
            page = 1;
        }
        getCourseIndex.page = page;

        // These three request fields are set to empty on every call; only the page and the three
        // filter fields change between loads.
        getCourseIndex.course_name = "";//课程名称
        getCourseIndex.is_experience = "";//课程是否体验课
        getCourseIndex.is_quality = "";//课程是否优品课
        getCourseIndex.course_type_parent_id = course_type_parent_id;
        getCourseIndex.course_type_id = course_type_id;
        getCourseIndex.order_type = order_type;

        getCourseIndex.execute(what);
    }


    private void initView() {
        //左边按钮
        leftLl.setVisibility(View.GONE);
        titleTv.setText("录播课程");

        lubo_list_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        lubo_list_rv.setPullRefreshEnabled(true);
        lubo_list_rv.setLoadingMoreEnabled(true);

        lubo_list_rv.setRefreshProgressStyle(22);
        lubo_list_rv.setLoadingMoreProgressStyle(7);
        adapter = new LuBoAdapter(getActivity());
        lubo_list_rv.setAdapter(adapter);
        lubo_list_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // Example: with total_page 3 and page 2, page becomes 3 and is appended; at page 3
                // the toast "暂无更多数据" (no more data) is shown and nothing is sent.
                if(info!=null&&page<info.total_page) {
                    page++;
                    initData(1);
                }else {
                    UtilToast.show("暂无更多数据");
                    // No request runs on this path, so the callback's onEnd never fires; the
                    // indicators must be stopped here or the footer would keep spinning.
                    lubo_list_rv.refreshComplete();
                    lubo_list_rv.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhiye_ll:
                clearLine();
                zhiye_line_tv.setVisibility(View.VISIBLE);
                if (fenLeiPopwindow == null) {
                    // Built with the parent id current at its first creation; later picks do not
                    // rebuild it.
                    fenLeiPopwindow = new FenLeiPopwindow(getActivity(), chooice_ll,course_type_parent_id) {
                        @Override
                        protected void setMsg(String id, String name,String course_type_id,String course_type_name) {
                            // A single pick gives both the parent id and a child id, so both
                            // filters and both labels change together before the reload.
                            course_type_parent_id = id;
                            LuBoFragment.this.course_type_id=course_type_id;
                            zhiYePopwindow = null;

                            zhiye_tv.setText(name);
                            yingyang_tv.setText(course_type_name);
                            initData(0);
                        }

                        @Override
                        protected void close() {
                            fenLeiPopwindow.cancel();
                        }
                    };
                }
                fenLeiPopwindow.show(chooice_ll);
                break;
            case R.id.yingyang_ll:
                // The sub-type list depends on a parent id, so with none chosen only a toast
                // appears; the underlines and any open popup stay as they are.
                if(course_type_parent_id.equals("")){
                    UtilToast.show("请先选择职业");
                }else {
                    clearLine();
                    yingyang_line_tv.setVisibility(View.VISIBLE);
                    if (zhiYePopwindow == null) {
                        // Built with the current parent id; a new category clears it.
                        zhiYePopwindow = new ZhiYePopwindow(getActivity(), chooice_ll,course_type_parent_id) {
                            @Override
                            protected void setMsg(String id, String name) {
                                course_type_id = id;

                                yingyang_tv.setText(name);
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
                    // Starts from the current order_type and is reused afterwards, like the other
                    // two popups.
                    morePopwindow = new MorePopwindow(getActivity(), chooice_ll,order_type) {
                        @Override
                        protected void setMsg(String id, String name) {
                            order_type = id;

                            more_tv.setText(name);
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
    // 线隐藏
    private void clearLine() {
        // Callers hide all three underlines and close any open popup first, then show their own
        // underline, so only one marker is visible.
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
