/*
 * Loads the points mall page once the user's extended data arrives, since the page's address comes
 * from that response's mallUrl. Until then the WebView is blank; if the request fails, its message
 * is shown as a toast instead. Back first steps through the page's own history and only then
 * closes the screen.
 */
package com.seldalix.tongchengyixue.mine;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.UserInfoBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商城: the points mall web page, whose address the server gives with the user's data.
 */
public class H5Activity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_h5;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        // Held in a field so onBackPressed can read the page history.
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        tcyxManger.getUserExtend(mRetrofit, new BaseSubscriber() {
            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                UserInfoBean bean = FastJsonTools.getBean(object.toString(), UserInfoBean.class);
                webView.loadUrl(bean.getData().getMallUrl());
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                com.blankj.utilcode.util.ToastUtils.showShort(throwable.message);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Example: after following two links in the mall, two back presses return through those
        // pages, and the third press closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
