/*
 * Shows a titled page in a WebView with JavaScript on; the back icon closes the screen.
 */
package com.seldalix.tongchengyixue;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.seldalix.tongchengyixue.base.BaseActivity;

/**
 * A web page in the app: the extras "title" and "url".
 */
public class WebActivity extends BaseActivity {

    @Override
    protected int getResourcesId() {
        return R.layout.activity_web;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The intent must carry extras: getExtras returns null otherwise, and the next line
        // throws.
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_title)).setText(extras.getString("title"));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view rather than handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(extras.getString("url"));
    }
}
