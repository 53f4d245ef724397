// Stand-in for the Tencent TAI SDK (com.tencent.taisdk), a recognition service that can't be had here.
package com.tencent.taisdk;

import android.content.Context;

/** What a math correction call sends: the photo's JPEG bytes (the keys are not checked here). */
public class TAIMathCorrectionParam {
    public Context context;
    public String sessionId;
    public String appId;
    public String secretId;
    public String secretKey;
    public byte[] imageData;
}
