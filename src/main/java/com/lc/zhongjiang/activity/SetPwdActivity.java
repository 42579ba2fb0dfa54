/*
 * Collects a new password twice, checks it, and submits it through GetRegister together with the
 * mobile and name from the launching intent. onCreate stores the two extras. onClick validates
 * both fields in a fixed order and only then fills the request fields and runs it. On success,
 * AppManager closes SetNicknameActivity and RegisterActivity before this screen finishes, and the
 * end callback shows the toast text the request passes in.
 */
package com.lc.zhongjiang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.zhongjiang.R;
import com.lc.zhongjiang.conn.GetRegister;
import com.lc.zhongjiang.util.AppManager;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

//设置密码
public class SetPwdActivity extends BaseActivity implements View.OnClickListener{

    @BoundView(isClick = true,value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(value = R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true,value = R.id.set_pwd_confirm_tv)
    private TextView setPwdConfirmTv;
    @BoundView(value = R.id.set_pwd_pwd_et)
    private EditText setPwdPwdEt;
    @BoundView(value = R.id.set_pwd_againPwd_et)
    private EditText setPwdAgainPwdEt;

    private String mobile = "";
    private String name = "";

    /**
     * Built once with the activity and reused. Its fields are assigned just before each execute,
     * so a later tap sends the latest values.
     */
    private GetRegister getRegister = new GetRegister(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            AppManager.getAppManager().finishActivity(SetNicknameActivity.class);
            AppManager.getAppManager().finishActivity(RegisterActivity.class);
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
        setContentView(R.layout.activity_set_pwd);
        // getStringExtra yields null for a missing extra, which replaces the "" defaults. Both
        // values go into the request unchanged.
        mobile = getIntent().getStringExtra("mobile");
        name = getIntent().getStringExtra("name");
        initView();
    }

    private void initView() {
        titleTv.setText("设置密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_ll:
                finish();
                break;
            case R.id.set_pwd_confirm_tv:
                // Both inputs are trimmed first, so leading or trailing spaces neither count
                // toward the length nor cause a mismatch.
                pwd1 = setPwdPwdEt.getText().toString().trim();
                pwd2 = setPwdAgainPwdEt.getText().toString().trim();
                if (pwd1.length() == 0) {
                    UtilToast.show("请输入密码");
                } else {
                    // The checks run in order: empty, length, empty confirmation, then equality.
                    // The first one that fails shows its toast and nothing is sent. For example,
                    // "abc12" has 5 characters and stops here, while "abc123" confirmed as
                    // "abc124" passes this check and fails the equality check.
                    if (pwd1.length() < 6 || pwd1.length() > 12) {
                        UtilToast.show("密码长度为6-12位");
                    } else {
                        if (pwd2.length() == 0) {
                            UtilToast.show("请输入确认密码");
                        } else {
                            if (!pwd2.equals(pwd1)) {
                                UtilToast.show("两次密码输入不一致");
                            } else {
                                // Only the first password is sent; the confirmation has just been
                                // compared with it.
                                getRegister.mobile = mobile;
                                getRegister.nick_name = name;
                                getRegister.password = pwd1;
                                getRegister.execute();
                            }
                        }
                    }
                }
                break;
        }
    }

    private String pwd1 = "";
    private String pwd2 = "";

}
