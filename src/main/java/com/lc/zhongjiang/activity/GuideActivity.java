/*
 * Shows a two-page onboarding pager. When its end button (tiyan_tv) is tapped, it records that the
 * guide has been seen and opens login or the main screen, depending on whether a user id is
 * stored.
 */
package com.lc.zhongjiang.activity;

import android.os.Bundle;

import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.view.GuideView;
import com.zcx.helper.pager.Guide;

public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);

        GuideView guide_guide_view = findViewById(R.id.guide_guide_view);

        guide_guide_view.addLayoutId(R.layout.item_guide_one, R.layout.item_guide_two);
        guide_guide_view.setOnEndListener(R.id.tiyan_tv,
                new Guide.OnEndListener() {
                    @Override
                    public void onEnd() {
                        // Saved before navigating, since this activity is finished right after
                        // starting the next screen.
                        BaseApplication.BasePreferences.saveIsGuide(true);
                        // An empty stored UID is treated as logged out and leads to LoginActivity.
                        if (BaseApplication.BasePreferences
                                .readUID().equals("")) {
                            startVerifyActivity(LoginActivity.class);
                        } else {
                            startVerifyActivity(MainActivity.class);
                        }
                        finish();
                    }
                });
    }

}
