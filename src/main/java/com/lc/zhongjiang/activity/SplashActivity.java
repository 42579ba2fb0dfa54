/*
 * Shows the launch layout, then after 3 seconds routes on at once if the stored agreement flag is
 * set. Otherwise it shows a TipsDialog: accepting saves the flag and routes on, and cancelling
 * just closes. jumpClass picks the guide screen until the guide flag is set, then login when the
 * stored UID is empty, otherwise main.
 */
package com.lc.zhongjiang.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.dialog.TipsDialog;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qdy);

        // The Handler is made on the main thread, so run executes on the UI thread 3000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Left with back during the wait: nothing more is shown or started.
                if (isFinishing()) {
                    return;
                }
                if (BaseApplication.BasePreferences.readIsAgr()) {
                    jumpClass();
                    // finish drops the splash so back from the next screen does not return here.
                    finish();
                }else{
                    TipsDialog dialog = new TipsDialog(SplashActivity.this){
                        @Override
                        public void onSubmit() {
                            // Saved before routing, so later launches skip the dialog.
                            BaseApplication.BasePreferences.saveIsAgr(true);
                            jumpClass();
                            finish();
                        }

                        @Override
                        public void oncancel() {
                            finish();
                        }
                    };
                    dialog.show();
                }
            }
        }, 3000);
    }

    private void jumpClass() {
        if (BaseApplication.BasePreferences.readIsGuide()) {
            // readUID's result is called with equals, so it must not be null here.
            if (BaseApplication.BasePreferences.readUID().equals("")) {
                startVerifyActivity(LoginActivity.class);
            }else{
                startVerifyActivity(MainActivity.class);
            }
        } else {
            startVerifyActivity(GuideActivity.class);
        }
    }

    protected void hideBottomUIMenu() {
        // Below KitKat only the navigation bar is hidden. From KitKat on the status bar is hidden
        // too, and sticky immersive mode hides the bars again after a swipe reveals them.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower
            // api
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // for new api versions.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

}
