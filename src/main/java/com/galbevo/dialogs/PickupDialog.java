/*
 * Asks to confirm a manual pickup of one named student, in a dialog that the back key and outside
 * taps cannot close. show stores the listener and the name in static fields, then adds a fresh
 * instance to the activity's support fragment manager. build later reads those fields to fill the
 * layout and to route both buttons to the listener. When the fragment is restored, onCreateDialog
 * switches the listener to the host activity if the activity implements the interface.
 */
package com.galbevo.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.avast.android.dialogs.core.BaseDialogFragment;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.galbevo.rayagate.R;
import com.galbevo.widgets.Spanny;

public class PickupDialog extends SimpleDialogFragment {

    public static String TAG = "PickupDialog";
    /**
     * These are static because show runs before the instance exists and build reads them later;
     * all instances share them.
     */
    private static PickupDialogListener listner;
    private static PickupDialog dialog;
    private static String name;

    /**
     * Each call overwrites the static listener, name and dialog, so the buttons of any open
     * instance report to the most recent caller.
     */
    public static void show(FragmentActivity activity, String studentName, PickupDialogListener listener) {
        listner = listener;
        name = studentName;
        dialog = new PickupDialog();
        dialog.setCancelable(false);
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
        if (savedInstanceState != null && getActivity() instanceof PickupDialogListener) {
            listner = (PickupDialogListener) getActivity();
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        builder.setTitle("Manual Pickup");

        // inflating dialog view
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.pickup_dialog, null);
        TextView stuname = (TextView) dialogView.findViewById(R.id.student_name);
        TextView label = (TextView) dialogView.findViewById(R.id.pickup_lable);
        stuname.setText(new Spanny().append(name));
        // Only the quoted word is colored, using the green resource resolved through the
        // fragment's context.
        label.setText(new Spanny().append("\"PickUp\"", new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.material_color_green_700))));

        builder.setView(dialogView);

        // attach click listeners to the dialog buttons
        builder.setPositiveButton(cn.pedant.SweetAlert.R.string.dialog_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither button here dismisses the dialog. The listener gets the inflated view
                // and this instance, so closing the dialog is left to it.
                listner.onPickupAction(dialogView, PickupDialog.this);
            }
        });
        builder.setNegativeButton(cn.pedant.SweetAlert.R.string.dialog_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.onPickupCancelAction(dialogView, PickupDialog.this);
            }
        });
        return builder;
    }

    @Override
    public int getTheme() {
        return R.style.AppAlertTheme;
    }

    /**
     * Implemented by the caller of show, or by the host activity when a restored dialog adopts it.
     */
    public interface PickupDialogListener {
        void onPickupAction(View view, PickupDialog dialog);

        void onPickupCancelAction(View view, PickupDialog dialog);
    }
}
