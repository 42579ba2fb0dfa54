/*
 * Question search results for the term passed as "sname": a single GetTopicSearch request is sent
 * from onCreate, and its result replaces the list. It reuses the question-collection layout and
 * adapter, hides the right-hand title button, and turns off pull-to-refresh and load-more, so only
 * the one response is shown.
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
import com.lc.zhongjiang.adapter.ShiTiCollectAdapter;
import com.lc.zhongjiang.conn.GetTopicSearch;
import com.lc.zhongjiang.model.CollectionInfo;
import com.lc.zhongjiang.model.ShiTiCollectItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class SearchShiTiActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(isClick = true,value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true,value = R.id.right_img1_ll)
    private LinearLayout rightImg1Ll;
    @BoundView(R.id.shiti_collect_list_rv)
    private XRecyclerView shiti_collect_list_rv;

    private List<ShiTiCollectItem> list = new ArrayList<>();
    private ShiTiCollectAdapter adapter;
    /**
     * Each success clears the list and refills it with the response, so the adapter always shows
     * exactly one response.
     */
    private GetTopicSearch getTopicSearch = new GetTopicSearch(new AsyCallBack<CollectionInfo>() {
        @Override
        public void onSuccess(String toast, int type, CollectionInfo info) throws Exception {
            super.onSuccess(toast, type, info);

            list.clear();
            list.addAll(info.list);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiti_collect);
        key = getIntent().getStringExtra("sname");
        initView();
        initData();
    }

    /**
     * Field initializers run at construction, before onCreate, so this default is replaced by the
     * intent extra.
     */
    private String key = "";
    private void initData() {
        getTopicSearch.uuid = BaseApplication.BasePreferences.readUID();
        getTopicSearch.key = key;
        getTopicSearch.execute();
    }

    private void initView() {
        titleTv.setText("搜索结果");
        // The shared collection layout has a right-side action that this screen hides.
        rightImg1Ll.setVisibility(View.GONE);
        shiti_collect_list_rv.setLayoutManager(new LinearLayoutManager(this));
        // With refresh and load-more turned off there is no paging; the request sends only the UID
        // and key.
        shiti_collect_list_rv.setPullRefreshEnabled(false);
        shiti_collect_list_rv.setLoadingMoreEnabled(false);
        shiti_collect_list_rv.setRefreshProgressStyle(22);
        shiti_collect_list_rv.setLoadingMoreProgressStyle(7);
        adapter = new ShiTiCollectAdapter(this);
        shiti_collect_list_rv.setAdapter(adapter);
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
