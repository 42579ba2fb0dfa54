/*
 * Bottom-sheet dialog that shows a grid of TiCard items and passes the num of a tapped card to the
 * subclass through chooice. Constructing it shows it at once and then wires the views, so setNum
 * and setData are meant to be called afterwards.
 */
package com.lc.zhongjiang.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lc.zhongjiang.R;
import com.lc.zhongjiang.adapter.AnswerCardAdapter;
import com.lc.zhongjiang.model.TiCard;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class AnswerCardDialog extends BaseDialog1 implements
		View.OnClickListener {
	private GridView dialog_gridview;
	private TextView dialog_num_tv;
	private TextView tv_cancel;
	private AnswerCardAdapter adapter;
	private Context context;
	/**
	 * One instance for the dialog's whole lifetime: setData refills it in place, so the reference
	 * handed to the adapter in initView stays the current one.
	 */
	private List<TiCard> list=new ArrayList<>();

	public AnswerCardDialog(Context context) {
		super(context);
		this.context=context;
		setContentView(R.layout.dialog_answer_card);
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

		dialog_num_tv=findViewById(R.id.dialog_num_tv);
		tv_cancel=findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(this);

		dialog_gridview=findViewById(R.id.dialog_gridview);
		adapter =new AnswerCardAdapter(context,list);
		dialog_gridview.setAdapter(adapter);

		dialog_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The grid position indexes straight into list, so list must hold the cards in the
				// order the adapter shows them.
				chooice(list.get(i).num);
			}
		});
	}

	public void setNum(String message) {
		if (dialog_num_tv!=null)
			dialog_num_tv.setText(message);

	}
	public void setData(List<TiCard> list) {
		this.list.clear();
		this.list.addAll(list);
		if (adapter!=null)adapter.notifyDataSetChanged();
		// More than 30 cards gives the grid a fixed scaled size of 750 by 400; with 30 or fewer
		// its size is left unchanged.
		if (this.list.size()>30&&dialog_gridview!=null)
		ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(dialog_gridview,750,400);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			dismiss();
			break;
		}
	}

	protected abstract void chooice(int num);
}
