// Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge), not served by any registry here.
package com.github.lzyzsd.jsbridge;

/** Receives the data a handler replies with. */
public interface CallBackFunction {
    void onCallBack(String data);
}
