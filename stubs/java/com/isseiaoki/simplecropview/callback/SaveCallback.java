// Stand-in for the SimpleCropView library (com.isseiaoki:simplecropview), not served by any registry here.
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback {
    void onSuccess(Uri outputUri);

    void onError(Throwable e);
}
