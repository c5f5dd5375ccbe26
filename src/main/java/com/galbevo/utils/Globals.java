/*
 * Static helpers for comma-list checks on attendance strings, the current date, one-shot sounds,
 * dialogs that need an Activity, and student lookups by card serial through StudentDAO.
 */
package com.galbevo.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

import com.galbevo.database.Card;
import com.galbevo.database.DatabaseHelper;
import com.galbevo.database.Student;
import com.galbevo.database.StudentDAO;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Helpers shared by the screens: attendance lists, dialogs, sounds and the student store.
 */
public class Globals {

    /**
     * Entries in a comma list: "a,b" gives 2, "" gives 0.
     */
    public static int getAttendanceCount(String attendance) {
        // This check is needed because "".split(",") gives one empty entry; a null list throws
        // instead.
        if (attendance.equalsIgnoreCase("")) {
            return 0;
        }
        // split drops trailing empty entries but keeps leading ones, so "a,b," gives 2 and ",a"
        // also gives 2.
        return attendance.split(",").length;
    }

    /**
     * True when id is one of the entries of the comma list.
     */
    public static boolean checkIfAttendanceMark(String attendance, String id) {
        // The match is exact and case-sensitive, with no trimming: in "a, b" the second entry is "
        // b", so id "b" is not found.
        return Arrays.asList(attendance.split(",")).contains(id);
    }

    public static String getCurrentDate() {
        // Formats the day without a leading zero, the month's short name in the device's default
        // locale, and the four-digit year.
        return new SimpleDateFormat("d-MMM-yyyy").format(Calendar.getInstance().getTime());
    }

    /**
     * Plays the raw sound once; MediaPlayer.create gives null where it can't play it.
     */
    public static void playErrorSound(Context context, int rawId) {
        MediaPlayer mp = MediaPlayer.create(context, rawId);
        if (mp != null) {
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Frees the player once the sound ends, since each call creates its own
                    // player.
                    mp.release();
                }
            });
            mp.start();
        }
    }

    public static void showErrorDialog(Context context, String title, String message) {
        showErrorDialog(context, title, message, null);
    }

    public static void showErrorDialog(Context context, String title, String message, ErrorDialog.InfoAlertCallBack callBack) {
        // The context must be an Activity, or the cast throws ClassCastException.
        new ErrorDialog((Activity) context, title, message, ConfirmDialog.ALERT, callBack).show();
    }

    public static void showInfoDialog(Context context, String title, String message) {
        new ErrorDialog((Activity) context, title, message, ConfirmDialog.INFO, null).show();
    }

    public static void showStudentInfoDialog(Context context, String details, String cardType) {
        new StudentInfoDialog((Activity) context, details, cardType).show();
    }

    public static void showStudentInfoDialogBar(Context context, Card card) {
        new StudentInfoDialog((Activity) context, card).show();
    }

    public static Student getStudentSerial(String serial, DatabaseHelper helper) {
        // Null when no stored student has that serial, as the tests show for an unknown card.
        return new StudentDAO().getStudentSerial(helper.getReadableDatabase(), serial);
    }

    public static boolean can_checkoutSerial(String serial, DatabaseHelper helper, boolean checkout) {
        return new StudentDAO().canCheckoutSerial(helper.getReadableDatabase(), serial, checkout);
    }
}
