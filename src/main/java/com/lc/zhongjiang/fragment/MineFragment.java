/*
 * Shows the signed-in user's profile page and handles its menu taps. User info is requested in
 * onActivityCreated and again on every onResume, so on first display the request runs twice. The
 * success callback fills the avatar, name, member badge and bound mobile, and stores
 * customer_service and is_sign_in, which the tap handlers read later. Taps open other screens,
 * call the support number after a confirmation dialog and the CALL_PHONE permission check, share
 * through the main activity, or send a sign-in request.
 */
package com.lc.zhongjiang.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.activity.FanKuiActivity;
import com.lc.zhongjiang.activity.KeChengCollectActivity;
import com.lc.zhongjiang.activity.MainActivity;
import com.lc.zhongjiang.activity.SetActivity;
import com.lc.zhongjiang.activity.UserInfoActivity;
import com.lc.zhongjiang.activity.WebActivity;
import com.lc.zhongjiang.conn.GetSign_in;
import com.lc.zhongjiang.conn.GetUserInfo;
import com.lc.zhongjiang.dialog.EmptyDialog;
import com.lc.zhongjiang.model.UserInfo;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

public class MineFragment extends AppV4Fragment implements View.OnClickListener {
    @BoundView(R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;


    @BoundView(value = R.id.mine_iv, isClick = true)
    private ImageView mineIv;
    @BoundView(R.id.mine_name_tv)
    private TextView mineNameTv;
    @BoundView(R.id.mine_huiyuan_tv)
    private TextView mineHuiyuanTv;
    @BoundView(R.id.mine_id_tv)
    private TextView mineIdTv;

    @BoundView(value = R.id.mine_fankui_rl, isClick = true)
    private RelativeLayout mineFankuiRl;
    @BoundView(value = R.id.mine_kefu_rl, isClick = true)
    private RelativeLayout mineKefuRl;
    @BoundView(value = R.id.mine_guanwang_rl, isClick = true)
    private RelativeLayout mineGuanwangRl;
    @BoundView(value = R.id.mine_set_rl, isClick = true)
    private RelativeLayout mineSetRl;
    @BoundView(value = R.id.mine_share_rl, isClick = true)
    private RelativeLayout mineShareRl;
    @BoundView(value = R.id.my_collect_rl, isClick = true)
    private RelativeLayout myCollectRl;

    @BoundView(value = R.id.mine_daka_tv, isClick = true)
    private TextView mine_daka_tv;

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        getUserInfo.uuid = BaseApplication.BasePreferences.readUID();
        getUserInfo.execute();
    }

    private void initView() {
        //左边按钮
        leftLl.setVisibility(View.GONE);
        titleTv.setText("我的");
        // Limits the nickname view's width to 180 through the screen-scale helper.
        ScaleScreenHelperFactory.getInstance().loadViewMaxWidth(mineNameTv, 180);
        // Default avatar shown until the request's Glide load replaces it; the load itself uses a
        // different image for placeholder and error.
        mineIv.setImageResource(R.mipmap.touxiang);
    }

