// Stand-in for the Tencent TAI SDK (com.tencent.taisdk), a recognition service that can't be had here.
package com.tencent.taisdk;

import java.util.List;

/** The sums found on the photo. */
public class TAIMathCorrectionRet {
    public List<TAIMathCorrectionItem> items;
}
