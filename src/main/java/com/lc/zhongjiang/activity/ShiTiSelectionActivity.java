/*
 * Shows a horizontal row of paper-type filters above a paged, pull-to-refresh item list, and opens
 * a note dialog from a separate request on entry. onCreate builds the views, which also starts the
 * type and note requests. It then loads page 1 and installs the static shiTiA hook, whose
 * chooiceType selects one filter, resets page to 1 and reloads. Every list request goes through
 * initData, which copies page, the stored UID and paper_type_id into the shared GetTopicSimulate
 * object. Its callback uses the what code to tell a fresh load (0, replace the list) from a
 * load-more (1, append).
 */
package com.lc.zhongjiang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.adapter.ShiTiSelectionAdapter;
import com.lc.zhongjiang.adapter.ShiTiTypeAdapter;
import com.lc.zhongjiang.conn.GetAttention;
import com.lc.zhongjiang.conn.GetPaperType;
import com.lc.zhongjiang.conn.GetTopicSimulate;
import com.lc.zhongjiang.dialog.NoteDialog;
import com.lc.zhongjiang.model.AttentionInfo;
import com.lc.zhongjiang.model.PaperTypeInfo;
import com.lc.zhongjiang.model.ShiTiSelectionItem;
import com.lc.zhongjiang.model.ShiTiType;
import com.lc.zhongjiang.model.TopicSimulateInfo;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 试题选择
 */

public class ShiTiSelectionActivity extends BaseActivity implements View.OnClickListener {


    @BoundView(R.id.title_tv)
    private TextView titleTv;

    @BoundView(R.id.shiti_type_rv)
    private RecyclerView shitiTypeRv;

    private ShiTiTypeAdapter typeAdapter;

    /**
     * Type filters with a synthetic first entry whose empty id means no filter; this same list
     * object is handed to typeAdapter.
     */
    private List<ShiTiType> typeList = new ArrayList<>();

    @BoundView(R.id.shiti_list_rv)
    private XRecyclerView shitiListRv;

    /**
     * Accumulates items across pages; the adapter is given this same list after every successful
     * load.
     */
    private List<ShiTiSelectionItem> list = new ArrayList<>();

    private ShiTiSelectionAdapter adapter;

    /**
     * 获取试卷分类
     */
    private GetPaperType getPaperType = new GetPaperType(new AsyCallBack<PaperTypeInfo>() {
        @Override
        public void onSuccess(String toast, int what, PaperTypeInfo info) throws Exception {
            super.onSuccess(toast, what, info);
            // Clearing first keeps a repeated load from duplicating the synthetic entry. That
            // entry starts out chosen, and its empty id matches the initial paper_type_id, so the
            // first list load is unfiltered.
            typeList.clear();
            ShiTiType type = new ShiTiType();
            type.id = "";
            type.title = "\u5168\u90e8";
            type.isChooice = true;
            typeList.add(type);
            typeList.addAll(info.list);
            typeAdapter.setList(typeList);
            typeAdapter.notifyDataSetChanged();
        }
    });

    /**
     * 1-based page of the latest list request; raised before a load-more and lowered again if that
     * load-more fails.
     */
    private int page = 1;
    /**
     * Last successful list response; onLoadMore reads its total_page, and while it is null no
     * load-more is sent.
     */
    private TopicSimulateInfo info;
    private GetTopicSimulate getTopicSimulate = new GetTopicSimulate(new AsyCallBack<TopicSimulateInfo>() {
        @Override
        public void onSuccess(String toast, int what, TopicSimulateInfo topicSimulateInfo) throws Exception {
            super.onSuccess(toast, what, topicSimulateInfo);
            info = topicSimulateInfo;
            // what 0 comes from the first load, a refresh or a type change, so earlier pages are
            // dropped from both list and adapter. Example: after pages 1 and 2 with 10 items each,
            // a refresh leaves 10.
            if (what == 0) {
                list.clear();
                adapter.clear();
            }
            list.addAll(topicSimulateInfo.list);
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
            // Runs after success or failure, so neither the refresh nor the load-more indicator is
            // left spinning.
            shitiListRv.refreshComplete();
            shitiListRv.loadMoreComplete();
        }
    });

    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;

    /**
     * Static hook set in onCreate and cleared in onDestroy; the anonymous object it holds captures
     * this activity.
     */
    public static ShiTiA shiTiA;

    /**
     * Empty means all types; chooiceType replaces it with the chosen type's id.
     */
    private String paper_type_id = "";

    private GetAttention getAttention = new GetAttention(new AsyCallBack<AttentionInfo>() {
        @Override
        public void onSuccess(String toast, int what, AttentionInfo attentionInfo) throws Exception {
            super.onSuccess(toast, what, attentionInfo);
            NoteDialog dialog = new NoteDialog(ShiTiSelectionActivity.this);
            dialog.setContent(attentionInfo.content);
            dialog.show();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiti_selection);
        initView();
        initData(0);
        shiTiA = new ShiTiA() {
            @Override
            public void chooiceType(int position) {
                // Exactly one entry, the one at position, ends up chosen; position must be a valid
                // index into typeList or get throws.
                for (int i = 0; i < typeList.size(); i++) {
                    if (i == position) {
                        typeList.get(i).isChooice = true;
                    } else {
                        typeList.get(i).isChooice = false;
                    }
                }
                typeAdapter.notifyDataSetChanged();
                paper_type_id = typeList.get(position).id;
                // Resetting page before the what 0 load makes the new filter start from its first
                // page.
                page = 1;
                initData(0);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The hook goes with this screen; the next one sets it again.
        shiTiA = null;
    }

    /**
     * what passes through to the callback as the load mode: 0 replaces the list, 1 appends.
     */
    private void initData(int what) {
        getTopicSimulate.page = page;
        getTopicSimulate.uuid = BaseApplication.BasePreferences.readUID();
        getTopicSimulate.paper_type_id = paper_type_id;
        getTopicSimulate.execute(what);
    }

    private void initView() {
        titleTv.setText("\u8bd5\u9898\u9009\u62e9");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shitiTypeRv.setLayoutManager(manager);
        typeAdapter = new ShiTiTypeAdapter(this);
        shitiTypeRv.setAdapter(typeAdapter);

        shitiListRv.setLayoutManager(new LinearLayoutManager(this));
        shitiListRv.setPullRefreshEnabled(true);
        shitiListRv.setLoadingMoreEnabled(true);
        shitiListRv.setRefreshProgressStyle(22);
        shitiListRv.setLoadingMoreProgressStyle(7);
        adapter = new ShiTiSelectionAdapter(this);
        shitiListRv.setAdapter(adapter);
        shitiListRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // Example: with total_page 3 and page 3, no request is sent, so no onEnd will run
                // and the indicators are stopped here directly.
                if (info != null) {
                    if (page < info.total_page) {
                        page++;
                        initData(1);
                    } else {
                        UtilToast.show("\u6682\u65e0\u66f4\u591a\u6570\u636e");
                        shitiListRv.refreshComplete();
                        shitiListRv.loadMoreComplete();
                    }
                } else {
                    UtilToast.show("\u6682\u65e0\u66f4\u591a\u6570\u636e");
                    shitiListRv.refreshComplete();
                    shitiListRv.loadMoreComplete();
                }
            }
        });
        getPaperType.execute();
        getAttention.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
        }
    }

    public interface ShiTiA {
        void chooiceType(int position);
    }

}
