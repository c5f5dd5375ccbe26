/*
 * Shared string constants: a tag, a name, and full Android permission names as used in permission
 * requests and checks.
 */
package com.galbevo.utils;

/**
 * List of constants
 */


public class Constants {

    public static final String TAG  = "Queens";

    public static final String TINYDB = "qis_tinyDB";

    /**
     * These strings equal the platform's permission names, so they work wherever those names are
     * expected.
     */
    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";

    public static final String GET_ACCOUNTS = "android.permission.GET_ACCOUNTS";

    public static final String READ_CALENDAR = "android.permission.READ_CALENDAR";

}
