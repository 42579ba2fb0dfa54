/*
 * Course search results for the term passed as "sname", which also becomes the title. onCreate
 * sets up the list, stores the term in the local History table, then loads page 1.
 * GetCourseIndex's callback type separates a fresh load (0, which replaces the rows) from a
 * load-more (1, which appends). The field page is shared by the refresh and load-more handlers and
 * the failure callback, and onEnd stops both loading indicators after either kind of request.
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
import com.lc.zhongjiang.adapter.SearchListAdapter;
import com.lc.zhongjiang.conn.GetCourseIndex;
import com.lc.zhongjiang.db.BaseDB;
import com.lc.zhongjiang.db.History;
import com.lc.zhongjiang.model.CourseIndexInfo;
import com.lc.zhongjiang.model.KeChengItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class SearchListActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(isClick = true,value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(R.id.search_list_rv)
    private XRecyclerView search_list_rv;

    private List<KeChengItem> list = new ArrayList<>();
    private SearchListAdapter adapter;
    /**
     * Last successful response; load-more reads its total_page to decide whether another page
     * exists.
     */
    private CourseIndexInfo info;
    private String sname = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        sname = getIntent().getStringExtra("sname");
        initView();
        insertHistory();
        initData(0);
    }

    /**
     * One-based index of the newest page requested; it is bumped before a load-more and reset to 1
     * on refresh.
     */
    private int page = 1;
    private GetCourseIndex getCourseIndex = new GetCourseIndex(new AsyCallBack<CourseIndexInfo>() {
        @Override
        public void onSuccess(String toast, int type, CourseIndexInfo info) throws Exception {
            super.onSuccess(toast, type, info);
            SearchListActivity.this.info = info;
            // Type 0 empties both the activity list and the adapter before adding rows, and type 1
            // keeps them. For example, page 1 with 10 rows followed by page 2 with 10 rows shows
            // 20.
            if(type == 0){
                list.clear();
                adapter.clear();
            }
            list.addAll(info.list);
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
            // Both indicators are stopped because onEnd cannot tell whether a refresh or a
            // load-more finished.
            search_list_rv.refreshComplete();
            search_list_rv.loadMoreComplete();
        }
    });

    /**
     * Every filter except course_name is reset to an empty string on each call, so the search is
     * by name only. The type passed to execute comes back as the callback's type.
     */
    private void initData(int type){
        getCourseIndex.uuid = BaseApplication.BasePreferences.readUID();
        getCourseIndex.page = page;
        getCourseIndex.course_name = sname;
        getCourseIndex.is_experience = "";
        getCourseIndex.is_quality = "";
        getCourseIndex.course_type_parent_id = "";
        getCourseIndex.course_type_id = "";
        getCourseIndex.order_type = "";
        getCourseIndex.execute(type);
    }

    private void initView() {
        titleTv.setText(sname);
        search_list_rv.setLayoutManager(new LinearLayoutManager(this));
        search_list_rv.setPullRefreshEnabled(false);
        search_list_rv.setLoadingMoreEnabled(false);
        search_list_rv.setRefreshProgressStyle(22);
        search_list_rv.setLoadingMoreProgressStyle(7);
        adapter = new SearchListAdapter(this);
        search_list_rv.setAdapter(adapter);

        search_list_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // Stops when nothing has loaded yet or the last page is reached. With total_page
                // 3, page 3 shows the no-more toast, while page 2 advances to 3 and requests it.
                if(info == null || page >= info.total_page){
                    UtilToast.show("暂无更多数据");
                    search_list_rv.refreshComplete();
                    search_list_rv.loadMoreComplete();
                }else{
                    page++;
                    initData(1);
                }
            }
        });
    }


    /**
     * Deletes a History carrying just this name before counting. If 20 or more rows remain, it
     * drops the first row that queryAll returns, then inserts the term, which keeps the table at
     * no more than 20 rows; for example, 20 stored rows become 19 and then 20 again.
     */
    private void insertHistory(){
        if(!sname.equals("")){
            History history = new History();
            history.name = sname;
            BaseDB.HistoryTable.delete(history);
            List<History> histories = BaseDB.HistoryTable.queryAll();

            if(histories.size() > 19){
                BaseDB.HistoryTable.delete(histories.get(0));
            }
            BaseDB.HistoryTable.insert(history);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_ll:
                finish();
                break;
        }
    }
}
