/*
 * Shows experts in a two-column grid that loads page by page. initData copies the current page
 * into the shared GetTeacherIndex request and sends it with a type flag. Type 0 is the first page
 * from start or pull-to-refresh and replaces the list, and type 1 is a load-more and appends. The
 * response's total_page, kept in info, decides whether load-more asks for another page, and onEnd
 * stops both spinners after each request.
 */
package com.lc.zhongjiang.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.adapter.ZhuanJiaListAdapter;
import com.lc.zhongjiang.conn.GetTeacherIndex;
import com.lc.zhongjiang.model.TeacherIndexInfo;
import com.lc.zhongjiang.model.ZhuanJiaItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class ZhuanJiaListActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(value = R.id.left_ll, isClick = true)
    private LinearLayout leftLl;
    @BoundView(value = R.id.title_tv)
    private TextView titleTv;
    @BoundView(R.id.zhuanjia_list_rv)
    private XRecyclerView zhuanjia_list_rv;
    private ZhuanJiaListAdapter adapter;
    /**
     * Rows shown so far across all loaded pages; handed to the adapter after each success.
     */
    private List<ZhuanJiaItem> list = new ArrayList<>();
    private GetTeacherIndex getTeacherIndex = new GetTeacherIndex(new AsyCallBack<TeacherIndexInfo>() {
        @Override
        public void onSuccess(String toast, int type, TeacherIndexInfo teacherIndexInfo) throws Exception {
            super.onSuccess(toast, type, teacherIndexInfo);
            info = teacherIndexInfo;
            // Type 0 results replace everything, so a refresh does not stack duplicates on top of
            // old rows.
            if (type==0){
                list.clear();
                adapter.clear();
            }
            list.addAll(teacherIndexInfo.list);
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
            // Stopped together because this one callback ends both refresh and load-more requests.
            zhuanjia_list_rv.refreshComplete();
            zhuanjia_list_rv.loadMoreComplete();
        }
    });
    /**
     * Last successful page response, null until the first load succeeds; read by onLoadMore.
     */
    private TeacherIndexInfo info;
    /**
     * 1-based page last asked for; bumped before a load-more and reset to 1 on refresh.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanjia_list);
        initView();
        initData(0);
    }

    private void initData(int type) {
        getTeacherIndex.page = page;
        getTeacherIndex.execute(type);
    }

    private void initView() {
        titleTv.setText("专家风采");
        zhuanjia_list_rv.setLayoutManager(new GridLayoutManager(this,2));
        zhuanjia_list_rv.setPullRefreshEnabled(true);
        zhuanjia_list_rv.setLoadingMoreEnabled(true);
        zhuanjia_list_rv.setRefreshProgressStyle(22);
        zhuanjia_list_rv.setLoadingMoreProgressStyle(7);
        adapter = new ZhuanJiaListAdapter(this);
        zhuanjia_list_rv.setAdapter(adapter);

        zhuanjia_list_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so the type 0 result replaces the whole list.
                page = 1;
                initData(0);
            }

            @Override
            public void onLoadMore() {
                if (info != null) {
                    // E.g. page 3 of total_page 5 becomes page 4 and loads as type 1; once page
                    // reaches 5 no request is sent.
                    if (page < info.total_page) {
                        page++;
                        initData(1);
                    } else {
                        UtilToast.show("暂无更多数据");
                        // No request is sent on this path, so onEnd never runs and the spinners
                        // must be stopped here.
                        zhuanjia_list_rv.refreshComplete();
                        zhuanjia_list_rv.loadMoreComplete();
                    }
                } else {
                    // Without a first successful response there is no page count, so load-more
                    // ends at once.
                    UtilToast.show("暂无更多数据");
                    zhuanjia_list_rv.refreshComplete();
                    zhuanjia_list_rv.loadMoreComplete();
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
}
