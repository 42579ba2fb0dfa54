/*
 * Bottom dialog with three share targets, weixin_ll, qq_ll and pengyouquan_ll, plus a cancel
 * control. It shows itself on construction; each target tap calls the matching abstract method,
 * weixin, qq or pengyouquan, for the subclass to carry out.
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

public abstract class ShareDialog extends BaseDialog1 implements
        View.OnClickListener {
    private TextView dialog_cancel;
    private Context context;
    /**
     * Each layout is the tap area for one target and must exist in dialog_share, since initView
     * sets listeners on them without null checks.
     */
    private LinearLayout weixin_ll,qq_ll,pengyouquan_ll;
    public ShareDialog(Context context) {
        super(context);
        this.context=context;
        setContentView(R.layout.dialog_share);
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
        dialog_cancel=findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(this);
        weixin_ll=findViewById(R.id.weixin_ll);
        weixin_ll.setOnClickListener(this);
        qq_ll=findViewById(R.id.qq_ll);
        qq_ll.setOnClickListener(this);
        pengyouquan_ll=findViewById(R.id.pengyouquan_ll);
        pengyouquan_ll.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
            case R.id.weixin_ll:
                weixin();
                break;
            case R.id.qq_ll:
                qq();
                break;
            case R.id.pengyouquan_ll:
                pengyouquan();
                break;

        }
        // Every tap closes the dialog after its handler returns, so a subclass handler cannot
        // count on the dialog staying open.
        dismiss();
    }

    protected abstract void weixin();
    protected abstract void qq();
    protected abstract void pengyouquan();
}
