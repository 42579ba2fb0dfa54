package com.lc.zhongjiang.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.zhongjiang.R;
import com.zcx.helper.bound.BoundView;

/**
 * Shows a web page: the "title" extra in the title bar and the "url" extra in a WebView. Links stay
 * inside the WebView; back steps through its history before closing.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(R.id.web_webview)
    private WebView webWebview;

    private String title = "";
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Missing extras give null, which replaces the "" defaults; the load check below allows
        // for null.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        initView();
    }

    private void initView() {
        titleTv.setText(title);
        // Both settings are applied before loadUrl, so the first page already runs with them.
        webWebview.getSettings().setJavaScriptEnabled(true);
        webWebview.getSettings().setDomStorageEnabled(true);
        // With no client set, a tapped link would be handed to an outside app instead of this
        // WebView.
        webWebview.setWebViewClient(new webViewClient());
        // An empty url (公司官网 passes "") leaves the page blank.
        if (url != null && !url.equals("")) {
            webWebview.loadUrl(url);
        }
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link opens inside this WebView, not in an outside browser.
            return false;
        }
    }

    /**
     * Steps back through the page history first; closes the screen only at the first page.
     */
    private void back() {
        if (webWebview.canGoBack()) {
            webWebview.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                back();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key walks the page history the same way the title bar button does.
        back();
    }
}
