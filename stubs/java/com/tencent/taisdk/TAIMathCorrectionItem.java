// Stand-in for the Tencent TAI SDK (com.tencent.taisdk), a recognition service that can't be had here.
package com.tencent.taisdk;

import android.graphics.Rect;

/** One sum found: as written, the right answer, where it is on the photo, and whether it is right. */
public class TAIMathCorrectionItem {
    public String formula;
    public String answer;
    public Rect rect;
    public boolean result;
}
