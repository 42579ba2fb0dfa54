/*
 * Shows a chapter-test list that loads page by page and can be filtered by a horizontal row of
 * type chips and by a search term. Every list request goes through initData, which copies page,
 * paper_name and paper_type_id into the one shared GetTopicChapter request. Type 0 is a fresh
 * first page that replaces the rows, and type 1 is a further page that is appended. The chips come
 * from GetPaperType with a built entry put in front. A chip pick arrives through the static
 * zhangJieTestA hook, which resets the page and reloads, and onEnd stops both spinners after each
 * list request.
 */
package com.lc.zhongjiang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.adapter.ShiTiTypeAdapter;
import com.lc.zhongjiang.adapter.ZhangJieTestAdapter;
import com.lc.zhongjiang.conn.GetPaperType;
import com.lc.zhongjiang.conn.GetTopicChapter;
import com.lc.zhongjiang.model.PaperTypeInfo;
import com.lc.zhongjiang.model.ShiTiType;
import com.lc.zhongjiang.model.TiNumsItem;
import com.lc.zhongjiang.model.TopicChapterInfo;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class ZhangJieTestActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(value = R.id.left_ll, isClick = true)
    private LinearLayout leftLl;
    @BoundView(value = R.id.title_tv)
    private TextView titleTv;
    @BoundView(R.id.zjtest_list_rv)
    private XRecyclerView zjtest_list_rv;
    private ZhangJieTestAdapter adapter;
    @BoundView(R.id.search_et)
    private EditText searchEt;
    @BoundView(R.id.shiti_type_rv)
    private RecyclerView shitiTypeRv;
    private ShiTiTypeAdapter typeAdapter;
    private List<ShiTiType> typeList = new ArrayList<>();
    private List<TiNumsItem> list = new ArrayList<>();
    /**
     * Static hook set in onCreate and cleared in onDestroy, so code outside this class can forward
     * a chip pick here; it is null before onCreate and after onDestroy.
     */
    public static ZhangJieTestA zhangJieTestA;
    public String paper_name = "";
    /**
     * 1-based number of the page last asked for; it is raised before a load-more is sent and reset
     * to 1 by search, chip pick or refresh.
     */
    private int page = 1;
    /**
     * Last successful list response; onLoadMore reads its total_page to decide whether another
     * page exists, and it stays null until a load succeeds.
     */
    private TopicChapterInfo info;
    private GetTopicChapter getTopicChapter = new GetTopicChapter(new AsyCallBack<TopicChapterInfo>() {
        @Override
        public void onSuccess(String toast, int type, TopicChapterInfo topicChapterInfo) throws Exception {
            super.onSuccess(toast, type, topicChapterInfo);
            info = topicChapterInfo;
            // Type 0 is a first-page load from start, search, chip pick or refresh, so old rows go
            // before the new page is added; type 1 appends.
            if (type == 0) {
                list.clear();
                adapter.clear();
            }
            list.addAll(topicChapterInfo.list);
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
            // Both spinners are stopped on every end, since this one callback serves first-page
            // loads and load-more alike.
            zjtest_list_rv.refreshComplete();
            zjtest_list_rv.loadMoreComplete();
        }
    });

    private GetPaperType getPaperType = new GetPaperType(new AsyCallBack<PaperTypeInfo>() {
        @Override
        public void onSuccess(String toast, int type, PaperTypeInfo paperTypeInfo) throws Exception {
            super.onSuccess(toast, type, paperTypeInfo);
            // Clearing first keeps a second response from doubling the chips; the built first
            // entry starts chosen and carries an empty id, the same value paper_type_id starts
            // with, so the chosen chip matches the first list request.
            typeList.clear();
            ShiTiType first = new ShiTiType();
            first.id = "";
            first.title = "全部";
            first.isChooice = true;
            typeList.add(first);
            typeList.addAll(paperTypeInfo.list);
            typeAdapter.setList(typeList);
            typeAdapter.notifyDataSetChanged();
        }
    });

    /**
     * Type filter sent with each list request; set from the picked chip's id.
     */
    private String paper_type_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhangjie_test);
        initView();
        // Runs after initView because the callbacks use the adapters and list view set up there.
        initData(0);

        zhangJieTestA = new ZhangJieTestA() {
            @Override
            public void chooiceType(int position) {
                // Exactly one chip ends up chosen; e.g. picking position 2 of 4 sets only index 2
                // true and the other three false. Position must be a valid index into typeList, or
                // the get below throws.
                for (int i = 0; i < typeList.size(); i++) {
                    if (i == position) {
                        typeList.get(i).isChooice = true;
                    } else {
                        typeList.get(i).isChooice = false;
                    }
                }
                typeAdapter.notifyDataSetChanged();
                paper_type_id = typeList.get(position).id;
                // Page goes back to 1 so the filtered list starts from its first page and the type
                // 0 result replaces the old rows.
                page=1;
                initData(0);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The hook goes with this screen; the next one sets it again.
        zhangJieTestA = null;
    }

    private void initData(int type) {
        // Each call refills all four fields of the shared request, so the current page and filters
        // go out together.
        getTopicChapter.uid = BaseApplication.BasePreferences.readUID();
        getTopicChapter.page = page;
        getTopicChapter.paper_name = paper_name;
        getTopicChapter.paper_type_id = paper_type_id;
        getTopicChapter.execute(type);
    }

    private void initView() {
        titleTv.setText("章节测试");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shitiTypeRv.setLayoutManager(manager);
        typeAdapter = new ShiTiTypeAdapter(this);
        shitiTypeRv.setAdapter(typeAdapter);

        zjtest_list_rv.setLayoutManager(new LinearLayoutManager(this));
        // Only load-more is on here; the list starts over at page 1 through search or a chip pick
        // instead.
        zjtest_list_rv.setPullRefreshEnabled(false);
        zjtest_list_rv.setLoadingMoreEnabled(true);
        zjtest_list_rv.setRefreshProgressStyle(22);
        zjtest_list_rv.setLoadingMoreProgressStyle(7);
        adapter = new ZhangJieTestAdapter(this);
        zjtest_list_rv.setAdapter(adapter);

        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Acting only on the key-up of Enter runs one search per press; returning true
                // consumes the key so the text box does not handle it.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) { //修改回车键功能
                    Log.e("MainActivity", "onKey: 按下回车键");
                    paper_name = searchEt.getText().toString().trim();
                    page = 1;
                    initData(0);
                    return true;
                }
                return false;
            }
        });
        zjtest_list_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData(0);
            }

            @Override
            public void onLoadMore() {
                if (info != null) {
                    // E.g. with page 2 and total_page 3, page becomes 3 and is fetched as type 1;
                    // at page 3 the check fails, a toast shows, and the spinners are stopped here
                    // because no request will reach onEnd.
                    if (page < info.total_page) {
                        page++;
                        initData(1);
                    } else {
                        UtilToast.show("暂无更多数据");
                        zjtest_list_rv.refreshComplete();
                        zjtest_list_rv.loadMoreComplete();
                    }
                } else {
                    UtilToast.show("暂无更多数据");
                    zjtest_list_rv.refreshComplete();
                    zjtest_list_rv.loadMoreComplete();
                }
            }
        });

        // Chip types are requested once per screen, right after the list view is set up.
        getPaperType.execute();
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
     * Contract behind zhangJieTestA; position indexes typeList.
     */
    public interface ZhangJieTestA {
        void chooiceType(int position);
    }
}
