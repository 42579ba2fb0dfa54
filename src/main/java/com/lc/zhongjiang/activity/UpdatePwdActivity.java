/*
 * Changes the password: the confirm tap reads the old and new entries, trims them and checks them
 * in order. If all checks pass, it sends GetChangePassword with the stored UID. Success closes the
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
import com.lc.zhongjiang.conn.GetChangePassword;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 修改密码
 */

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {


    @BoundView(R.id.title_tv)
    private TextView titleTv;

    @BoundView(R.id.update_pwd_pwd_et)
    private EditText updatePwdPwdEt;

    @BoundView(R.id.update_pwd_newPwd_et)
    private EditText updatePwdNewPwdEt;

    @BoundView(isClick = true, value = R.id.update_pwd_confirm_tv)
    private TextView updatePwdConfirmTv;

    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;

    /**
     * pwd1 and pwd2 hold the trimmed entries from the latest confirm tap and are overwritten on
     * each tap.
     */
    private String pwd1 = "";

    private String pwd2 = "";

    private GetChangePassword getChangePassword = new GetChangePassword(new AsyCallBack<Object>(){
        @Override
        public void onSuccess(String toast, int what, Object o) throws Exception {
            super.onSuccess(toast, what, o);
            finish();
        }

        // Runs after success or failure, so the returned message is always shown.
        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        initView();
    }

    private void initView() {
        titleTv.setText("\u4fee\u6539\u5bc6\u7801");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.update_pwd_confirm_tv:
                pwd1 = updatePwdPwdEt.getText().toString().trim();
                // Trimming means leading or trailing spaces never reach the request.
                pwd2 = updatePwdNewPwdEt.getText().toString().trim();
                // Checks stop at the first failure, so each tap shows at most one toast and sends
                // nothing.
                if (pwd1.length() == 0) {
                    UtilToast.show("\u8bf7\u8f93\u5165\u539f\u5bc6\u7801");
                    return;
                }
                if (pwd2.length() == 0) {
                    UtilToast.show("\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801");
                    return;
                }
                // The new password must be 6 to 12 characters after trimming: 5 fails, 6 and 12
                // pass, 13 fails. The old one only has to be non-empty.
                if (pwd2.length() < 6 || pwd2.length() > 12) {
                    UtilToast.show("\u5bc6\u7801\u957f\u5ea6\u4e3a6-12\u4f4d");
                    return;
                }
                // The fields are set on the shared request object just before execute, so each
                // send carries this tap's values.
                getChangePassword.uuid = BaseApplication.BasePreferences.readUID();
                getChangePassword.old_password = pwd1;
                getChangePassword.new_password = pwd2;
                getChangePassword.execute();
                break;
        }
    }

}
