/*
 * Base class for the app's screens: each instance registers itself with AppManager when it is
 * created and is handed back to it when destroyed. Each screen also gets a transparent status bar
 * with dark font and keyboard handling enabled.
 */
package com.lc.zhongjiang.activity;

import android.content.Intent;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.lc.zhongjiang.util.AppManager;
import com.zcx.helper.activity.AppV4Activity;

/**
 * activity基类
 * 
 */
public class BaseActivity extends AppV4Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		ImmersionBar.with(this)
				.transparentStatusBar()
				.keyboardEnable(true)
				.statusBarDarkFont(true,0.2f)
				.init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	public void startVerifyActivity(Class<?> cls, Intent intent) {
		// Keeps the caller's extras and only sets the target class before starting the activity.
		intent.setClass(this, cls);
		startActivity(intent);
	}
}
