/*
 * A test screen that loads a fixed web page in a WebView with caching off and logs every page
 * start, while a button loads a second fixed page into the same WebView.
 */
package com.seldalix.tongchengyixue.Coach;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.LogUtils;
import com.seldalix.tongchengyixue.R;

public class TestActivity extends AppCompatActivity {

    private WebView mWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        mWebView=(WebView) findViewById(R.id.testweb);
        // The client only logs each URL as it starts loading and leaves all other handling to
        // WebViewClient's defaults.
        mWebView.setWebViewClient(webViewClient);

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.loadUrl("https://www.jd.com/");

        findViewById(R.id.btn_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebView.loadUrl("https://baike.baidu.com/item/%E6%B7%98%E5%AE%9D%E7%BD%91/112187?fromtitle=%E6%B7%98%E5%AE%9D&fromid=145661&fr=aladdin");
            }
        });

    }

    WebViewClient webViewClient=new WebViewClient(){
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            LogUtils.e(url);

        }
    };
}
