/*
 * Asks whether to pick up a student who is not registered on the current route, in a dialog that
 * the back key or an outside tap cannot cancel. show saves the listener and the name in static
 * fields before adding a new instance to the support fragment manager, and build reads them to
 * write the message. Confirm goes to the listener while cancel only dismisses, so the listener has
 * a single callback. A restored fragment takes the host activity as listener when the activity
 * implements that interface.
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

public class RandomPickupDialog extends SimpleDialogFragment {

    public static String TAG = "RandomPickupDialog";
    /**
     * Shared by all instances and overwritten by each show call, so the buttons report to the
     * latest listener.
     */
    private static RandomPickupDialogListener listner;
    private static RandomPickupDialog dialog;
    private static String name;

    public static void show(FragmentActivity activity, String studentName, RandomPickupDialogListener listener) {
        listner = listener;
        name = studentName;
        dialog = new RandomPickupDialog();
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
        if (savedInstanceState != null && getActivity() instanceof RandomPickupDialogListener) {
            listner = (RandomPickupDialogListener) getActivity();
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        builder.setTitle("Pickup");

        // inflating dialog view
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.pickup_dialog, null);
        TextView stuname = (TextView) dialogView.findViewById(R.id.student_name);
        // The student's name is drawn in green and followed by the fixed question in the default
        // color, all in one TextView.
        stuname.setText(new Spanny().append(name, new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.material_color_green_700))).append(" is not registered with in this route do you still want to pick this student?"));

        builder.setView(dialogView);

        // attach click listeners to the dialog buttons
        builder.setPositiveButton(cn.pedant.SweetAlert.R.string.dialog_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open unless the listener dismisses the instance it is handed.
                listner.onRandomPickupAction(dialogView, RandomPickupDialog.this);
            }
        });
        builder.setNegativeButton(cn.pedant.SweetAlert.R.string.dialog_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RandomPickupDialog.this.dismiss();
            }
        });
        return builder;
    }

    @Override
    public int getTheme() {
        return R.style.AppAlertTheme;
    }

    public interface RandomPickupDialogListener {
        void onRandomPickupAction(View view, RandomPickupDialog dialog);
    }
}
