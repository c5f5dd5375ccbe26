/*
 * Confirmation dialog with an icon, a title, a message and two buttons, using the confirmdialog
 * layout. The constructor only stores the texts, the icon and the callback. onCreate, which runs
 * when the dialog is first shown, fills the views with them. A click on either button dismisses
 * the dialog and then reports the choice to the callback.
 */
package com.galbevo.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevo.rayagate.R;

/**
 *  ----------------------- Description -----------------------
 *  Custom Confirm Dialog
 *
 */
public class ConfirmDialog extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * Carries the user's choice back to the caller: onPositive for the OK button, onNegative for
     * the cancel button.
     */
    public interface ConfirmCallBack {
        void onPositive();
        void onNegative();
    }

    /**
     * Must not be null, since onClick calls it without a check.
     */
    private ConfirmCallBack callBack;

    // ---------------------------------------------------------------------
    // ALERT ICONS
    public static final int ALERT = android.R.drawable.ic_dialog_alert;
    /**
     * Platform drawable ids that callers can pass as alertIcon.
     */
    public static final int INFO = android.R.drawable.ic_dialog_info;

    // ---------------------------------------------------------------------
    ImageView alertImage;
    TextView title;
    TextView details;
    Button okButton;
    Button cancelButton;
    Activity activity;

    /**
     * Kept until onCreate, which writes them into the views.
     */
    String titleText;
    String detailsText;
    String okButtonText;
    String cancelButtonText;
    int alertIcon;

    public ConfirmDialog(Activity activity, String titleText,
                         String detailsText, String okButtonText,
                         String cancelButtonText, int alertIcon, ConfirmCallBack callBack) {
        super(activity);
        this.callBack=callBack;
        this.activity = activity;
        this.titleText = titleText;
        this.detailsText = detailsText;
        this.okButtonText = okButtonText;
        this.alertIcon = alertIcon;
        this.cancelButtonText = cancelButtonText;
    }
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar must be removed before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets only the layout's own shape show.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.confirmdialog);

        alertImage = (ImageView) findViewById(R.id.alert_icon);
        // alertIcon is used as a drawable resource id, such as ALERT or INFO.
        alertImage.setBackgroundResource(alertIcon);

        title = (TextView) findViewById(R.id.alert_title);
        title.setText(titleText);

        details = (TextView) findViewById(R.id.alert_details);
        details.setText(detailsText);

        okButton = (Button) findViewById(R.id.ok_button);
        okButton.setText(okButtonText);
        okButton.setOnClickListener(this);

        cancelButton = (Button) findViewById(R.id.cancel_button);
        cancelButton.setText(cancelButtonText);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_button:
                // The dialog is dismissed before the callback runs, so a callback that opens
                // another dialog won't stack it over this one.
                dismiss();
                callBack.onPositive();
                break;
            case R.id.cancel_button:
                dismiss();
                callBack.onNegative();
                break;
        }
    }
}
