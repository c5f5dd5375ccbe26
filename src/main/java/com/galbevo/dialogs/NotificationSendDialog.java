/*
 * Asks whether to send a notification to a named student's parents, as a non-cancelable
 * SimpleDialogFragment. show() keeps the listener and name in static fields before creating the
 * fragment, and build() reads them into the pickup_dialog layout. Confirm and cancel both hand the
 * inflated view and the fragment to the listener, which decides what follows. After recreation,
 * onCreateDialog makes the host activity the listener when it implements the interface.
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

public class NotificationSendDialog extends SimpleDialogFragment {
    public static String TAG = "NotificationSendDialog";

    /**
     * Static so build() can read what show() set; each show() call overwrites these for every
     * instance.
     */
    private static NotificationSendDialogListener listner;
    private static String name;
    private static NotificationSendDialog dialog;

    public static void show(FragmentActivity activity, String Studentname, NotificationSendDialogListener notificationSendListner) {
        listner = notificationSendListner;
        name = Studentname;

        dialog = new NotificationSendDialog();
        // Back press and outside touches cannot close it, so the listener is always reached
        // through a button.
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
        if (savedInstanceState != null && getActivity() instanceof NotificationSendDialogListener) {
            listner = (NotificationSendDialogListener) getActivity();
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public com.avast.android.dialogs.core.BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        builder.setTitle("Notification Send");
        // Reuses pickup_dialog but fills only student_name; the layout's other views keep their
        // inflated content.
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.pickup_dialog, null, false);
        TextView sName = (TextView) dialogView.findViewById(R.id.student_name);

        // Example: name "Sam" gives "Do you want to Send Notification to Sam's Parents", with only
        // "Sam's" in green.
        Spanny studentFullName = new Spanny()
                .append("Do you want to Send Notification to ")
                .append(name + "'s", new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.material_color_green_700)))
                .append(" Parents");
        sName.setText(studentFullName);
        builder.setView(dialogView);

        builder.setPositiveButton(cn.pedant.SweetAlert.R.string.dialog_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The view and fragment are passed so the listener can read the layout and close
                // the dialog.
                listner.onNotificationSendAction(dialogView, NotificationSendDialog.this);
            }
        });
        builder.setNegativeButton(cn.pedant.SweetAlert.R.string.dialog_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listner.onNotificationSendCancel(dialogView, NotificationSendDialog.this);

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
    public interface NotificationSendDialogListener {
        void onNotificationSendAction(View view, NotificationSendDialog dialog);

        void onNotificationSendCancel(View view, NotificationSendDialog dialog);
    }


}
