/*
 * Lists the current user's wrong answers: GetErrorBook is sent with the saved UID, and its
 * callback swaps the result into the adapter. The request runs in onCreate and again in every
 * onResume, so the list reloads each time the screen comes back into view.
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
import com.lc.zhongjiang.adapter.CuoTiAdapter;
import com.lc.zhongjiang.conn.GetErrorBook;
import com.lc.zhongjiang.model.ErrorBookInfo;
import com.lc.zhongjiang.model.TiNumsItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class CuoTiActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.cuoti_list_rv)
    private XRecyclerView cuoti_list_rv;

    private CuoTiAdapter adapter;
    private List<TiNumsItem> list = new ArrayList<>();
    /**
     * Created with the activity, so one request object is reused for every fetch.
     */
    private GetErrorBook getErrorBook = new GetErrorBook(new AsyCallBack<ErrorBookInfo>() {
        @Override
        public void onSuccess(String t, int code, ErrorBookInfo result) throws Exception {
            super.onSuccess(t, code, result);
            // Clearing before addAll makes each response replace the rows, so repeated fetches do
            // not stack up.
            list.clear();
            list.addAll(result.list);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuoti);
        initView();
        initData();
    }

    private void initData() {
        // readUID gives "" when no user id was saved, and the request is sent anyway.
        getErrorBook.uuid = BaseApplication.BasePreferences.readUID();
        getErrorBook.execute();
    }

    private void initView() {
        titleTv.setText("错题本");
        cuoti_list_rv.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh and load-more are off, so the rows change only through the request
        // callback.
        cuoti_list_rv.setPullRefreshEnabled(false);
        cuoti_list_rv.setLoadingMoreEnabled(false);
        cuoti_list_rv.setRefreshProgressStyle(22);
        cuoti_list_rv.setLoadingMoreProgressStyle(7);
        adapter = new CuoTiAdapter(this);
        cuoti_list_rv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after the first onCreate, so opening the screen sends the request
        // twice.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
        }
    }
}
