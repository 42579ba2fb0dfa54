/*
 * Bottom dialog with a title, a left action, a right action and a cancel control. Building it
 * shows it and binds the views. The left and right taps only call onLeft and onRight, so the
 * subclass decides whether the dialog closes.
 */
package com.lc.zhongjiang.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lc.zhongjiang.R;

public abstract class EmptyDialog extends BaseDialog1 implements
		View.OnClickListener {
	private TextView dialog_left_tv;
	private TextView dialog_right_tv;
	private TextView dialog_cancel;
	private Context context;
	private TextView dialog_title;
	/**
	 * Decides whether the cancel control closes the dialog; it starts true and is only ever set to
	 * false, by setLeftText.
	 */
	private boolean isClose=true;

	public EmptyDialog(Context context) {
		super(context);
		this.context=context;
		setContentView(R.layout.dialog_empty);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
		show();
		initView();
	}

	private void initView() {
		dialog_left_tv=findViewById(R.id.dialog_left_tv);
		dialog_left_tv.setOnClickListener(this);
		dialog_right_tv=findViewById(R.id.dialog_right_tv);
		dialog_right_tv.setOnClickListener(this);
		dialog_cancel=findViewById(R.id.dialog_cancel);
		dialog_cancel.setOnClickListener(this);
		dialog_title=findViewById(R.id.dialog_empty_title);
	}


	public void setTitle(String message){
		if (dialog_title!=null)
			dialog_title.setText(message);
	}
	/**
	 * color is a color resource id, resolved through the stored context rather than used as a raw
	 * color value.
	 */
	public void setLeftColor(int color){
		if (dialog_left_tv!=null)
			dialog_left_tv.setTextColor(context.getResources().getColor(color));
	}

	public void setLeftText(String message){
		if (dialog_left_tv!=null)
			dialog_left_tv.setText(message);
		// When the left label is exactly "开启", the cancel control stops dismissing. This check
		// runs even if the view is missing, so message must not be null.
		if (message.equals("开启"))isClose=false;
	}

	public void setRightText(String message){
		if (dialog_right_tv!=null)
			dialog_right_tv.setText(message);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_left_tv:
			onLeft();
			break;
		case R.id.dialog_right_tv:
			onRight();
			break;

		case R.id.dialog_cancel:
			if (isClose)dismiss();
			break;
		}
	}

	protected abstract void onLeft();

	protected abstract void onRight();
}
