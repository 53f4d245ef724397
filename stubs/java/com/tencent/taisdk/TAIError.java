// Stand-in for the Tencent TAI SDK (com.tencent.taisdk), a recognition service that can't be had here.
package com.tencent.taisdk;

/** Why a call failed: the HTTP status (or -1 when no answer came) and its message. */
public class TAIError {
    public int code;
    public String desc;
}
