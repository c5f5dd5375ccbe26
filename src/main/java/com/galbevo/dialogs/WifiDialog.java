/*
 * Lets the user choose between WIFI and mobile data and reports the choice to a listener. show
 * stores the listener statically and adds a new instance under TAG. build reuses the pickup
 * layout, puts the prompt into its name TextView, and wires each button to its own callback.
 * Unlike the pickup dialogs, show leaves the dialog cancelable, so it can be cancelled without
 * either callback running.
 */
package com.galbevo.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.avast.android.dialogs.core.BaseDialogFragment;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.galbevo.rayagate.R;

public class WifiDialog extends SimpleDialogFragment {

    public static String TAG = "WifiDialog";
    private static WifiDialogListener listner;
    private static WifiDialog dialog;

    public static void show(FragmentActivity activity, WifiDialogListener listener) {
        listner = listener;
        dialog = new WifiDialog();
        // A new instance is created on every call. Earlier instances are not removed here, but all
        // of them report to the listener stored last.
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
        if (savedInstanceState != null && getActivity() instanceof WifiDialogListener) {
            listner = (WifiDialogListener) getActivity();
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        builder.setTitle("Internet Connection");

        // inflating dialog view
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.pickup_dialog, null);
        // The layout's student_name view serves here as a plain message area.
        TextView message = (TextView) dialogView.findViewById(R.id.student_name);
        message.setText("Please Choose Internet Connection Type");

        builder.setView(dialogView);

        // attach click listeners to the dialog buttons
        builder.setPositiveButton("WIFI", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither button dismisses the dialog here; the listener receives the instance and
                // decides.
                listner.onWifiAction(dialogView, WifiDialog.this);
            }
        });
        builder.setNegativeButton("Mobile Data", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.onMobileAction(dialogView, WifiDialog.this);
            }
        });
        return builder;
    }

    @Override
    public int getTheme() {
        return R.style.AppAlertTheme;
    }

    /**
     * Implemented by the caller of show, or by the host activity after restoration.
     */
    public interface WifiDialogListener {
        void onWifiAction(View view, WifiDialog dialog);
        void onMobileAction(View view, WifiDialog dialog);
    }
}