    /**
     * Support number from the last user-info response; while it is empty the support row does
     * nothing.
     */
    private String customer_service = "";
    private GetUserInfo getUserInfo = new GetUserInfo(new AsyCallBack<UserInfo>() {
        @Override
        public void onSuccess(String toast, int what, UserInfo info) throws Exception {
            super.onSuccess(toast, what, info);
            customer_service = info.customer_service;

            Glide.with(getActivity())
                    .load(info.picurl)
                    .error(getActivity().getResources().getDrawable(R.mipmap.touxiang2))
                    .placeholder(R.mipmap.touxiang2)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mineIv);

            mineNameTv.setText(info.nick_name);
            // Only "1" counts as a member; any other value gets the grey non-member badge.
            if (info.is_member.equals("1")) {
                mineHuiyuanTv.setText("会员");
                mineHuiyuanTv.setBackgroundResource(R.drawable.bg_circle3_red_fb5039);
            } else {
                mineHuiyuanTv.setText("非会员");
                mineHuiyuanTv.setBackgroundResource(R.drawable.bg_circle3_gray_999);
            }
            mineIdTv.setText("已绑定：" + info.mobile);

            // Kept in a field so the sign-in tap can decide whether to offer the dialog; each
            // later refresh overwrites it with the server's value.
            is_sign_in = info.is_sign_in;
            if (is_sign_in == 1) {
                mine_daka_tv.setText("已打卡");
            } else {
                mine_daka_tv.setText("打卡");
            }
        }
    });

    private GetSign_in getSign_in = new GetSign_in(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int what, Object info) throws Exception {
            super.onSuccess(toast, what, info);
            // Set locally so a second tap does nothing, even before the next onResume reload
            // fetches the server's state.
            is_sign_in = 1;
            mine_daka_tv.setText("已打卡");
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);
            // The server message is shown from onEnd, not onSuccess, so it is not tied to the
            // success path.
            UtilToast.show(toast);
        }
    });
    /**
     * 0 means not yet signed in today as far as this page knows; the sign-in tap acts only on 0.
     */
    private int is_sign_in = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_iv:
                startVerifyActivity(UserInfoActivity.class);
                break;
            case R.id.mine_fankui_rl:
                startVerifyActivity(FanKuiActivity.class);
                break;
            case R.id.mine_kefu_rl:
                // Nothing happens until user info has supplied a number.
                if (!customer_service.equals("")) {
                    EmptyDialog emptyDialog = new EmptyDialog(getActivity()) {
                        @Override
                        protected void onRight() {
                            dismiss();
                        }

                        @Override
                        protected void onLeft() {
                            MineFragment.this.onCall(customer_service);
                        }
                    };
                    emptyDialog.setTitle(customer_service);
                    emptyDialog.setLeftText("拨打");
                    emptyDialog.setRightText("取消");
                    emptyDialog.show();
                }
                break;
            case R.id.mine_guanwang_rl:
                startActivity(new Intent(getActivity(), WebActivity.class)
                        .putExtra("title", "公司官网")
                        .putExtra("url", ""));
                break;
            case R.id.mine_set_rl:
                startVerifyActivity(SetActivity.class);
                break;
            case R.id.mine_share_rl:
                // The share call goes through the static main activity reference and is skipped
                // when that reference is null.
                if(MainActivity.main!=null) {
                    MainActivity.main.share("示例学校", "示例学校将健康知识传递给大家！", "http://share.example/index/info/share_app");
                }
                break;
            case R.id.my_collect_rl:
                startVerifyActivity(KeChengCollectActivity.class);
                break;

            case R.id.mine_daka_tv:
                if (is_sign_in == 0) {
                    // In this dialog the right button sends the sign-in, while in the support
                    // dialog above the left button places the call.
                    EmptyDialog emptyDialog = new EmptyDialog(getActivity()) {
                        @Override
                        protected void onRight() {
                            getSign_in.uuid=BaseApplication.BasePreferences.readUID();
                            getSign_in.execute();

                            dismiss();
                        }

                        @Override
                        protected void onLeft() {
                            dismiss();
                        }
                    };
                    emptyDialog.setTitle("确定要打卡?");
                    emptyDialog.show();
                }
                break;
        }
    }

    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;
    /**
     * 拨打电话
     *
     * @param phoneNum 电话号码
     */
    public void onCall(String phoneNum) {
        // From Android M on, CALL_PHONE must be granted at runtime; on older versions it is
        // granted at install, so the call goes straight out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // Asks for the permission and returns without dialing; once it is granted, a later
                // tap reaches callDirectly.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
                return;
            } else {
                callDirectly(phoneNum);
            }
        } else {
            callDirectly(phoneNum);
        }
    }

    private void callDirectly(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        // Starts the call only when some app can handle ACTION_CALL with a tel: URI, so
        // startActivity never gets an intent with no target.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here updates the profile after returning from screens such as user info or
        // settings, and replaces is_sign_in with the server's value.
        initData();
    }
}
