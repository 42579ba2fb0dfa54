/*
 * Full-width bottom dialog offering two choices, a top row and a bottom row, plus a cancel button.
 * It shows itself from the constructor, then finds and wires its views; subclasses supply
 * TopButton and BottomButton, and setTopText and setBottomText label the rows.
 */
package com.lc.zhongjiang.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.zhongjiang.R;

public abstract class CheckDialog extends BaseDialog1 implements
		View.OnClickListener {
	private TextView btn_cancel;
	private LinearLayout dialog_top_layout;
	private LinearLayout dialog_bottom_layout;
	private TextView dialog_top_tv;
	private TextView dialog_bottom_tv;

	public CheckDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_check);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
		// show() comes before the view lookups; findViewById still resolves them because
		// setContentView has already inflated the layout.
		show();
		dialog_top_layout = findViewById(R.id.dialog_top_layout);
		dialog_bottom_layout = findViewById(R.id.dialog_bottom_layout);
		dialog_top_tv = findViewById(R.id.dialog_top_tv);
		dialog_bottom_tv = findViewById(R.id.dialog_bottom_tv);
		btn_cancel = findViewById(R.id.btn_cancel);
		dialog_top_layout.setOnClickListener(this);
		dialog_bottom_layout.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	public void setTopText(String top_text) {
		if (dialog_top_tv != null)
			dialog_top_tv.setText(top_text);
	}

	public void setBottomText(String bottom_text) {
		if (dialog_bottom_tv != null)
			dialog_bottom_tv.setText(bottom_text);
	}

	/**
	 * Clicks from any view not listed in the switch still reach the final dismiss.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_top_layout:
			TopButton();
			break;
		case R.id.dialog_bottom_layout:
			BottomButton();
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		}
		// Runs after every branch, so a tap on either row first calls its handler and then closes
		// the dialog.
		dismiss();
	}

	protected abstract void TopButton();

	protected abstract void BottomButton();
}
