/*
 * Stand-in for the zBarLibary scanner (cn.bertsir.zbar.QrManager). The camera is a device: this
 * scanner reads the code in a picture instead, the file at QrManager.picture (the picture the
 * camera would see), decoding its pixels with zxing.
 */
package cn.bertsir.zbar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

public class QrManager {
    private static final QrManager INSTANCE = new QrManager();
    /** Path of the picture the scanner looks at. */
    public static String picture;

    public interface OnScanResultCallback {
        void onScanSuccess(String result);
    }

    public static QrManager getInstance() {
        return INSTANCE;
    }

    /** The scanner screen's look; this stand-in has no screen. */
    public QrManager init(QrConfig config) {
        return this;
    }

    /**
     * Hands the callback the text of the code in the picture, or null when it holds none. The whole
     * picture is searched (TRY_HARDER): a photo holds the code anywhere, at any size.
     */
    public void startScan(Activity activity, OnScanResultCallback callback) {
        Bitmap bitmap = picture == null ? null : BitmapFactory.decodeFile(picture);
        String text = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            try {
                text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(width, height, pixels))),
                        Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
            } catch (NotFoundException e) {
                text = null;
            }
        }
        callback.onScanSuccess(text);
    }
}
