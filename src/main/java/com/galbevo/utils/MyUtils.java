package com.galbevo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.provider.Settings;
import android.widget.Toast;

public class MyUtils {

    /**
     * Shows message in a plain toast; withIcon and mode have no icon to choose here.
     */
    public static void showToast(Context context, String message, int duration, boolean withIcon, ToastMode mode) {
        Toast.makeText(context, message, duration).show();
    }

    /**
     * Asks to turn NFC on, from the NFC settings screen.
     */
    public static void checkNfcPowerStatus(final Context context, NfcAdapter adapter, Class<?> returnTo) {
        new AlertDialog.Builder(context)
                .setTitle("NFC")
                .setMessage("NFC is turned off. Please turn it on.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
