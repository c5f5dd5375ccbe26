/*
 * Shows a non-cancelable confirmation dialog for a manual drop-off of a named student, built on
 * SimpleDialogFragment. show() stores the listener and name in static fields before creating the
 * fragment, and build() later reads them to fill the pickup_dialog layout. The confirm and cancel
 * buttons hand the inflated view and the fragment to the listener, which decides what happens
 * next. After recreation, onCreateDialog makes the host activity the listener when it implements
 * the interface.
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

public class DropoffDialog extends SimpleDialogFragment {

    public static String TAG = "DropOffDialog";

    /**
     * Static so build() can read what show() set; each show() call overwrites these for every
     * instance.
     */
    private static DropoffDialogListener listner;
    private static String name;
    private static DropoffDialog dialog;

    public static void show(FragmentActivity activity, String Studentname, DropoffDialogListener dropoffListner) {
        listner = dropoffListner;
        name = Studentname;
        dialog = new DropoffDialog();
        // Back press and outside touches cannot close it, so the user leaves only through the two
        // buttons.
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
        if (savedInstanceState != null && getActivity() instanceof DropoffDialogListener) {
            listner = (DropoffDialogListener) getActivity();
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public com.avast.android.dialogs.core.BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {

        builder.setTitle("Manual DropOff");
        // Reuses the pickup layout; only the green "Drop Off" label set below marks this as a
        // drop-off.
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.pickup_dialog, null, false);
        TextView sName = (TextView) dialogView.findViewById(R.id.student_name);
        TextView lName = (TextView) dialogView.findViewById(R.id.pickup_lable);

        Spanny studentFullName = new Spanny().append(name);
        sName.setText(studentFullName);

        Spanny dropOffSpanny = new Spanny().append(
                ("\"Drop Off\""),
                new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.material_color_green_700))
        );

        lName.setText(dropOffSpanny);

        builder.setView(dialogView);

        builder.setPositiveButton(cn.pedant.SweetAlert.R.string.dialog_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Passing dialogView lets the listener read the inflated layout, and passing the
                // fragment lets it close the dialog.
                listner.onDropoffAction(dialogView, DropoffDialog.this);
            }
        });
        builder.setNegativeButton(cn.pedant.SweetAlert.R.string.dialog_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancel is also routed to the listener rather than handled here.
                listner.onDropoffCancel(dialogView, DropoffDialog.this);

            }
        });
        return builder;
    }

    @Override
    public int getTheme() {
        // Theme applied when the library builds this dialog.
        return R.style.AppAlertTheme;
    }

    /**
     * Implemented by callers of show(), and by the host activity if the dialog must survive
     * recreation.
     */
    public interface DropoffDialogListener {
        void onDropoffAction(View view, DropoffDialog dialog);
        void onDropoffCancel(View view, DropoffDialog dialog);
    }


}
