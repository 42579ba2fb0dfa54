/*
 * Drives a password-reset screen in two phases. Tapping the code button first checks the typed
 * number with the server, and only a registered number goes on to a code SMS of type "forget". A
 * successful send starts the button's countdown and records that number in tel. The confirm button
 * then validates the form locally and submits tel, the code and the new password, and the screen
 * closes on success. The requests chain through their callbacks and share the activity's string
 * fields, so tel stays empty until a code has really been sent.
 */
package com.lc.zhongjiang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.conn.GetForgotPassword;
import com.lc.zhongjiang.conn.GetSendMsg;
import com.lc.zhongjiang.conn.GetValidationMobile;
import com.lc.zhongjiang.conn.GetValidationNoteCode;
import com.lc.zhongjiang.view.AppGetVerification;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.forget_pwd_phone_et)
    private EditText forgetPwdPhoneEt;
    @BoundView(R.id.forget_pwd_code_et)
    private EditText forgetPwdCodeEt;
    @BoundView(isClick = true, value = R.id.forget_pwd_get_code)
    private AppGetVerification forgetPwdGetCode;
    @BoundView(R.id.forget_pwd_newpwd_et)
    private EditText forgetPwdNewpwdEt;
    @BoundView(R.id.forget_pwd_qr_pwd_et)
    private EditText forgetPwdQrPwdEt;
    @BoundView(isClick = true, value = R.id.forget_pwd_confirm_tv)
    private TextView forgetPwdConfirmTv;
    /**
     * Reset request: onSuccess closes the activity, while onEnd shows the toast text the request
     * returns.
     */
    private GetForgotPassword getForgotPassword = new GetForgotPassword(new AsyCallBack<Object>() {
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
    /**
     * Registration check run before any code is sent; its result decides whether an SMS is
     * requested at all.
     */
    private GetValidationMobile getValidationMobile = new GetValidationMobile(new AsyCallBack<GetValidationMobile.ValidationMobileInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetValidationMobile.ValidationMobileInfo o) throws Exception {
            super.onSuccess(toast, type, o);
            // When is_register is 0, a toast says the number is not registered and no SMS is sent;
            // any other value goes on to the send.
            if (o.is_register == 0) {
                UtilToast.show("该手机号未注册");
            } else {
                // The number that was checked, even if the box has changed since.
                getSendMsg.mobile = getValidationMobile.mobile;
                // The send request goes out with type "forget", chained straight from the
                // registration check rather than from the click.
                getSendMsg.type = "forget";
                getSendMsg.execute();
            }
        }
    });
    /**
     * mobile holds the number read from the box at the latest click; tel holds the number a code
     * was actually sent to, and stays "" until a send succeeds.
     */
    private String mobile = "";
    private String tel = "";
    private GetSendMsg getSendMsg = new GetSendMsg(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            // The countdown starts only in onSuccess, so a send that does not succeed never starts
            // it.
            forgetPwdGetCode.startCountDown();
            // Recording the sent-to number here lets confirm reject a form whose phone box was
            // edited after the code was sent.
            tel = getSendMsg.mobile;
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
    /**
     * Code-check request: on success it copies tel, code and pwd1 into the reset request and runs
     * it, so those fields must be filled before this executes.
     */
    private GetValidationNoteCode getValidationNoteCode = new GetValidationNoteCode(
            new AsyCallBack<Object>() {
                @Override
                public void onSuccess(String toast, int type, Object o) throws Exception {
                    super.onSuccess(toast, type, o);
                    getForgotPassword.mobile = tel;
                    getForgotPassword.msgcode = code;
                    getForgotPassword.password = pwd1;
                    getForgotPassword.execute();
                }

                @Override
                public void onEnd(String toast, int type) throws Exception {
                    super.onEnd(toast, type);
                    UtilToast.show(toast);
                }
            }
    );
    /**
     * Form values captured on each confirm click; pwd2 is kept only for the equality check against
     * pwd1.
     */
    private String code = "";
    private String pwd1 = "";
    private String pwd2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        initView();
    }

    private void initView() {
        titleTv.setText("忘记密码");
    }

    @Override
    public void onClick(View v) {
        // Only left_ll, the code button and the confirm button are bound with isClick, so these
        // are the ids that reach this switch.
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.forget_pwd_get_code:

                // Trimmed, so a box holding only spaces counts as empty and surrounding spaces
                // never reach the server.
                mobile = forgetPwdPhoneEt.getText().toString().trim();
                if (mobile.equals("")) {
                    UtilToast.show("请输入手机号");
                } else {
                    // The format is checked locally with BaseApplication.isMobile before any
                    // request is made.
                    if (!BaseApplication.isMobile(mobile)) {
                        UtilToast.show("请输入格式正确的手机号");
                    } else {
                        getValidationMobile.mobile = mobile;
                        getValidationMobile.execute();
                    }
                }

                break;
            case R.id.forget_pwd_confirm_tv:
                // The checks below stop at the first failure with one toast, in this order: phone
                // empty, phone format, code empty, phone against the sent number, password empty,
                // length, confirmation empty, mismatch.
                mobile = forgetPwdPhoneEt.getText().toString().trim();
                code = forgetPwdCodeEt.getText().toString().trim();
                pwd1 = forgetPwdNewpwdEt.getText().toString().trim();
                pwd2 = forgetPwdQrPwdEt.getText().toString().trim();
                if (mobile.equals("")) {
                    UtilToast.show("请输入手机号");
                } else {
                    if (!BaseApplication.isMobile(mobile)) {
                        UtilToast.show("请输入格式正确的手机号");
                    } else {
                        if (code.equals("")) {
                            UtilToast.show("请输入验证码");
                        } else {
                            // tel is "" until a code has been sent, so confirming before any send
                            // fails here; it also fails when the box now holds a different number
                            // from the one the code went to.
                            if (!tel.equals(mobile)) {
                                UtilToast.show("输入手机号与验证码不匹配");
                            } else {
                                if (pwd1.length() == 0) {
                                    UtilToast.show("请输入密码");
                                } else {
                                    // Length is measured after trimming and must lie in 6..12
                                    // inclusive: "abc12" (5 chars) is rejected, while "abc123" (6)
                                    // and any 12-character password pass.
                                    if (pwd1.length() < 6 || pwd1.length() > 12) {
                                        UtilToast.show("密码长度为6-12位");
                                    } else {
                                        if (pwd2.length() == 0) {
                                            UtilToast.show("请输入确认密码");
                                        } else {
                                            if (!pwd2.equals(pwd1)) {
                                                UtilToast.show("两次密码输入不一致");
                                            } else {
                                                //找回密码
                                                getForgotPassword.mobile = tel;
                                                // tel is sent rather than mobile, though the check
                                                // above makes the two equal at this point.
                                                getForgotPassword.msgcode = code;
                                                getForgotPassword.password = pwd1;
                                                getForgotPassword.execute();
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
                break;
            default:
                break;
        }
    }

}
