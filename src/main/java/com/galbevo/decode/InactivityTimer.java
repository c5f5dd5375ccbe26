/*
 * Keeps one delayed finish posted on the main thread and pushes it back each time onActivity is
 * called.
 */
package com.galbevo.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the activity after five minutes without a scan.
 */
public final class InactivityTimer {
    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FinishListener finishListener;

    public InactivityTimer(Activity activity) {
        finishListener = new FinishListener(activity);
        onActivity();
    }

    public void onActivity() {
        // Removing the runnable first keeps only one pending, so each call restarts the full
        // delay.
        handler.removeCallbacks(finishListener);
        handler.postDelayed(finishListener, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finishListener);
    }
}
