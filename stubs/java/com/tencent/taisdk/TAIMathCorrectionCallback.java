// Stand-in for the Tencent TAI SDK (com.tencent.taisdk), a recognition service that can't be had here.
package com.tencent.taisdk;

public interface TAIMathCorrectionCallback {
    void onError(TAIError error);

    void onSuccess(TAIMathCorrectionRet ret);
}
