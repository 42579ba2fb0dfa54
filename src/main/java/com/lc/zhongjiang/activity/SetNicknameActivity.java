/*
 * Nickname step in a sign-up flow: it receives "mobile", checks the entered nickname, and passes
 * both "mobile" and "name" on to SetPwdActivity. Blank input gets one message, and input over 8
 * characters or failing isUserName gets the format message.
 */
package com.lc.zhongjiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilToast;

public class SetNicknameActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(isClick = true,value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(R.id.set_nickname_et)
    private EditText setNicknameEt;
    @BoundView(isClick = true,value = R.id.set_nickname_confirm_tv)
    private TextView setNicknameConfirmTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_nickname);

        mobile = getIntent().getStringExtra("mobile");
        initView();
    }

    private void initView() {
        titleTv.setText("设置昵称");
    }

    /**
     * Set at construction and then replaced by the intent extra in onCreate; it is only forwarded,
     * never validated.
     */
    private String mobile = "";
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_ll:
                finish();
                break;
            case R.id.set_nickname_confirm_tv:
                String str = setNicknameEt.getText().toString().trim();
                if(str.equals("")){
                    UtilToast.show("昵称不能为空");
                }else{
                    // The length test runs first, and || short-circuits, so isUserName is not
                    // called for input over 8 characters; for example, "abcdefghi" (9 characters)
                    // is rejected on length alone.
                    if(str.length()>8 || !BaseApplication.isUserName(str)){
                        UtilToast.show("昵称格式为1～8位中英文、数字");
                    }else{
                        // This screen is not finished, so going back from the password step
                        // returns here with the nickname still entered.
                        startActivity(new Intent(SetNicknameActivity.this,SetPwdActivity.class).putExtra("mobile",mobile).putExtra("name",str));
                    }
                }
                break;
        }
    }
}
