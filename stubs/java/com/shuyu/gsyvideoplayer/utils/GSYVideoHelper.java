// Stand-in for the GSYVideoPlayer library (com.shuyu:gsyVideoPlayer), not served by any registry here.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

/** Holds the activity a list of small players lives in. */
public class GSYVideoHelper {
    private final Activity activity;

    public GSYVideoHelper(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Options for the helper's players; the app only declares a field of this type. */
    public static class GSYVideoHelperBuilder {
    }
}
