package com.galbevo.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 *  ----------------------- Description -----------------------
 *  Custom Error / Info Dialog: a ConfirmDialog with a title, a message and only its OK button
 *
 */
public class ErrorDialog extends ConfirmDialog {

    /**
     * Runs after the dialog is dismissed by its OK button.
     */
    public interface InfoAlertCallBack {
        void doOk();
    }

    /**
     * alertIcon is ConfirmDialog.ALERT or ConfirmDialog.INFO; callBack may be null.
     */
    public ErrorDialog(Activity activity, String titleText, String detailsText, int alertIcon, final InfoAlertCallBack callBack) {
        super(activity, titleText, detailsText, "OK", "", alertIcon, new ConfirmCallBack() {
            @Override
            public void onPositive() {
                if (callBack != null) {
                    callBack.doOk();
                }
            }

            @Override
            public void onNegative() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancelButton.setVisibility(View.GONE);
    }
}
