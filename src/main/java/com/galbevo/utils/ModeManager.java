/*
 * Writes three trip-time strings to a private preferences file. It has no getters, so readers
 * elsewhere must use the same file name and keys.
 */
package com.galbevo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the trip times of the app mode in "RAYAGATE-Mode"; each setter commits synchronously.
 */
public class ModeManager {
    private static final String PREF_NAME = "RAYAGATE-Mode";

    private static final String BOUND_IN_TIME = "bound_in_time";
    private static final String BOUND_IN_END = "bound_in_end";
    private static final String BOUND_OUT_END = "bound_out_end";

    /**
     * MODE_PRIVATE makes the file readable only by this app.
     */
    private int PRIVATE_MODE = Context.MODE_PRIVATE;

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private Context _context;

    public ModeManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is kept and reused by every setter; applying it while empty writes nothing.
        editor = pref.edit();
        editor.apply();
    }

    public void setBoundInTime(String val) {
        editor.putString(BOUND_IN_TIME, val);
        // commit blocks the calling thread until the value is written to disk.
        editor.commit();
    }

    public void setBoundInEnd(String val) {
        editor.putString(BOUND_IN_END, val);
        editor.commit();
    }

    public void setBoundOutEnd(String val) {
        editor.putString(BOUND_OUT_END, val);
        editor.commit();
    }
}
