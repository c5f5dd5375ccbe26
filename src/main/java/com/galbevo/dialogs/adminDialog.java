/*
 * Presents an administrator menu whose optional entries are switched on by the flags passed to
 * show. show copies the listener, the label for the second builder button and the three flags into
 * static fields, then adds a new instance. build reads those fields to decide which layout buttons
 * are visible and what each click does. Every menu action closes the dialog after it runs: the
 * custom button, reconfiguration and admin mode call the listener, and the settings entry opens
 * the system settings screen. A restored fragment adopts the host activity as listener when the
 * activity implements the interface.
 */
package com.galbevo.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.avast.android.dialogs.core.BaseDialogFragment;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galbevo.rayagate.R;

public class adminDialog extends SimpleDialogFragment {

    public static String TAG = "Administrator Access";
    private static adminDialogListener listner;
    private static adminDialog dialog;
    /**
     * Set only by show and read by build, so these describe whichever call came last.
     */
    static String button_name;
    static boolean admin_mode;
    static boolean config;
    static boolean setting_mode;

    public static void show(FragmentActivity activity, adminDialogListener listener, String title, boolean admin, boolean conf, boolean setting) {
        listner = listener;
        button_name = title;
        admin_mode = admin;
        config = conf;
        setting_mode = setting;
        dialog = new adminDialog();
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // restored with a recreated activity: report to that activity when it is the listener
        if (savedInstanceState != null && getActivity() instanceof adminDialogListener) {
            listner = (adminDialogListener) getActivity();
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        builder.setTitle("Administrator Access");

        // inflating dialog view
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.admin_dialog, null);
        BootstrapButton edit_configuration = (BootstrapButton) dialogView.findViewById(R.id.re_configure);
        BootstrapButton admin_mode_button = (BootstrapButton) dialogView.findViewById(R.id.adminmode);
        BootstrapButton settings = (BootstrapButton) dialogView.findViewById(R.id.setting);

        builder.setView(dialogView);

        // attach click listeners to the dialog buttons
        builder.setPositiveButton("Close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adminDialog.this.dismiss();
            }
        });
        // Labeled with the title given to show. The listener callback runs before the dismiss.
        builder.setNegativeButton(button_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.onadminAction(dialogView, adminDialog.this);
                adminDialog.this.dismiss();
            }
        });

        // Hidden buttons use GONE, so they take no layout space and get no click handler from this
        // build.
        if (config){
            edit_configuration.setVisibility(View.VISIBLE);
            edit_configuration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listner.onadminConfigure(dialogView, adminDialog.this);
                    adminDialog.this.dismiss();
                }
            });
        }else{
            edit_configuration.setVisibility(View.GONE);
        }

        if (admin_mode){
            admin_mode_button.setVisibility(View.VISIBLE);
            admin_mode_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listner.onadminMode(dialogView, adminDialog.this);
                    adminDialog.this.dismiss();
                }
            });
        }else{
            admin_mode_button.setVisibility(View.GONE);
        }

        if (setting_mode){
            settings.setVisibility(View.VISIBLE);
            settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the device's main system settings screen with request code 0, and the
                    // dialog is dismissed right after the launch.
                    Intent i = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    startActivityForResult(i, 0);
                    adminDialog.this.dismiss();
                }
            });
        }else{
            settings.setVisibility(View.GONE);
        }

        return builder;
    }

    @Override
    public int getTheme() {
        return R.style.AppAlertTheme;
    }

    /**
     * Each method matches one menu action; the view passed in is the inflated admin layout.
     */
    public interface adminDialogListener {
        void onadminAction(View view, adminDialog dialog);
        void onadminConfigure(View view, adminDialog dialog);
        void onadminMode(View view, adminDialog dialog);
    }
}
