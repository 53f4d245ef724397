// Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge), not served by any registry here.
package com.github.lzyzsd.jsbridge;

/** The handler for messages the page sends; the app's page sends none, so it has nothing to do. */
public class DefaultHandler {
}
