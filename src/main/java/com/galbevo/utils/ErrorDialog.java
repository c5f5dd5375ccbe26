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
 *  Custom Error / Info Dialog: a title, a message and an OK button
 *
 */
public class ErrorDialog extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * Runs after the dialog is dismissed by its OK button.
     */
    public interface InfoAlertCallBack {
        void doOk();
    }

    private InfoAlertCallBack callBack;

    ImageView alertImage;
    TextView title;
    TextView details;
    Button okButton;

    String titleText;
    String detailsText;
    int alertIcon;

    /**
     * alertIcon is ConfirmDialog.ALERT or ConfirmDialog.INFO; callBack may be null.
     */
    public ErrorDialog(Activity activity, String titleText, String detailsText, int alertIcon, InfoAlertCallBack callBack) {
        super(activity);
        this.callBack = callBack;
        this.titleText = titleText;
        this.detailsText = detailsText;
        this.alertIcon = alertIcon;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.confirmdialog);

        alertImage = (ImageView) findViewById(R.id.alert_icon);
        alertImage.setBackgroundResource(alertIcon);

        title = (TextView) findViewById(R.id.alert_title);
        title.setText(titleText);

        details = (TextView) findViewById(R.id.alert_details);
        details.setText(detailsText);

        okButton = (Button) findViewById(R.id.ok_button);
        okButton.setText("OK");
        okButton.setOnClickListener(this);

        findViewById(R.id.cancel_button).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (callBack != null) {
            callBack.doOk();
        }
    }
}
