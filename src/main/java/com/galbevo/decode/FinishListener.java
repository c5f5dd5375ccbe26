/*
 * Finishes the given activity whether triggered by a dialog button click, a dialog cancel, or
 * being run as a Runnable; all three paths end in run().
 */
package com.galbevo.decode;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Simple listener used to exit the app in a few cases.
 *
 */
public final class FinishListener
    implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, Runnable {

  private final Activity activityToFinish;

  public FinishListener(Activity activityToFinish) {
    this.activityToFinish = activityToFinish;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    // Cancel and click both delegate to run(), so finishing has a single code path.
    run();
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    run();
  }

  @Override
  public void run() {
    activityToFinish.finish();
  }

}
