// Stand-in for the Youdao SDK's EncryptHelper (com.youdao.sdk.app), part of a service that can't be had here.
package com.youdao.sdk.app;

import android.util.Base64;

public class EncryptHelper {

    /** The bytes as Base64 text on one line. */
    public static String getBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
