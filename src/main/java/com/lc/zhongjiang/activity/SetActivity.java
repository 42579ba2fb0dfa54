/*
 * Settings screen showing the cache size and app version, with three on/off rows, links to the
 * agreement and privacy pages, and logout. Only the watch-video row is persisted, through
 * BasePreferences readG and saveG. The download and push rows only flip in-memory flags and their
 * icons, and both start false on each creation. Clearing the cache re-reads the size so the label
 * matches what remains. Logout goes through a confirmation dialog before the stored UID is
 * overwritten.
 */
package com.lc.zhongjiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.dialog.EmptyDialog;
import com.lc.zhongjiang.util.AppManager;
import com.lc.zhongjiang.util.MyDataCleanManager;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

public class SetActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(isClick = true,value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true,value = R.id.update_pwd_rl)
    private RelativeLayout updatePwdRl;
    @BoundView(isClick = true,value = R.id.down_video_ll)
    private LinearLayout downVideoLl;
    @BoundView(R.id.down_video_iv)
    private ImageView downVideoIv;
    @BoundView(isClick = true,value = R.id.watch_video_ll)
    private LinearLayout watchVideoLl;
    @BoundView(R.id.watch_video_iv)
    private ImageView watchVideoIv;
    @BoundView(isClick = true,value = R.id.push_msg_ll)
    private LinearLayout pushMsgLl;
    @BoundView(R.id.push_msg_iv)
    private ImageView pushMsgIv;
    @BoundView(isClick = true,value = R.id.clear_rl)
    private RelativeLayout clearRl;
    @BoundView(isClick = true,value = R.id.check_version_rl)
    private RelativeLayout checkVersionRl;
    @BoundView(R.id.version_tv)
    private TextView versionTv;
    @BoundView(R.id.set_huancun_tv)
    private TextView setHuancunTv;
    @BoundView(isClick = true,value = R.id.exit_tv)
    private TextView exitTv;
    @BoundView(isClick = true,value = R.id.yinsi_rl)
    private RelativeLayout yinsi_rl;
    @BoundView(isClick = true,value = R.id.xieyi_rl)
    private RelativeLayout xieyi_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);

        initView();
    }

    /**
     * Each flag mirrors its row's kai/guan icon; a click flips the flag and swaps the icon
     * together.
     */
    private boolean isWatch = false;
    private boolean isDown = false;
    private boolean isPush = false;
    private void initView() {
        titleTv.setText("设置");
        // getTotalCacheSize can throw; the error is printed and the label is left unset.
        try {
            setHuancunTv.setText(MyDataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        versionTv.setText("版本号：" + UtilApp.versionName());
        // Only this toggle is restored from storage, so its icon matches the saved choice when the
        // screen opens.
        isWatch = BaseApplication.BasePreferences.readG();
        if(isWatch){
            watchVideoIv.setImageResource(R.mipmap.kai);
        }else{
            watchVideoIv.setImageResource(R.mipmap.guan);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_ll:
                finish();
                break;
            case R.id.update_pwd_rl:
                startVerifyActivity(UpdatePwdActivity.class);
                break;
            case R.id.down_video_ll:
                if(isDown){
                    isDown = false;
                    downVideoIv.setImageResource(R.mipmap.guan);
                }else{
                    isDown = true;
                    downVideoIv.setImageResource(R.mipmap.kai);
                }
                break;
            case R.id.watch_video_ll:
                // The new watch state is saved at once, so it survives leaving the screen.
                if(isWatch){
                    isWatch = false;
                    watchVideoIv.setImageResource(R.mipmap.guan);
                    BaseApplication.BasePreferences.saveG(false);
                }else{
                    isWatch = true;
                    watchVideoIv.setImageResource(R.mipmap.kai);
                    BaseApplication.BasePreferences.saveG(true);
                }
                break;
            case R.id.push_msg_ll:
                if(isPush){
                    isPush = false;
                    pushMsgIv.setImageResource(R.mipmap.guan);
                }else{
                    isPush = true;
                    pushMsgIv.setImageResource(R.mipmap.kai);
                }
                break;
            case R.id.clear_rl:
                // The size is read again after clearing, so the label shows what is left. The
                // success toast is shown even if that re-read throws.
                MyDataCleanManager.clearAllCache(this);
                try {
                    setHuancunTv.setText(MyDataCleanManager.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UtilToast.show("清理缓存成功");
                break;
            // Both links open the same WebActivity, differing only in the "title" and "url"
            // extras.
            case R.id.xieyi_rl:
                startActivity(new Intent(SetActivity.this, WebActivity.class).putExtra("title", "服务协议").putExtra("url", "http://app.example/index/info/service_agreement"));
                break;
            case R.id.yinsi_rl:
                startActivity(new Intent(SetActivity.this, WebActivity.class).putExtra("title", "隐私政策").putExtra("url", "http://app.example/index/info/privacy"));
                break;
            // The dialog's confirm button overwrites the stored UID with an empty string, opens
            // the login screen through startVerifyActivity, and finishes this screen through
            // AppManager. If MainActivity.main exists, it also switches that screen to bottom tab
            // 0. The left button does nothing here.
            case R.id.exit_tv:
                EmptyDialog emptyDialog = new EmptyDialog(context) {
                    @Override
                    protected void onRight() {
                        BaseApplication.BasePreferences.saveUID("");
                        SetActivity.this.startVerifyActivity(LoginActivity.class);
                        AppManager.getAppManager().finishActivity(SetActivity.class);
                        if(MainActivity.main != null){
                            MainActivity.main.setBottom(0);
                        }
                    }

                    @Override
                    protected void onLeft() {

                    }
                };
                emptyDialog.setTitle("确定要退出此账号么？");
                emptyDialog.setRightText("确定");
                emptyDialog.show();
                break;
        }
    }
}
