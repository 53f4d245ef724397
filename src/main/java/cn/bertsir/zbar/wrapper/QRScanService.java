/*
 * Static helpers around the zbar scanner. startScan records the calling Activity on the given
 * proxy, posts the proxy as a sticky EventBus event and launches the scan. The scan result comes
 * back through the proxy's onHandleQRScanMessage with a numeric status code. The loading, finish
 * and restore methods only post QRScanMsgBean codes on the default EventBus, so they have an
 * effect only while some subscriber is registered. The remaining helpers generate QR bitmaps
 * through QRUtils and obtain a Camera when the camera permission allows it.
 */
package cn.bertsir.zbar.wrapper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.bertsir.zbar.CameraManager;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;
import cn.bertsir.zbar.R;
import cn.bertsir.zbar.utils.QRUtils;
import cn.bertsir.zbar.wrapper.bean.QRScanEvtBean;
import cn.bertsir.zbar.wrapper.bean.QRScanMsgBean;

import me.jessyan.autosize.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * Description：QRScanService-提供二维码扫码所需功能
 */
public class QRScanService {

    /**
     * 开始扫描
     *
     * @param context
     */
    public static void startScan(Context context, ProxyActivity proxy) {
        // Only an Activity can host the scan. Any other Context makes the call return without
        // starting a scan or ever calling the proxy.
        if (!(context instanceof Activity)) {
            return;
        }
        // The proxy's getActivity() is the screen the scan was started from.
        proxy.activity = (Activity) context;
        // Sticky posting keeps the latest event stored on the bus, so a subscriber that registers
        // after this call still receives the proxy.
        EventBus.getDefault().postSticky(new QRScanEvtBean(proxy));
        // The configuration is rebuilt from resources on every call and installed on the shared
        // QrManager before the scan starts.
        QrManager.getInstance().init(getQrConfig(context)).startScan((Activity) context, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(String result) {
                // TextUtils.isEmpty covers both null and "", so neither reaches the proxy as a 200
                // result; both are reported as 301 with the text "error".
                if (TextUtils.isEmpty(result)) {
                    proxy.onHandleQRScanMessage(301, "error");
                    return;
                }
                LogUtils.d("zou==p-" + result);
                proxy.onHandleQRScanMessage(200, result);
            }
        });
    }

    /**
     * 获取二维码扫描UI配置显示
     *
     * @param context
     * @return
     */
    private static QrConfig getQrConfig(Context context) {
        // Fixed portrait scan screen with title, flashlight button and sound. The frame, line and
        // title colours all come from the zbar_common_color resource of the given Context.
        return new QrConfig.Builder()
                .setDesText("")//扫描框下文字
                .setShowDes(false)//是否显示扫描框下面文字
                .setShowLight(true)//显示手电筒按钮
                .setShowTitle(true)//显示Title
                .setShowAlbum(false)//显示从相册选择按钮
                .setCornerColor(context.getResources().getColor(R.color.zbar_common_color))//设置扫描框颜色
                .setLineColor(context.getResources().getColor(R.color.zbar_common_color))//设置扫描线颜色
                .setLineSpeed(3000)//设置扫描线速度
                .setScanType(3)//设置扫描类型
                .setScanViewType(1)//设置扫描框类型
                .setCustombarcodeformat(25)
                .setPlaySound(true)//是否扫描成功后bi~的声音
                .setNeedCrop(true)
                .setIsOnlyCenter(true)
                .setTitleText("扫一扫")
                .setTitleBackgroudColor(context.getResources().getColor(R.color.zbar_common_color))
                .setTitleTextColor(Color.WHITE)//标题字体颜色
                .setShowZoom(false)
                .setAutoZoom(true)//自动缩放
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .create();
    }

    /**
     * 显示扫码二维码loading
     */
    public static void displayScanLoading() {
        EventBus.getDefault().post(new QRScanMsgBean(401));
    }

    /**
     * 隐藏扫码二维码loading
     */
    public static void dismissScanLoading() {
        EventBus.getDefault().post(new QRScanMsgBean(402));
    }

    /**
     * Finish
     */
    public static void finish() {
        EventBus.getDefault().post(new QRScanMsgBean(300));
    }

    /**
     * 恢复扫描
     */
    public static void restorScan() {
        EventBus.getDefault().post(new QRScanMsgBean(100));
    }

    /**
     * 创建二维码图片
     *
     * @param content
     */
    public static Bitmap createQRCode(String content, final int width, final int height) {
        return QRUtils.getInstance().createQRCode(content, width, height);
    }

    /**
     * 生成二维码填充到ImageView
     *
     * @param imageView
     * @param content
     */
    public static void createQRCodeIntoImageView(ImageView imageView, String content) {
        // The bitmap size is the view's current width and height, which are 0 until the view has
        // been laid out.
        Bitmap mBitmap = createQRCode(content, imageView.getWidth(), imageView.getHeight());
        // A null bitmap leaves the view's current image unchanged.
        if (mBitmap != null) {
            imageView.setImageBitmap(mBitmap);
        }
    }


    public static Camera getCamera(Context context) {
        CameraManager manager = null;
        // Before API 23 the camera permission is granted at install time, so no runtime check is
        // made. From 23 on, the CameraManager is created only if CAMERA is already granted, and
        // null is returned otherwise.
        if (Build.VERSION.SDK_INT < 23) {
            manager = new CameraManager(context);
        } else {
            boolean checkCameraPermission = (context.checkSelfPermission(Manifest.permission.CAMERA)) == PERMISSION_GRANTED;
            if (checkCameraPermission) {
                manager = new CameraManager(context);
            }
        }
        if (manager != null) {
            return manager.getCamera();
        }
        return null;
    }
}
