/*
 * Shows toasts through the application context from tcyxApplication.getContext(), so callers need
 * no Context of their own; the three methods differ only in duration and, for showCenterToast, in
 * placement.
 */
package com.seldalix.tongchengyixue.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.seldalix.tongchengyixue.tcyxApplication;

/**
 * The app's own toasts.
 */
public class ToastUtils {

    public static void showShort(String message) {
        Toast.makeText(tcyxApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String message) {
        Toast.makeText(tcyxApplication.getContext(), message, Toast.LENGTH_LONG).show();
    }

    public static void showCenterToast(String message) {
        Toast toast = Toast.makeText(tcyxApplication.getContext(), message, Toast.LENGTH_SHORT);
        // Zero x and y offsets put the toast exactly at the screen centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
