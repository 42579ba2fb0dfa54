/*
 * Collects feedback text and an optional contact, and sends them through GetFeedBack together with
 * the stored UID. Before sending, the submit click checks only that the text is not empty.
 */
package com.lc.zhongjiang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.conn.GetFeedBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 意见反馈: the feedback text (required) and a contact, sent with the current UID. The server's
 * message is shown; the screen closes on success.
 */
public class FanKuiActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(R.id.fankui_content_et)
    private EditText fankuiContentEt;
    @BoundView(R.id.fankui_contact_et)
    private EditText fankuiContactEt;
    @BoundView(isClick = true, value = R.id.fankui_submit_tv)
    private TextView fankuiSubmitTv;

    /**
     * Only onSuccess closes the screen, so after a failed send the typed text stays for another
     * try.
     */
    private GetFeedBack getFeedBack = new GetFeedBack(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankui);
        initView();
    }

    private void initView() {
        titleTv.setText("意见反馈");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.fankui_submit_tv:
                // Both fields are trimmed, so text of only spaces counts as empty and is rejected.
                // The contact may be empty.
                String content = fankuiContentEt.getText().toString().trim();
                String contact = fankuiContactEt.getText().toString().trim();
                if (content.equals("")) {
                    UtilToast.show("请输入反馈内容");
                } else {
                    getFeedBack.content = content;
                    getFeedBack.contact = contact;
                    // No pictures are attached.
                    getFeedBack.picarr = "";
                    // The UID is read at submit time, not when the screen opens.
                    getFeedBack.uuid = BaseApplication.BasePreferences.readUID();
                    getFeedBack.execute();
                }
                break;
        }
    }
}
