/*
 * Builds the launcher screen and polls until it starts another activity. It then builds that
 * activity from the same intent and prints its class name and each non-empty text in its views, as
 * a manual check with no assertions.
 */
package com.galbevo.rayagate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does, under Robolectric (outside the normal test run):
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        galbevo splash = Robolectric.buildActivity(galbevo.class).setup().get();
        Intent next = null;
        // Each pass runs what the main looper has queued, then looks for a started activity,
        // sleeping 100 ms between passes and giving up after 10000 ms.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // If nothing started in time, next is still null and the test ends with an exception here.
        Activity opened = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("The splash opened " + opened.getClass().getSimpleName());
        print(opened.getWindow().getDecorView());
    }

    /**
     * Depth first in child order, printing each non-empty TextView text indented by two spaces.
     */
    private static void print(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
