/*
 * Shows the signed-in user's collected questions as a single list with no paging. initData sends
 * GetCollection with the user id read from BaseApplication preferences, and the success callback
 * replaces the shared list's contents and hands the list to the adapter. The request runs from
 * onCreate and again from every onResume. The search icon opens SearchActivity with a type extra
 * of 2.
 */
package com.lc.zhongjiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.adapter.ShiTiCollectAdapter;
import com.lc.zhongjiang.conn.GetCollection;
import com.lc.zhongjiang.model.CollectionInfo;
import com.lc.zhongjiang.model.ShiTiCollectItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

//试题收藏
public class ShiTiCollectActivity extends BaseActivity implements View.OnClickListener{

    @BoundView(isClick = true,value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(value = R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true,value = R.id.right_img1_ll)
    private LinearLayout rightImg1Ll;
    @BoundView(value = R.id.right_img1)
    private ImageView rightImg1;
    @BoundView(value = R.id.shiti_collect_list_rv)
    private XRecyclerView shiti_collect_list_rv;
    private ShiTiCollectAdapter adapter;
    /**
     * Owned by this activity. It is cleared and refilled on each successful response, then passed
     * to the adapter.
     */
    private List<ShiTiCollectItem> list = new ArrayList<>();

    private GetCollection getCollection = new GetCollection(new AsyCallBack<CollectionInfo>() {
        @Override
        public void onSuccess(String toast, int type, CollectionInfo collectionInfo) throws Exception {
            super.onSuccess(toast, type, collectionInfo);
            // Clearing before adding makes each response replace the previous contents instead of
            // appending to them. This matters because the request repeats on every resume.
            list.clear();
            list.addAll(collectionInfo.list);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiti_collect);
        initView();
        initData();
    }

    private void initData() {
        // The user id is read on each call rather than kept, so every request uses the value
        // stored at that moment.
        getCollection.uuid = BaseApplication.BasePreferences.readUID();
        getCollection.execute();
    }

    private void initView() {
        titleTv.setText("试题收藏");
        rightImg1Ll.setVisibility(View.VISIBLE);
        rightImg1.setImageResource(R.mipmap.sousuo_hei);
        ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(rightImg1, 34, 34);
        shiti_collect_list_rv.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh and load-more are both off, so the list only changes through initData.
        shiti_collect_list_rv.setPullRefreshEnabled(false);
        shiti_collect_list_rv.setLoadingMoreEnabled(false);
        shiti_collect_list_rv.setRefreshProgressStyle(22);
        shiti_collect_list_rv.setLoadingMoreProgressStyle(7);
        adapter = new ShiTiCollectAdapter(this);
        shiti_collect_list_rv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so opening the screen sends the request from
        // both methods. On later resumes, such as returning from the search screen, the list is
        // reloaded.
        super.onResume();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_ll:
                finish();
                break;
            case R.id.right_img1_ll:
                startActivity(new Intent(this,SearchActivity.class).putExtra("type",2));
                break;
        }
    }

}
