package cn.bertsir.zbar.wrapper;

import android.app.Activity;

/**
 * What a screen that starts a scan gets told: the scan's result, and the activity it was started
 * from (set by QRScanService.startScan).
 */
public class ProxyActivity {
    Activity activity;

    public void onCreate() {
    }

    public void onDestory() {
    }

    /** op 200: the scanned text; 201: a charge code; others: the scan failed. */
    public void onHandleQRScanMessage(int op, String result) {
    }

    public Activity getActivity() {
        return activity;
    }
}
