// Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge), not served by any registry here.
package com.github.lzyzsd.jsbridge;

/** Handles data the page sends, replying through the function. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
