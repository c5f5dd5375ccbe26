package com.galbevo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the device's licence flag from "RAYAGATE-License"; false when it was never stored.
 */
public class LicenseManager {
    private static final String PREF_NAME = "RAYAGATE-License";
    private static final String IS_LICENSED = "isLicensed";

    private int PRIVATE_MODE = 0;

    private SharedPreferences pref;
    private Context _context;

    public LicenseManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
    }

    public boolean getIsLicensed() {
        return pref.getBoolean(IS_LICENSED, false);
    }
}
