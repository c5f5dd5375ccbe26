/*
 * Runs a QR decode loop on the camera preview: each one-shot frame is decoded, a miss asks for the
 * next frame, and a hit is posted to this handler, which stops the loop and gives the Result to
 * the activity. The running flag gates both the frame callback and the message. CameraManager.init
 * must have run before construction, because get returns null until then.
 */
package com.galbevo.decode;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.galbevo.camera.CameraManager;
import com.galbevo.rayagate.CheckIn;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Decodes the camera's preview frames as QR codes and hands each code found to
 * CheckIn.handleDecode; after that it waits for restartPreviewAndDecode.
 */
public final class CaptureActivityHandler extends Handler implements Camera.PreviewCallback {
    private final CheckIn activity;
    private final QRCodeReader reader = new QRCodeReader();
    private boolean running;

    public CaptureActivityHandler(CheckIn activity) {
        this.activity = activity;
        restartPreviewAndDecode();
    }

    public void restartPreviewAndDecode() {
        // openDriver returns true at once when the camera is already open, so a restart after a
        // decode only asks for a new frame.
        running = CameraManager.get().openDriver();
        if (running) {
            CameraManager.get().requestPreviewFrame(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!running) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
            obtainMessage(CheckIn.MSG_DECODE_SUCCEED, result).sendToTarget();
        } catch (ReaderException e) {
            // No code found, a bad checksum or a bad format all throw a ReaderException; the
            // one-shot callback is already spent, so it must be armed again here or the loop
            // stops.
            CameraManager.get().requestPreviewFrame(this);
        } finally {
            reader.reset();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (running && message.what == CheckIn.MSG_DECODE_SUCCEED) {
            running = false;
            activity.handleDecode((Result) message.obj);
        }
    }

    public void quitSynchronously() {
        running = false;
        // Drops a success that was posted but not yet handled, so no result reaches the activity
        // after quitting.
        removeMessages(CheckIn.MSG_DECODE_SUCCEED);
    }
}
