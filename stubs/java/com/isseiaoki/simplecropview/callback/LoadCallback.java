// Stand-in for the SimpleCropView library (com.isseiaoki:simplecropview), not served by any registry here.
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
