package com.lc.zhongjiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.zhongjiang.R;
import com.lc.zhongjiang.conn.GetSendMsg;
import com.lc.zhongjiang.conn.GetValidationMobile;
import com.lc.zhongjiang.conn.GetValidationNoteCode;
import com.lc.zhongjiang.view.AppGetVerification;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilMatches;
import com.zcx.helper.util.UtilToast;

/**
 * First step of signing up: the phone number and its SMS code. Getting a code checks that the number
 * is not registered yet, then sends a "register" code. A checked code leads to the nickname screen.
 * This screen stays open under the chain; SetPwdActivity closes it through AppManager.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(R.id.register_phone_et)
    private EditText registerPhoneEt;
    @BoundView(R.id.register_code_et)
    private EditText registerCodeEt;
    @BoundView(isClick = true, value = R.id.register_get_code)
    private AppGetVerification registerGetCode;
    @BoundView(isClick = true, value = R.id.register_next_tv)
    private TextView registerNextTv;

    /**
     * The number last read from the box.
     */
    private String mobile = "";
    /**
     * The number the code went to. It stays "" until a send succeeds, so the next step fails until
     * then.
     */
    private String tel = "";
    private String code = "";

    /**
     * A registered number (is_register not 0) stops the chain with a toast; otherwise the
     * "register" SMS code is sent.
     */
    private GetValidationMobile getValidationMobile = new GetValidationMobile(new AsyCallBack<GetValidationMobile.ValidationMobileInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetValidationMobile.ValidationMobileInfo o) throws Exception {
            super.onSuccess(toast, type, o);
            if (o.is_register != 0) {
                UtilToast.show("该手机号已注册");
            } else {
                // Sends the code to the number that was just checked, not the box's current text.
                getSendMsg.mobile = getValidationMobile.mobile;
                getSendMsg.type = "register";
                getSendMsg.execute();
            }
        }
    });

    private GetSendMsg getSendMsg = new GetSendMsg(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            // The countdown starts only once the code was actually sent.
            registerGetCode.startCountDown();
            // tel is set only here, so it always holds the number a code last went to.
            tel = getSendMsg.mobile;
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });

    /**
     * A checked code opens the nickname step with the number the code went to.
     */
    private GetValidationNoteCode getValidationNoteCode = new GetValidationNoteCode(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            // tel equals the box's number here, since the next step refuses any other.
            startActivity(new Intent(RegisterActivity.this, SetNicknameActivity.class).putExtra("mobile", tel));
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
        setContentView(R.layout.activity_register);
        initView();
    }

    private void initView() {
        titleTv.setText("注册");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.register_get_code:
                // Empty and malformed numbers are caught before any request; the next step repeats
                // the same checks.
                mobile = registerPhoneEt.getText().toString().trim();
                if (mobile.equals("")) {
                    UtilToast.show("请输入手机号码");
                    return;
                }
                if (!UtilMatches.checkMobile(mobile)) {
                    UtilToast.show("请输入正确格式的手机号码");
                    return;
                }
                getValidationMobile.mobile = mobile;
                getValidationMobile.execute();
                break;
            case R.id.register_next_tv:
                mobile = registerPhoneEt.getText().toString().trim();
                code = registerCodeEt.getText().toString().trim();
                if (mobile.equals("")) {
                    UtilToast.show("请输入手机号码");
                    return;
                }
                if (!UtilMatches.checkMobile(mobile)) {
                    UtilToast.show("请输入正确格式的手机号码");
                    return;
                }
                if (code.equals("")) {
                    UtilToast.show("请输入验证码");
                    return;
                }
                // The number in the box must be the one the code was sent to.
                if (!tel.equals(mobile)) {
                    UtilToast.show("输入手机号与验证码不匹配");
                    return;
                }
                // Checks the code against the number it was sent to. The type must match the
                // "register" used when sending.
                getValidationNoteCode.mobile = tel;
                getValidationNoteCode.type = "register";
                getValidationNoteCode.msgcode = code;
                getValidationNoteCode.execute();
                break;
        }
    }
}
