/*
 * Consent dialog that shows an HTML notice with agree and cancel buttons; each button calls
 * onSubmit or oncancel and then closes the dialog. The notice's two anchors carry a label, "服务协议"
 * or "隐私协议", as their href, and getClickableHtml swaps each link span for a ClickableSpan that
 * maps that label to a WebActivity page. Unlike the sibling dialogs, the constructor does not call
 * show(), so the caller must.
 */
package com.lc.zhongjiang.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.lc.zhongjiang.R;
import com.lc.zhongjiang.activity.WebActivity;

public abstract class  TipsDialog extends BaseDialog1 {

    private TextView tv_name;
    private Context context;

    public TipsDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_tips);
        this.context = context;
        tv_name = findViewById(R.id.tv_name);
        tv_name.setText(Html.fromHtml("请你务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，包括但不限于：" +
                "访问您的地理位置、获取您的相册内容等服务，我们需要收集你的设备信息、" +
                "操作日志等个人信息。你可以在您的手机号中查看、变更、删除个人信息" +
                "并管理你的授权。你可阅读<font color='#009f42'><a href='服务协议'>《服务协议》</a></font>和<font color='#009f42'><a href='隐私协议'>《隐私协议》</a></font>了解详细信息。" +
                "如你同意，请点击“同意”开始接受我们的服务。"));
        // LinkMovementMethod routes taps on the text to its ClickableSpans; without it the links
        // would not respond.
        tv_name.setMovementMethod(LinkMovementMethod.getInstance());
        // Replaces the text set just above with the same notice after its links have been
        // converted.
        tv_name.setText(getClickableHtml("请你务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，包括但不限于：" +
                "访问您的地理位置、获取您的相册内容等服务，我们需要收集你的设备信息、" +
                "操作日志等个人信息。你可以在您的手机号中查看、变更、删除个人信息" +
                "并管理你的授权。你可阅读<font color='#009f42'><a href='服务协议'>《服务协议》</a></font>和<font color='#009f42'><a href='隐私协议'>《隐私协议》</a></font>了解详细信息。" +
                "如你同意，请点击“同意”开始接受我们的服务。"));
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oncancel();
                dismiss();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
                dismiss();
            }
        });
    }
    /**
     * 去掉超链接下划线
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        // Range and flags are read before the URLSpan is removed, because a removed span no longer
        // reports its position.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {

            public void onClick(View view) {
                final String url = urlSpan.getURL();
                System.out.println(url);
                Intent intent = new Intent(context, WebActivity.class);
                // The href is matched exactly against the two labels; any other href builds an
                // intent but starts nothing.
                if (url.equals("服务协议")) {
                    intent.putExtra("url", "http://site.example/index/info/service_agreement");
                    intent.putExtra("title", "服务协议");
                    context.startActivity(intent);
                } else if (url.equals("隐私协议")) {
                    intent.putExtra("url", "http://site.example/index/info/privacy");
                    intent.putExtra("title", "隐私协议");
                    context.startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Colours the link text to match the #009f42 font colour used in the HTML.
                ds.setColor(Color.parseColor("#009f42"));
                ds.setUnderlineText(false);    //去掉下划线
            }
        };
        // The URLSpan is removed, so a tap finds only the new span and stays in the app.
        clickableHtmlBuilder.removeSpan(urlSpan);
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }


    /**
     * 将 HTML 中的链接替换为可点击的协议链接
     */
    private CharSequence getClickableHtml(String html) {
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // Collects every URLSpan over the whole text, here the two anchors, before any of them are
        // replaced.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    /**
     * Called when the agree button is tapped, just before the dialog dismisses.
     */
    public abstract void onSubmit();

    public abstract void oncancel();
}
