package com.lc.zhongjiang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lc.zhongjiang.BaseApplication;

/**
 * The screen WeChat returns to after a share (the SDK finds it by the name
 * applicationId + ".wxapi.WXEntryActivity"). It passes the result to BaseApplication.wxShare and
 * closes at once.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
        // The screen closes at once so it never stays on top.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest result.
        setIntent(intent);
        handle(intent);
        finish();
    }

    private void handle(Intent intent) {
        // When either field is unset, the result is dropped and the screen still closes.
        if (BaseApplication.mWxApi != null && BaseApplication.wxShare != null) {
            BaseApplication.mWxApi.handleIntent(intent, BaseApplication.wxShare);
        }
    }
}
