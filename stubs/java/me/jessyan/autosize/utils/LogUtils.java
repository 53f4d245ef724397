// Stand-in for AndroidAutoSize's (me.jessyan:autosize) LogUtils: no registry here serves that library.
// The app uses only its two log calls; they go to android.util.Log.
package me.jessyan.autosize.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "AndroidAutoSize";

    private LogUtils() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
