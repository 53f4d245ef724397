/*
 * Stand-in for the zBarLibary camera holder (cn.bertsir.zbar.CameraManager): opens the device's
 * camera when asked for it.
 */
package cn.bertsir.zbar;

import android.content.Context;
import android.hardware.Camera;

public class CameraManager {
    private Camera camera;

    public CameraManager(Context context) {
    }

    public Camera getCamera() {
        if (camera == null) {
            camera = Camera.open();
        }
        return camera;
    }
}
