/*
 * Hosts four tab fragments in main_fl above a bottom bar. setBottom adds a tab's fragment the
 * first time it is chosen, shows it and hides the others in one transaction, then recolors the
 * icons and labels. index remembers the tab on screen so choosing it again does nothing. The
 * static main reference is set in onCreate and cleared in onDestroy only if it still points at
 * this instance, so an older instance's teardown cannot unset a newer one.
 */
package com.lc.zhongjiang.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.dialog.ShareDialog;
import com.lc.zhongjiang.fragment.HomeFragment;
import com.lc.zhongjiang.fragment.KaoShiFragment;
import com.lc.zhongjiang.fragment.LuBoFragment;
import com.lc.zhongjiang.fragment.MineFragment;
import com.lc.zhongjiang.util.AppManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilToast;

/**
 * The tab host: 首页, 录播, 考试 and 我的 under a bottom bar. Tab 0 is the home tab. While it lives,
 * {@link #main} points at it so other screens can switch tabs and open the share dialog.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null before the first onCreate and after this instance is destroyed, so callers can get
     * null.
     */
    public static MainActivity main;

    @BoundView(isClick = true, value = R.id.main_home_ll)
    private LinearLayout mainHomeLl;
    @BoundView(R.id.main_home_iv)
    private ImageView mainHomeIv;
    @BoundView(R.id.main_home_tv)
    private TextView mainHomeTv;
    @BoundView(isClick = true, value = R.id.main_lubo_ll)
    private LinearLayout mainLuboLl;
    @BoundView(R.id.main_lubo_iv)
    private ImageView mainLuboIv;
    @BoundView(R.id.main_lubo_tv)
    private TextView mainLuboTv;
    @BoundView(isClick = true, value = R.id.main_kaoshi_ll)
    private LinearLayout mainKaoshiLl;
    @BoundView(R.id.main_kaoshi_iv)
    private ImageView mainKaoshiIv;
    @BoundView(R.id.main_kaoshi_tv)
    private TextView mainKaoshiTv;
    @BoundView(isClick = true, value = R.id.main_mine_ll)
    private LinearLayout mainMineLl;
    @BoundView(R.id.main_mine_iv)
    private ImageView mainMineIv;
    @BoundView(R.id.main_mine_tv)
    private TextView mainMineTv;

    /**
     * Fragment tags by tab index; a tab's fragment is created the first time it is shown and kept
     * (hidden) afterwards.
     */
    private static final String[] TAGS = {"home", "lubo", "kaoshi", "mine"};

    /**
     * Stays -1 until the first setBottom, so the setBottom(0) in onCreate is not skipped as a
     * repeat.
     */
    private int index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        main = this;
        setBottom(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer MainActivity may already have replaced the reference; clearing it then would cut
        // other screens off from the live instance.
        if (main == this) {
            main = null;
        }
    }

    /**
     * Any index other than 1, 2 or 3, including 0, gives the home fragment.
     */
    private Fragment newFragment(int i) {
        switch (i) {
            case 1:
                return new LuBoFragment();
            case 2:
                return new KaoShiFragment();
            case 3:
                return new MineFragment();
            default:
                return new HomeFragment();
        }
    }

    /**
     * Switches to tab i (0 首页, 1 录播, 2 考试, 3 我的).
     */
    public void setBottom(int i) {
        // Choosing the tab already on screen does nothing, including the colors.
        if (i == index) {
            return;
        }
        index = i;
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Example: first switch from 0 to 2 finds "home" and hides it, finds no "lubo" or "mine"
        // and skips them, and adds a new KaoShiFragment under "kaoshi".
        for (int j = 0; j < TAGS.length; j++) {
            Fragment fragment = fm.findFragmentByTag(TAGS[j]);
            if (j == i) {
                if (fragment == null) {
                    ft.add(R.id.main_fl, newFragment(j), TAGS[j]);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
        }
        // SetActivity calls setBottom(0) while this screen is stopped, after its state was saved.
        ft.commitAllowingStateLoss();

        // The selected tab gets the _sel icon and green text; the others get the plain icon and
        // grey text.
        mainHomeIv.setImageResource(i == 0 ? R.mipmap.tab_home_sel : R.mipmap.tab_home);
        mainLuboIv.setImageResource(i == 1 ? R.mipmap.tab_lubo_sel : R.mipmap.tab_lubo);
        mainKaoshiIv.setImageResource(i == 2 ? R.mipmap.tab_kaoshi_sel : R.mipmap.tab_kaoshi);
        mainMineIv.setImageResource(i == 3 ? R.mipmap.tab_mine_sel : R.mipmap.tab_mine);
        mainHomeTv.setTextColor(Color.parseColor(i == 0 ? "#009f42" : "#999999"));
        mainLuboTv.setTextColor(Color.parseColor(i == 1 ? "#009f42" : "#999999"));
        mainKaoshiTv.setTextColor(Color.parseColor(i == 2 ? "#009f42" : "#999999"));
        mainMineTv.setTextColor(Color.parseColor(i == 3 ? "#009f42" : "#999999"));
    }

    /**
     * Opens the share dialog on the screen in front (LuBoKeActivity shares through here too), or on
     * this screen when AppManager knows none.
     */
    public void share(final String title, final String content, final String url) {
        // The dialog is attached to the screen in front, which may not be this one.
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null) {
            activity = this;
        }
        new ShareDialog(activity) {
            @Override
            protected void qq() {
            }

            @Override
            protected void weixin() {
                if (BaseApplication.mWxApi.isWXAppInstalled()) {
                    // WXSceneSession sends to a chat; the moments button below uses
                    // WXSceneTimeline.
                    BaseApplication.wxShare.share(SendMessageToWX.Req.WXSceneSession, title, content, url);
                } else {
                    UtilToast.show("您还未安装微信客户端");
                }
            }

            @Override
            protected void pengyouquan() {
                BaseApplication.wxShare.share(SendMessageToWX.Req.WXSceneTimeline, title, content, url);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_home_ll:
                setBottom(0);
                break;
            case R.id.main_lubo_ll:
                setBottom(1);
                break;
            case R.id.main_kaoshi_ll:
                setBottom(2);
                break;
            case R.id.main_mine_ll:
                setBottom(3);
                break;
        }
    }
}
