/*
 * Shows the charge code entry layout; the only behaviour wired up here is the back icon, which
 * closes the screen.
 */
package com.seldalix.tongchengyixue.Coach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;

/**
 * Where a scanned charge code is typed in (opened by QRScanResultActivity for op 201).
 */
public class ChargeCodeInputActivity extends BaseActivity {

    /**
     * Takes the starting activity as the context, so callers need not build an intent of their
     * own.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ChargeCodeInputActivity.class));
    }

    @Override
    protected int getResourcesId() {
        return R.layout.activity_charge_code_input;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
