package com.galbevo.camera;

import android.content.Context;
import android.hardware.Camera;

/**
 * Holds the camera that the preview decoding reads frames from, and its flash.
 */
public final class CameraManager {
    private static CameraManager cameraManager;
    private Camera camera;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * Opens the camera and starts its preview; false when the camera is held elsewhere (the
     * scanner view may have it).
     */
    public boolean openDriver() {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                return false;
            }
            camera.startPreview();
        }
        return true;
    }

    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        camera.setOneShotPreviewCallback(callback);
    }

    /**
     * Turns the torch on or off; nothing to do while the camera is closed.
     */
    public void setFlashLight(boolean open) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(open ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
