// Stand-in for the SimpleCropView library (com.isseiaoki:simplecropview), not served by any registry here.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An ImageView that loads a picture from a file Uri, rotates it, and crops the centred frame (the
 * initial frame scale of the picture), saving the crop as JPEG. The crop frame shows no handles
 * and is free, as the app asks. All work runs synchronously on the calling thread.
 */
public class CropImageView extends ImageView {
    public enum ShowMode { NOT_SHOW }

    public enum CropMode { FREE }

    public enum RotateDegrees {
        ROTATE_90D(90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }
    }

    private Bitmap bitmap;
    private float initialFrameScale = 1f;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandleShowMode(ShowMode mode) {
    }

    public void setInitialFrameScale(float scale) {
        this.initialFrameScale = scale;
    }

    public void setCropMode(CropMode mode) {
    }

    /** Decodes the picture at uri and shows it. */
    public void startLoad(Uri uri, LoadCallback callback) {
        try (InputStream in = new FileInputStream(uri.getPath())) {
            Bitmap decoded = BitmapFactory.decodeStream(in);
            if (decoded == null) {
                throw new IOException("Cannot decode " + uri);
            }
            setBitmap(decoded);
        } catch (IOException | RuntimeException e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess();
    }

    /** Turns the loaded picture by the given angle. */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.value);
        setBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** Crops the centred frame, reports the crop, then writes it as JPEG to saveUri. */
    public void startCrop(Uri saveUri, CropCallback cropCallback, SaveCallback saveCallback) {
        if (bitmap == null) {
            cropCallback.onError(new IllegalStateException("No image loaded"));
            return;
        }
        int w = Math.max(1, Math.round(bitmap.getWidth() * initialFrameScale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * initialFrameScale));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        cropCallback.onSuccess(cropped);
        try (OutputStream out = new FileOutputStream(saveUri.getPath())) {
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Cannot write " + saveUri);
            }
        } catch (IOException | RuntimeException e) {
            saveCallback.onError(e);
            return;
        }
        saveCallback.onSuccess(saveUri);
    }

    private void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
    }
}
