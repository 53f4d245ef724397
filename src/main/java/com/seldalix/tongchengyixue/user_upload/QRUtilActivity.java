/*
 * Runs a live barcode scanner and hands the first decoded text to SelectJFInformationActivity as
 * the "isbm" extra. Scanning is one-shot: each resume, from onResume or after permissions are
 * granted, arms decodeSingle with the shared callback. The callback pauses the camera before
 * acting, so the scanner stays idle until the activity resumes again, for example when the user
 * comes back from the next screen. onPause stops the camera whenever this screen leaves the
 * foreground.
 */
package com.seldalix.tongchengyixue.user_upload;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.bertsir.zbar.utils.PermissionUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;

import java.util.List;

/**
 * 描述     二维码扫描
 */
public class QRUtilActivity extends BaseActivity {

    private DecoratedBarcodeView barcode_scanner;

    /**
     * Shared result handler for every decodeSingle call. It pauses first, so no further frames are
     * processed while the toast shows or the next activity starts.
     */
    BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            barcode_scanner.pause();
            // A result with null text shows the "no QR code recognized in the photo" toast and
            // leaves the scanner paused until the next onResume.
            if (result.getText() == null) {
                ToastUtils.showShort("照片中未识别到二维码");
            } else {
                Intent intent = new Intent(QRUtilActivity.this, SelectJFInformationActivity.class);
                intent.putExtra("isbm", result.getText());
                startActivity(intent);
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        barcode_scanner = (DecoratedBarcodeView) findViewById(R.id.barcode_scanner);
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        LinearLayout ll_open = (LinearLayout) findViewById(R.id.ll_open);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ll_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(QRUtilActivity.this, UploadNoticeActivity.class));
            }
        });
        // Asks for the camera and storage permission groups. When a rationale is due, the request
        // is repeated straight away. A grant starts the camera and arms one decode, while a denial
        // keeps it paused and shows a toast.
        PermissionUtils.permission(QRUtilActivity.this, "android.permission-group.CAMERA", "android.permission-group.STORAGE")
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        barcode_scanner.resume();
                        barcode_scanner.decodeSingle(callback);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        barcode_scanner.pause();
                        Toast.makeText(QRUtilActivity.this, "摄像头权限被拒绝！", Toast.LENGTH_SHORT).show();
                    }
                })
                .request();
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcode_scanner.resume();
        barcode_scanner.decodeSingle(callback);
    }


    @Override
    protected void onPause() {
        super.onPause();
        barcode_scanner.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Lets the scanner view consume key presses first; only keys it does not handle fall
        // through to the default activity handling.
        return barcode_scanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getResourcesId() {
        return R.layout.activity_qr_util;
    }
}
