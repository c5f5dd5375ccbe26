/*
 * Wraps one SweetAlertDialog: showDialog creates and shows a spinner, and the other methods change
 * or close that same dialog, so none of them may be called before showDialog.
 */
package com.galbevo.utils;

import android.content.Context;
import android.content.DialogInterface;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * A progress dialog for a request that turns into its error or success message.
 */
public class LoadingDialog {
    private Context mContext;
    private SweetAlertDialog dialog;

    public LoadingDialog(Context context) {
        this.mContext = context;
    }

    public void showDialog(DialogInterface.OnCancelListener cancelListener) {
        // Each call builds a new dialog and drops the reference to any earlier one without
        // dismissing it.
        dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText("Please wait...");
        dialog.setCancelable(true);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }

    public void setConfirmListner(SweetAlertDialog.OnSweetClickListener listener) {
        dialog.setConfirmClickListener(listener);
    }

    public void setError(String title, String message) {
        dialog.setTitleText(title);
        dialog.setContentText(message);
        // Turns the spinner into an error icon in place; the title and text set just before are
        // shown with it.
        dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
    }

    public void setSuccess(String title, String message) {
        dialog.setTitleText(title);
        dialog.setContentText(message);
        dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
    }

    public void hideDialog() {
        dialog.dismiss();
    }
}
