/*
 * Asks the user to confirm logout through an AlertDialog whose confirm button acts only when a
 * confirmation checkbox is ticked. show() stores the listener statically, and onCreate replaces it
 * with the recreated host activity when that activity implements the interface. onCreateDialog
 * inflates logout_dialog, sets the message, and registers both buttons with null listeners. It
 * then replaces their click handlers in onShow, so neither click dismisses the dialog
 * automatically and closing is left to the listener.
 */
package com.galbevo.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.galbevo.rayagate.R;
import com.galbevo.utils.MyUtils;
import com.galbevo.utils.ToastMode;
import com.galbevo.widgets.Spanny;

public class LogoutDialog extends AppCompatDialogFragment {
    public static String TAG = "LogoutDialog";

    /**
     * Static so the button handlers reach the listener set by show(); a later show() call
     * overwrites it.
     */
    private static LogoutDialogListener listner;
    private static LogoutDialog dialog;

    public static void show(FragmentActivity activity, LogoutDialogListener logoutDialogListener) {
        listner = logoutDialogListener;
        dialog = new LogoutDialog();
        // Not made non-cancelable, so back press or an outside touch can close it without calling
        // either listener method.
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restored with a recreated activity: report to that activity when it is the listener
        if (savedInstanceState != null && getActivity() instanceof LogoutDialogListener) {
            listner = (LogoutDialogListener) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.logout_dialog, null, false);

        // Built with the warning theme directly, since this fragment creates its own AlertDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),R.style.WarningAppAlertTheme);
        builder.setTitle("LogOut");
        Spanny sName = new Spanny().append(
                ("Verify Bus and Press Logout"),
                new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black))
        );

        // The message view is looked up with an id from the toast library's R class, so
        // logout_dialog is expected to contain a view with that id.
        TextView message = (TextView) dialogView.findViewById(es.dmoral.toasty.R.id.message);
        message.setText(sName);
        final CheckBox sConfirm = (CheckBox) dialogView.findViewById(R.id.logout_confirm);
        builder.setView(dialogView);

        // Null listener here; the real handler is attached in onShow, which avoids the dismiss
        // that AlertDialog performs after a builder listener runs.
        builder.setPositiveButton(cn.pedant.SweetAlert.R.string.dialog_confirm, null);

        builder.setNegativeButton(cn.pedant.SweetAlert.R.string.dialog_cancel, null);

        final AlertDialog dialog = builder.create();
        // getButton returns the buttons only once the dialog has been shown, hence this
        // OnShowListener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                AlertDialog dialog = (AlertDialog) dialogInterface;
                // The confirm button text is forced to white to suit the warning theme's button
                // styling.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Without the tick the dialog stays open and an error toast appears; with
                        // it, LogoutAction decides whether to close. The toast reuses the
                        // not-picked confirmation string.
                        if (sConfirm.isChecked()) {
                            listner.LogoutAction(LogoutDialog.this);
                        } else {
                            MyUtils.showToast(
                                    getContext(),
                                    getString(R.string.not_picked_confirm_missing),
                                    Toast.LENGTH_SHORT, true, ToastMode.ERROR
                            );
                        }
                    }
                });

                // Cancel is also overridden, so the dialog stays open until LogoutCancel closes
                // it.
                Button c = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                c.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listner.LogoutCancel(LogoutDialog.this);
                    }
                });
            }
        });

        return dialog;
    }


    /**
     * Implemented by callers of show(), and by the host activity if the dialog must survive
     * recreation.
     */
    public interface LogoutDialogListener {
        void LogoutAction(LogoutDialog dialog);

        void LogoutCancel(LogoutDialog dialog);
    }

}
