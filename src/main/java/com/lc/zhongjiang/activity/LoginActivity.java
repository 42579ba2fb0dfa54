/*
 * Logs a user in with a phone number and a password. A tap on the login button checks the fields
 * locally, then asks the server whether the number is registered. Only a positive answer sends the
 * login request itself. On login success, the returned uuid is stored, the main screen starts, any
 * fragment instances that are already alive refresh, and this screen finishes.
 */
package com.lc.zhongjiang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.conn.GetLogin;
import com.lc.zhongjiang.conn.GetValidationMobile;
import com.lc.zhongjiang.fragment.HomeFragment;
import com.lc.zhongjiang.fragment.KaoShiFragment;
import com.lc.zhongjiang.fragment.LuBoFragment;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilMatches;
import com.zcx.helper.util.UtilToast;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.login_phone_et)
    private EditText loginPhoneEt;
    @BoundView(R.id.login_pwd_et)
    private EditText loginPwdEt;
    @BoundView(value = R.id.forget_pwd_tv, isClick = true)
    private TextView forgetPwdTv;
    @BoundView(value = R.id.login_tv, isClick = true)
    private TextView loginTv;
    @BoundView(value = R.id.register_tv, isClick = true)
    private TextView registerTv;
    @BoundView(value = R.id.left_ll, isClick = true)
    private LinearLayout leftLl;
    @BoundView(value = R.id.title_tv)
    private TextView titleTv;

    /**
     * Captured when the button is tapped and read again by the registration callback, so the login
     * request sends the values from that tap.
     */
    private String mobile = "";
    private String password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    private void initView() {
        titleTv.setText("登录");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.login_tv:
                // Both fields are trimmed, so leading and trailing spaces in the password are
                // dropped before it is sent.
                mobile = loginPhoneEt.getText().toString().trim();
                password = loginPwdEt.getText().toString().trim();
                if (mobile.equals("")) {
                    UtilToast.show("请输入手机号码");
                    return;
                }
                if (!UtilMatches.checkMobile(mobile)) {
                    UtilToast.show("请输入正确格式的手机号码");
                    return;
                }
                // The password is checked only for being non-empty; there is no length or format
                // rule.
                if (password.length() == 0) {
                    UtilToast.show("请输入登录密码");
                    return;
                }
                // This only checks registration; the actual login is started from this request's
                // onSuccess.
                getValidationMobile.mobile = mobile;
                getValidationMobile.execute();
                break;
            case R.id.forget_pwd_tv:
                startVerifyActivity(ForgetPwdActivity.class);
                break;
            case R.id.register_tv:
                startVerifyActivity(RegisterActivity.class);
                break;
        }
    }

    private GetLogin getLogin = new GetLogin(new AsyCallBack<GetLogin.LoginInfo>() {

        @Override
        public void onSuccess(String toast, int type, GetLogin.LoginInfo info) throws Exception {
            super.onSuccess(toast, type, info);
            // Stored first; the other screens send this value through readUID on their requests.
            BaseApplication.BasePreferences.saveUID(info.uuid);
            startVerifyActivity(MainActivity.class);
            // Each fragment is reached through its static field and refreshed only if that field
            // is non-null, meaning an instance exists.
            if (HomeFragment.homeFr != null) {
                HomeFragment.homeFr.refreshData();
            }
            if (LuBoFragment.luBoFr != null) {
                LuBoFragment.luBoFr.refreshData();
            }
            if (KaoShiFragment.kaoShiF != null) {
                KaoShiFragment.kaoShiF.refresh();
            }
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Shows the server's login message as a toast.
            UtilToast.show(toast);
        }

    });

    private GetValidationMobile getValidationMobile = new GetValidationMobile(new AsyCallBack<GetValidationMobile.ValidationMobileInfo>() {

        @Override
        public void onSuccess(String toast, int type, GetValidationMobile.ValidationMobileInfo info) throws Exception {
            super.onSuccess(toast, type, info);
            // An is_register of 0 stops with a toast; any other value goes on to log in.
            if (info.is_register == 0) {
                UtilToast.show("该手机号未注册");
            } else {
                getLogin.mobile = mobile;
                getLogin.password = password;
                getLogin.execute(this);
            }
        }

    });
}
