/*
 * Search entry screen: it shows hot keywords and the user's past search records, then opens a
 * result screen for whichever term is typed or tapped. The intent extra "type" (default 1) picks
 * the mode: 1 means course search with the hot-word section shown, and any other value means
 * question search with that section hidden. Hot words are fetched once in onCreate. Records are
 * fetched again in every onResume, so coming back from a result screen refreshes the history.
 * Typed input, hot-word taps and history taps all end in jump, which routes by the same mode.
 */
package com.lc.zhongjiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.conn.GetDeleteRecord;
import com.lc.zhongjiang.conn.GetKeyword;
import com.lc.zhongjiang.conn.GetRecord;
import com.lc.zhongjiang.db.History;
import com.lc.zhongjiang.model.HotWordItem;
import com.lc.zhongjiang.model.KeywordInfo;
import com.lc.zhongjiang.model.RecordInfo;
import com.lc.zhongjiang.view.HistoryView;
import com.lc.zhongjiang.view.HotLayout;
import com.lc.zhongjiang.view.HotWordView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(isClick = true,value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(R.id.search_et)
    private EditText searchEt;
    @BoundView(R.id.hotWordView)
    private HotWordView hotWordView;
    @BoundView(R.id.historyView)
    private HistoryView historyView;
    @BoundView(isClick = true,value = R.id.search_delete_ll)
    private LinearLayout search_delete_ll;
    @BoundView(R.id.search_hotWord_ll)
    private LinearLayout search_hotWord_ll;
    @BoundView(R.id.history_rl)
    private RelativeLayout history_rl;



    /**
     * These lists are the backing lists handed to the custom views; each callback clears them and
     * refills them in place rather than replacing the reference.
     */
    private List<HotWordItem> hotWordItems = new ArrayList<>();
    private List<History> histories = new ArrayList<>();

    /**
     * Replaces the whole hot-word set with the server list on each success; earlier words are not
     * merged in.
     */
    private GetKeyword getKeyword = new GetKeyword(new AsyCallBack<KeywordInfo>() {
        @Override
        public void onSuccess(String toast, int type, KeywordInfo info) throws Exception {
            super.onSuccess(toast, type, info);

            hotWordItems.clear();
            hotWordItems.addAll(info.list);
            hotWordView.setItemlist(hotWordItems);
        }
    });
    private GetRecord getRecord = new GetRecord(new AsyCallBack<RecordInfo>() {
        @Override
        public void onSuccess(String toast, int type, RecordInfo info) throws Exception {
            super.onSuccess(toast, type, info);

            histories.clear();
            histories.addAll(info.list);
            historyView.setItemlist(histories);
        }

        // Visibility follows what histories holds when the request ends: at least one record shows
        // both the header and the list, and none hides both.
        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            if(histories.size() > 0){
                history_rl.setVisibility(View.VISIBLE);
                historyView.setVisibility(View.VISIBLE);
            }else{
                history_rl.setVisibility(View.GONE);
                historyView.setVisibility(View.GONE);
            }
        }
    });
    private GetDeleteRecord getDeleteRecord = new GetDeleteRecord(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);

            // After a successful delete, only the local list is emptied and the section is hidden;
            // no new record request is sent.
            histories.clear();
            history_rl.setVisibility(View.GONE);
            historyView.setVisibility(View.GONE);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // The request's message is toasted from onEnd rather than onSuccess.
            UtilToast.show(toast);
        }
    });








    /**
     * Read from the intent before initView runs, because initView and jump both branch on it.
     */
    private int inType = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        inType = getIntent().getIntExtra("type",1);

        initView();
        initData();
    }

    private void initData() {
        getKeyword.execute();
    }

    private void initView() {
        if(inType == 1){
            titleTv.setText("搜索课程");
            search_hotWord_ll.setVisibility(View.VISIBLE);
        }else{
            titleTv.setText("搜索试题");
            search_hotWord_ll.setVisibility(View.GONE);
        }

        // Only ENTER on ACTION_UP triggers a search, so one key press searches once. ENTER's
        // ACTION_DOWN returns false and falls through to the default handling. Blank or
        // whitespace-only input shows a prompt; otherwise the field is cleared before the jump so
        // the screen is empty on return.
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    Log.e("MainActivity", "onKey: 按下回车键");
                    String str = searchEt.getText().toString().trim();
                    if(str.equals("")){
                        UtilToast.show("请输入搜索内容");
                    }else{
                        searchEt.setText("");
                        jump(str);
                    }

                    return true;
                }
                return false;
            }
        });

        hotWordView.setOnItemClickListener(new HotLayout.OnItemClickListener<HotWordItem>() {
            @Override
            public void onItemClick(View view, boolean isSelect, HotWordItem item) {
                jump(item.title);
            }
        });

        historyView.setOnItemClickListener(new HotLayout.OnItemClickListener<History>() {
            @Override
            public void onItemClick(View view, boolean isSelect, History item) {
                jump(item.name);
            }
        });
    }


    /**
     * Mode 1 opens the course result list and any other mode opens the question results; both
     * receive the term as "sname".
     */
    private void jump(String sname){
        if(inType == 1){
            startActivity(new Intent(SearchActivity.this,SearchListActivity.class).putExtra("sname",sname));
        }else{
            startActivity(new Intent(SearchActivity.this,SearchShiTiActivity.class).putExtra("sname",sname));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The request object is shared and reused, so UID and type are set again right before each
        // execute. For example, inType 2 is sent as the string "2".
        getRecord.uuid = BaseApplication.BasePreferences.readUID();
        getRecord.type = inType + "";
        getRecord.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_ll:
                finish();
                break;
            case R.id.search_delete_ll:
                // The delete is scoped by the same UID and type string as the record fetch, so it
                // targets the history of the current mode.
                getDeleteRecord.uuid = BaseApplication.BasePreferences.readUID();
                getDeleteRecord.type = inType + "";
                getDeleteRecord.execute();
                break;
        }
    }
}
