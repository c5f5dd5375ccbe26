/*
 * Confirms marking a named student as not picked up, in a non-cancelable AlertDialog whose confirm
 * button acts only when a checkbox is ticked. show() stores the listener and name in static fields
 * that onCreateDialog reads, and onCreate swaps in the host activity as listener after recreation.
 * The confirm handler is attached in onShow, so that click never dismisses the dialog by itself.
 * The cancel button keeps an ordinary builder listener, so the dialog closes automatically after
 * notPickedCancel runs.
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

public class NotPickedDialog extends AppCompatDialogFragment {

    public static String TAG = "NotPickedDialog";

    /**
     * Static so onCreateDialog and the click handlers see what show() set; each show() call
     * overwrites them for all instances.
     */
    private static NotPickedDialogListener listner;
    private static String name;
    private static NotPickedDialog dialog;

    public static void show(FragmentActivity activity, String Studentname, NotPickedDialogListener notPickedListner) {
        listner = notPickedListner;
        name = Studentname;
        dialog = new NotPickedDialog();
        // Back press and outside touches are ignored, so the user must choose one of the buttons.
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restored with a recreated activity: report to that activity when it is the listener
        if (savedInstanceState != null && getActivity() instanceof NotPickedDialogListener) {
            listner = (NotPickedDialogListener) getActivity();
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

        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.not_picked_dialog, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),R.style.WarningAppAlertTheme);
        builder.setTitle("Manual Not Picked");
        TextView sName = (TextView) dialogView.findViewById(R.id.student_name);
        TextView lName = (TextView) dialogView.findViewById(R.id.notpick_lable);
        // Shows the stored name in black; a null name reaches Spanny as is.
        Spanny studentFullName = new Spanny().append(
                name, new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.material_text_color_black_text))
        );
        sName.setText(studentFullName);
        // Label reads "Not Picked" in quotes and red, marking the destructive choice.
        Spanny notPickSpanny = new Spanny().append(
                ("\"Not Picked\""),
                new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.material_color_red_700))
        );
        lName.setText(notPickSpanny);
        // The checkbox is final so the onShow click handler below can read its checked state.
        final CheckBox sConfirm = (CheckBox) dialogView.findViewById(R.id.not_pick_confirm);
        builder.setView(dialogView);

        // Null listener; the real handler is attached in onShow to keep AlertDialog's automatic
        // dismiss from running on confirm.
        builder.setPositiveButton(cn.pedant.SweetAlert.R.string.dialog_confirm, null);

        // Ordinary listener: AlertDialog dismisses itself after this runs, unlike the confirm
        // button.
        builder.setNegativeButton(cn.pedant.SweetAlert.R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                listner.notPickedCancel(NotPickedDialog.this);
            }
        });

        final AlertDialog dialog = builder.create();
        // The positive button exists only after the dialog is shown, so its handler and colour are
        // set here.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                AlertDialog dialog = (AlertDialog) dialogInterface;
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // An unticked box keeps the dialog open and shows an error toast; a ticked
                        // one hands control to notPickedAction, which must close the dialog
                        // itself.
                        if (sConfirm.isChecked()) {
                            listner.notPickedAction(NotPickedDialog.this);
                        } else {
                            MyUtils.showToast(
                                    getContext(),
                                    getString(R.string.not_picked_confirm_missing),
                                    Toast.LENGTH_SHORT, true, ToastMode.ERROR
                            );
                        }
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
    public interface NotPickedDialogListener {
        void notPickedAction(NotPickedDialog dialog);

        void notPickedCancel(NotPickedDialog dialog);
    }


}
