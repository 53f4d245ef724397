// Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge), not served by any registry here.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView that passes data to a handler of the page (window.WebViewJavascriptBridge._handle)
 * and hands the page's reply, sent back as AndroidBridge.reply(callbackId, data), to the caller.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView {
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int nextId;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "AndroidBridge");
    }

    /** Handles the messages the page sends; the app's page sends none, so it is not kept. */
    public void setDefaultHandler(DefaultHandler handler) {
    }

    /** Calls the page's handler with data; the page's reply goes to callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        String callbackId = "java_cb_" + (++nextId);
        callbacks.put(callbackId, callback);
        evaluateJavascript("window.WebViewJavascriptBridge && WebViewJavascriptBridge._handle("
                + JSONObject.quote(handlerName) + "," + JSONObject.quote(data) + ","
                + JSONObject.quote(callbackId) + ")", null);
    }

    /** The object the page sees as window.AndroidBridge; its calls come on a binder thread. */
    private class Bridge {
        /** Delivers the page's reply for callbackId to the stored callback (once). */
        @JavascriptInterface
        public void reply(final String callbackId, final String data) {
            mainHandler.post(() -> {
                CallBackFunction callback = callbacks.remove(callbackId);
                if (callback != null) {
                    callback.onCallBack(data);
                }
            });
        }
    }
}
