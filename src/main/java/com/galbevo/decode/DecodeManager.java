/*
 * Builds and shows the scanner's alert dialogs, each with a single OK button; only the
 * scanner-error dialog and the result dialog run code on OK.
 */
package com.galbevo.decode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The scanner's messages: a code that could not be read, a decoded text, a missing permission.
 */
public class DecodeManager {

    /**
     * Called after the scanner-error dialog is closed, so that scanning can resume.
     */
    public interface OnRefreshCameraListener {
        void refresh();
    }

    /**
     * A null button listener still closes the dialog when OK is pressed, because AlertDialog
     * buttons dismiss it by default.
     */
    public void showCouldNotReadQrCodeFromPicture(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Scan Error")
                .setMessage("QR Code could not be read from the picture")
                .setPositiveButton("OK", null)
                .show();
    }

    public void showCouldNotReadQrCodeFromScanner(Context context, final OnRefreshCameraListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("Scan Error")
                .setMessage("QR Code could not be read, please scan again")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The listener is used only at click time; a null listener throws here,
                        // after the dialog has already closed.
                        listener.refresh();
                    }
                })
                .show();
    }

    /**
     * The listener runs on OK and may be null, and the text is shown as given.
     */
    public void showResultDialog(Activity activity, String text, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Result")
                .setMessage(text)
                .setPositiveButton("OK", listener)
                .show();
    }

    public void showPermissionDeniedDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Permission Denied")
                .setMessage("The camera permission is needed to scan codes. Please allow it in the app's settings.")
                .setPositiveButton("OK", null)
                .show();
    }
}
