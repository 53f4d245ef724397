// Stand-in for the GSYVideoPlayer library (com.shuyu:gsyVideoPlayer), not served by any registry here.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

/** Helper for a list of small players; the app only makes one and keeps it, so it holds nothing. */
public class GSYVideoHelper {
    public GSYVideoHelper(Activity activity) {
    }

    /** Options for the helper's players; the app only declares a field of this type. */
    public static class GSYVideoHelperBuilder {
    }
}
