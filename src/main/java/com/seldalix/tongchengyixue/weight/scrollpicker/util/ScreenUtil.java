/*
 * Converts dp to whole pixels by the system display density, rounded; for example, 10 dp at 2.75
 * gives 28 px.
 */
package com.seldalix.tongchengyixue.weight.scrollpicker.util;

import android.content.res.Resources;

public class ScreenUtil {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
