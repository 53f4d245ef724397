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
 * Messages the page sends with AndroidBridge.send(data, callbackId) go to the default handler,
 * whose reply is passed to WebViewJavascriptBridge._reply(callbackId, data).
 */
@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView {
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    private int nextId;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "AndroidBridge");
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /** Calls the page's handler with data; the page's reply goes to callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        String callbackId = "";
        if (callback != null) {
            callbackId = "java_cb_" + (++nextId);
            callbacks.put(callbackId, callback);
        }
        runJs("window.WebViewJavascriptBridge && WebViewJavascriptBridge._handle("
                + JSONObject.quote(handlerName) + "," + JSONObject.quote(data) + ","
                + JSONObject.quote(callbackId) + ")");
    }

    /** Delivers the page's reply for callbackId to the stored callback (once). */
    public void onReply(String callbackId, String data) {
        CallBackFunction callback = callbacks.remove(callbackId);
        if (callback != null) {
            callback.onCallBack(data);
        }
    }

    /** Passes a message of the page to the default handler and its reply back to the page. */
    public void onMessage(String data, final String callbackId) {
        if (defaultHandler == null) {
            return;
        }
        defaultHandler.handler(data, reply -> {
            if (callbackId != null && !callbackId.isEmpty()) {
                runJs("window.WebViewJavascriptBridge && WebViewJavascriptBridge._reply("
                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(reply) + ")");
            }
        });
    }

    private void runJs(final String js) {
        Runnable run = () -> evaluateJavascript(js, null);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    /** The object the page sees as window.AndroidBridge; its calls come on a binder thread. */
    private class Bridge {
        @JavascriptInterface
        public void reply(final String callbackId, final String data) {
            mainHandler.post(() -> onReply(callbackId, data));
        }

        @JavascriptInterface
        public void send(final String data, final String callbackId) {
            mainHandler.post(() -> onMessage(data, callbackId));
        }
    }
}
