package com.galbevo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *  This class manages the attendance data of the students
 *  These data will be stored and accessed using Shared Preferences.
 */

public class AttendanceManager {


    /**
     * BUS and ATTENDANCE hold the current batch of scans; the TEMP_ keys hold batches already
     * moved aside but not yet cleared.
     */
    private static final String BUS= "bus";
    private static final String TEMP_BUS= "temp_bus";
    private static final String ATTENDANCE= "attendance";
    private static final String TEMP_ATTENDANCE= "temp_attendance";

    // Sharedpref file public name
    private static final String PREF_NAME = "ExitApp";

    int PRIVATE_MODE=Context.MODE_PRIVATE;

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;

    public AttendanceManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // The single editor is shared; any put left pending is written by the next commit in any
        // method.
        editor = pref.edit();
        editor.commit();
    }

    /**
     * Resets the values of the temporary attendance and bus data to empty strings
     */
    public void clearCurrentAttendance(){
        editor.putString(TEMP_ATTENDANCE, "");
        editor.putString(TEMP_BUS, "");
        editor.commit();
    }

    /**
     * Prepends the current attendance values to the
     * temporary attendance cache
     */
    public void setTempAttendance() {
        // retrieve strings
        String att = pref.getString(ATTENDANCE, "");
        String dbAttendances = pref.getString(TEMP_ATTENDANCE, "");
        // An empty current value leaves the cache untouched, so repeated calls add no empty
        // entries.
        if (!att.isEmpty()) {
            // set the values to shared pref
            if (dbAttendances.equalsIgnoreCase("")) {
                editor.putString(TEMP_ATTENDANCE, "" + att);
            } else {
                // Newest batch goes first: ATTENDANCE "c,d" with cache "a,b" gives "c,d,a,b".
                editor.putString(TEMP_ATTENDANCE, "" + att + "," + dbAttendances);
            }
            editor.commit();
        }
    }
    /**
     * Prepends the current bus values to the
     * temporary bus cache
     */
    public void setTempBus() {
        // retrieve strings
        String att = pref.getString(BUS, "");
        String dbAttendances = pref.getString(TEMP_BUS, "");
        if (!att.isEmpty()) {
            // set the values to shared pref
            if (dbAttendances.equalsIgnoreCase("")) {
                editor.putString(TEMP_BUS, "" + att);
            } else {
                // Same order as attendance: BUS "3" with cache "1,2" gives "3,1,2".
                editor.putString(TEMP_BUS, "" + att + "," + dbAttendances);
            }
            editor.commit();
        }
    }

    /**
     * Clears all data related to the attendance in shared pref
     */
    public void clearAttendanceManager(){
        // Wipes current and temporary values of both attendance and bus.
        editor.clear();
        editor.commit();
    }

    /**
     * Retrieves the student data from the shared pref file
     * @return String
     */
    public String getAttendance(){
        return pref.getString(ATTENDANCE,"");
    }

    /**
     * Retrieves the bus data from the shared pref file
     * @return String
     */
    public String getBus(){
        return pref.getString(BUS,"");
    }

    /**
     * Moves the current attendance data into the temporary
     * cache, resets the current value and returns the cache
     * @return String
     */
    public String getCurrentAttendance(){
        // Order matters: clearing first would drop the current scans before they reach the cache.
        // A second call in a row returns the same cache, since nothing is left to move.
        setTempAttendance();
        clearAttendance();
        return pref.getString(TEMP_ATTENDANCE, "");
    }
    /**
     * Moves the current bus data into the temporary
     * cache, resets the current value and returns the cache
     * @return String
     */
    public String getCurrentBus(){
        // Same move-then-clear order as getCurrentAttendance; reversing it loses the bus scans.
        setTempBus();
        clearBus();
        return pref.getString(TEMP_BUS, "");
    }


    /**
     * Returns previously stored attendance data
     * from the temporary cache
     * @return String
     */
    public String getPendingAttendance(){
        return pref.getString(TEMP_ATTENDANCE, "");
    }

    /**
     * Resets the attendance values to empty string
     */
    public void clearAttendance(){
        editor.putString(ATTENDANCE, "");
        editor.commit();
    }

    /**
     * Resets the bus values to empty string
     */
    public void clearBus(){
        editor.putString(BUS, "");
        editor.commit();
    }

    /**
     * Appends the new attendance data to the
     * existing string and store the values in
     * the Shared Preferences file
     * @param code
     */
    public void setAttendance(String code) {
        // Codes are joined with commas: starting empty, "a" then "b" gives "a,b"; the first code
        // gets no leading comma.
        String dbAttendances = getAttendance();
        // set the values to Shared Pref
        if (!dbAttendances.equalsIgnoreCase("")) {
            editor.putString(ATTENDANCE, "" + dbAttendances + "," + code);
        } else {
            editor.putString(ATTENDANCE, "" + code);
        }
        editor.commit();
    }
    /**
     * Appends the new bus data to the
     * existing string and store the values in
     * the Shared Preferences file
     * @param code
     */
    public void setBus(String code) {
        // Same joining as setAttendance: "7" then "8" gives "7,8".
        String dbBusScans = getBus();
        // set the values to Shared Pref
        if (!dbBusScans.equalsIgnoreCase("")) {
            editor.putString(BUS, "" + dbBusScans + "," + code);
        } else {
            editor.putString(BUS, "" + code);
        }
        editor.commit();
    }

    /**
     * Counts the number of card scans in shared pref
     * @return int
     */
    public int getCount(){
        // Counts the current batch plus the cache, so scans moved aside still count until
        // clearCurrentAttendance runs.
        return Globals.getAttendanceCount(pref.getString(ATTENDANCE,"")) + Globals.getAttendanceCount(pref.getString(TEMP_ATTENDANCE,""));
    }
}
