/*
 * Exam-history list for the stored user id, with a clear action in the title bar. Records load in
 * initData and reload on every resume. The clear button opens a confirmation dialog whose right
 * button asks the server to empty the records, and the local list is emptied on success. After
 * either request ends, the clear button is shown only when the list holds at least one record.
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
import com.lc.zhongjiang.adapter.KaoShiRecordAdapter;
import com.lc.zhongjiang.conn.GetEmptyRecord;
import com.lc.zhongjiang.conn.GetTopicRecord;
import com.lc.zhongjiang.dialog.EmptyDialog;
import com.lc.zhongjiang.model.KaoShiRecordItem;
import com.lc.zhongjiang.model.TopicRecordInfo;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class KaoShiRecordActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(isClick = true, value = R.id.right_tv)
    private TextView rightTv;
    @BoundView(R.id.kaoshi_record_rv)
    private XRecyclerView kaoshi_record_rv;

    private KaoShiRecordAdapter adapter;
    /**
     * Local copy of the records, passed to the adapter with setList after each change.
     */
    private List<KaoShiRecordItem> list = new ArrayList<>();
    private GetTopicRecord getTopicRecord = new GetTopicRecord(new AsyCallBack<TopicRecordInfo>() {
        @Override
        public void onSuccess(String toast, int type, TopicRecordInfo topicRecordInfo) throws Exception {
            super.onSuccess(toast, type, topicRecordInfo);

            // Replaced as a whole rather than appended to, since the list is neither paged nor
            // pulled to refresh.
            list.clear();
            list.addAll(topicRecordInfo.list);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Decided from the list's size: any record shows the clear button, and an empty list
            // hides it.
            if (list.size() > 0) {
                rightTv.setVisibility(View.VISIBLE);
            } else {
                rightTv.setVisibility(View.GONE);
            }
        }
    });
    private GetEmptyRecord getEmptyRecord = new GetEmptyRecord(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            // The local list is cleared only in onSuccess, so records stay on screen unless the
            // server accepts the clear.
            list.clear();
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
            // After a successful clear the list is empty here, which hides the button.
            if (list.size() > 0) {
                rightTv.setVisibility(View.VISIBLE);
            } else {
                rightTv.setVisibility(View.GONE);
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaoshi_record);
        initView();
        initData();
    }

    private void initData() {
        getTopicRecord.uuid = BaseApplication.BasePreferences.readUID();
        getTopicRecord.execute();
    }

    private void initView() {
        titleTv.setText("考试记录");
        rightTv.setText("清空");

        kaoshi_record_rv.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh and load-more are both off, so the only reloads are the initData calls.
        kaoshi_record_rv.setPullRefreshEnabled(false);
        kaoshi_record_rv.setLoadingMoreEnabled(false);
        kaoshi_record_rv.setRefreshProgressStyle(22);
        kaoshi_record_rv.setLoadingMoreProgressStyle(7);
        adapter = new KaoShiRecordAdapter(this);
        kaoshi_record_rv.setAdapter(adapter);
    }

    /**
     * onResume also follows onCreate at launch, and it refetches each time the screen returns to
     * the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.right_tv:
                // The anonymous subclass supplies the two button actions: both dismiss the dialog,
                // and only the right one clears.
                final EmptyDialog emptyDialog = new EmptyDialog(this) {
                    @Override
                    protected void onRight() {

                        // The UID is read again at click time rather than cached.
                        getEmptyRecord.uuid = BaseApplication.BasePreferences.readUID();
                        getEmptyRecord.execute();
                        dismiss();
                    }

                    @Override
                    protected void onLeft() {
                        dismiss();
                    }
                };
                emptyDialog.setTitle("确定清空考试记录?");
                emptyDialog.show();
                break;
        }
    }

}
