/*
 * Builds an HTML-like text report of the device: brand and model, OS build details, display
 * density and screen size. Each line goes into one report string through setTextOfLabel, and
 * getDeviceInfo returns it. The context must be an Activity, since the density section reads
 * display metrics from its window manager.
 */
package com.galbevo.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceHelper {
    private Context context;
    /**
     * Keeps growing across calls and is never reset, so a second getDeviceInfo() call returns the
     * report twice.
     */
    private String mReport = "";

    public static DeviceHelper newInstance(Context context) {
        return new DeviceHelper(context);
    }

    private DeviceHelper(Context context) {
        this.context = context;
    }

    public DeviceHelper() {
    }

    /**
     * For example, (false, "Brand: X") appends "Brand: X\r\n<br>", and (true, "** OS **") appends
     * the text wrapped in strong tags, then the same ending.
     */
    private void setTextOfLabel(boolean hasBold, String rawText) {
        mReport += hasBold ? "<strong>" + rawText + "</strong>\r\n<br>" : rawText
                + "\r\n<br>";
    }

    public String getDeviceInfo() {
        // region ** Brand, MODEL **
        setTextOfLabel(true, "** Device **");
        setTextOfLabel(false, "Brand: " + Build.BRAND);
        setTextOfLabel(false, "Device: " + Build.DEVICE);
        setTextOfLabel(false, "Model: " + Build.MODEL);
        setTextOfLabel(false, "Product: " + Build.PRODUCT);
        // endregion

        // region ** OS **
        setTextOfLabel(true, "** OS **");
        setTextOfLabel(false,
                "Build release " + Build.VERSION.RELEASE + ", Inc: '"
                        + Build.VERSION.INCREMENTAL + "'");
        setTextOfLabel(false, "Display build: " + Build.DISPLAY);
        setTextOfLabel(false, "Finger print: " + Build.FINGERPRINT);
        setTextOfLabel(false, "Build ID: " + Build.ID);
        setTextOfLabel(false, "Type: " + Build.TYPE);
        setTextOfLabel(false, "User: " + Build.USER);
        // endregion

        // region ** Density **
        setTextOfLabel(true, "** Density **");
        // The metrics are filled from the Activity's default display; a context that isn't an
        // Activity makes this cast throw.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        setTextOfLabel(false, "density: " + metrics.density);
        setTextOfLabel(false, "densityDpi: " + metrics.densityDpi);
        setTextOfLabel(false, "scaledDensity: " + metrics.scaledDensity);
        // endregion

        // region ** Screen **
        setTextOfLabel(true, "** Screen **");
        // Reuses the metrics filled for the density section.
        setTextOfLabel(false, "heightPixels: " + metrics.heightPixels);
        setTextOfLabel(false, "widthPixels: " + metrics.widthPixels);
        // endregion
        return mReport;
    }

}
