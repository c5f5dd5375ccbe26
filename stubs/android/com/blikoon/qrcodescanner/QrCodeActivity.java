/*
 * Stand-in for the camera QR scanner activity of the qrcodescanner library (not served by the
 * registries; the camera is a device). It opens and returns no result: the screens' own
 * onActivityResult handles what a real scan hands back.
 */
package com.blikoon.qrcodescanner;

import android.app.Activity;

public class QrCodeActivity extends Activity {
}
