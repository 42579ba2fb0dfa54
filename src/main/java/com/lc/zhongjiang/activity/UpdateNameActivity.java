/*
 * Edits one profile field chosen by the type extra: 0 fills nick_name, 1 fills name and 2 fills
 * position_id on GetUserUpdate, and the name extra pre-fills the input. Save trims the input,
 * validates it by type and, when valid, sends the request with the stored UID. Success closes the
 * screen, and onEnd shows the returned message whatever the outcome.
 */
package com.lc.zhongjiang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.conn.GetUserUpdate;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 修改姓名
 */

public class UpdateNameActivity extends BaseActivity implements View.OnClickListener {


    @BoundView(R.id.title_tv)
    private TextView titleTv;

    @BoundView(R.id.update_name_tv)
    private TextView update_name_tv;

    @BoundView(R.id.update_name_et)
    private EditText update_name_et;

    @BoundView(isClick = true, value = R.id.save_tv)
    private TextView save_tv;

    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;

    /**
     * 0, 1 or 2 from the type extra, default 0. It selects the title, the label, which request
     * field is filled and which validation applies.
     */
    private int inType = 0;

    private String name = "";

    private GetUserUpdate getUserUpdate = new GetUserUpdate(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int what, Object o) throws Exception {
            super.onSuccess(toast, what, o);
            finish();
        }

        // onEnd runs after success or failure, so the message shows either way, even as the screen
        // closes.
        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name);
        inType = getIntent().getIntExtra("type", 0);
        // Null when the extra is absent; TextView.setText then shows an empty field.
        name = getIntent().getStringExtra("name");
        initView();
    }

    private void initView() {
        // Any other inType keeps the title and label from the layout.
        if (inType == 0) {
            titleTv.setText("\u4fee\u6539\u6635\u79f0");
            update_name_tv.setText("\u6635\u79f0");
        } else if (inType == 1) {
            titleTv.setText("\u4fee\u6539\u59d3\u540d");
            update_name_tv.setText("\u771f\u5b9e\u59d3\u540d");
        } else if (inType == 2) {
            titleTv.setText("\u4fee\u6539\u804c\u4f4d");
            update_name_tv.setText("\u804c\u4f4d");
        }
        update_name_et.setText(name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.save_tv:
                // This local shadows the name field, which keeps the value passed in.
                String name = update_name_et.getText().toString().trim();
                // Position text only has to be non-empty; no length or character rule applies to
                // it.
                if (inType == 2) {
                    if (!name.equals("") && name.length() >= 1) {
                        getUserUpdate.position_id = name;
                        getUserUpdate.uuid = BaseApplication.BasePreferences.readUID();
                        getUserUpdate.execute();
                    } else {
                        UtilToast.show("\u8bf7\u8f93\u5165\u804c\u4f4d");
                    }
                } else {
                    if (!name.equals("") && name.length() >= 1) {
                        // Nickname and real name must be at most 8 characters and pass
                        // BaseApplication.isUserName. Example: a 9-character entry fails here and
                        // shows the format toast.
                        if (name.length() <= 8 && BaseApplication.isUserName(name)) {
                            // inType is fixed for the screen, so every save fills the same request
                            // field.
                            if (inType == 0) {
                                getUserUpdate.nick_name = name;
                            } else {
                                getUserUpdate.name = name;
                            }
                            getUserUpdate.uuid = BaseApplication.BasePreferences.readUID();
                            getUserUpdate.execute();
                        } else {
                            if (inType == 0) {
                                UtilToast.show("\u6635\u79f0\u683c\u5f0f\u4e3a1\uff5e8\u4f4d\u4e2d\u82f1\u6587\u3001\u6570\u5b57");
                            } else if (inType == 1) {
                                UtilToast.show("\u771f\u5b9e\u59d3\u540d\u683c\u5f0f\u4e3a1\uff5e8\u4f4d\u4e2d\u82f1\u6587\u3001\u6570\u5b57");
                            }
                        }
                    } else {
                        if (inType == 0) {
                            UtilToast.show("\u8bf7\u8f93\u5165\u6635\u79f0");
                        } else if (inType == 1) {
                            UtilToast.show("\u8bf7\u8f93\u5165\u771f\u5b9e\u59d3\u540d");
                        }
                    }
                }
                break;
        }
    }

}
