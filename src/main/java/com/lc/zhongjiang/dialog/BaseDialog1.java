/*
 * Base for the app's dialogs: applies the BaseDialog1 style and, on every setContentView(int)
 * call, runs the scale-screen helper over the whole decor view so the inflated layout is resized.
 */
package com.lc.zhongjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.lc.zhongjiang.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class BaseDialog1 extends Dialog {
	public BaseDialog1(Context context) {
		super(context, R.style.BaseDialog1);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		ViewGroup root = (ViewGroup) getWindow().getDecorView();
		ScaleScreenHelperFactory.getInstance().loadViewGroup(root);
	}
}
