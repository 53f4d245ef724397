package com.seldalix.tongchengyixue.weight;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The camera preview surface: shows the given camera's preview while the surface exists. The
 * screen that holds it takes the pictures and releases the camera.
 */
public class CameraXView extends SurfaceView implements SurfaceHolder.Callback {

    private Camera mCamera;

    public CameraXView(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        getHolder().addCallback(this);
    }

    public Camera getmCamera() {
        return mCamera;
    }

    /** Forgets the camera once the screen has released it. */
    public void setmCamera() {
        mCamera = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void startPreview(SurfaceHolder holder) {
        if (mCamera == null || holder.getSurface() == null) {
            return;
        }
        try {
            // The screen is portrait, the sensor landscape.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
