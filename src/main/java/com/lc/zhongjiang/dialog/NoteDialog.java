/*
 * Bottom dialog that shows a title and an HTML-formatted note, closed by its cancel control, a
 * back press or a tap outside. Unlike the abstract dialogs it needs no callbacks; it shows itself
 * in the constructor and is filled afterwards through setTitle and setContent.
 */
package com.lc.zhongjiang.dialog;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.zhongjiang.R;

public class NoteDialog extends BaseDialog1 implements
        View.OnClickListener {
    private TextView dialog_title;
    private TextView dialog_note_content;
    private LinearLayout dialog_cancel;
    private Context context;

    public NoteDialog(Context context) {
        super(context);
        this.context=context;
        setContentView(R.layout.dialog_note);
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
        // The title view is looked up by the id dialog_empty_title, so dialog_note must declare
        // that id for setTitle to have any effect.
        dialog_title=findViewById(R.id.dialog_empty_title);
        dialog_note_content=findViewById(R.id.dialog_note_content);
        dialog_cancel=findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(this);
    }


    public void setTitle(String message){
        if (dialog_title!=null)
            dialog_title.setText(message);
    }
    public void setContent(String message){


        if (dialog_note_content!=null){

            // On API 24 and later the flag-taking fromHtml is used with FROM_HTML_MODE_LEGACY;
            // older versions only have the one-argument form, which parses the same legacy way.
            Spanned spanned =   (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)?
                    Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY):Html.fromHtml(message);

            dialog_note_content.setText(spanned);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
        }
    }
}
