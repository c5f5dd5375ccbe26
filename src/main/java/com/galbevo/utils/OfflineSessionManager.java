/*
 * Keeps a saved-events flag and an event details string in a private preferences file. One editor,
 * opened in the constructor, is shared by every setter and by the clear call, and each of these
 * commits at once, so a getter called afterwards sees the new value.
 */
package com.galbevo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores offline event details using SharedPreferences.
 */
public class OfflineSessionManager {

    // Context
    Context _context;

    // Shared Preferences
    SharedPreferences pref;
    int PRIVATE_MODE=Context.MODE_PRIVATE;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Shared preferences file name
    private static final String PREF_NAME = "RAYAGATE-offline";
    private static final String IS_EVENTS_SAVED="isEventsSaved";
    private static final String EVENTS_DETAILS = "eventsDetails";

    // Constructor
    public OfflineSessionManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        editor.commit();
    }
    public void clearOfflineDetails(){
        // Removes both keys, so afterwards the getters fall back to false and "".
        editor.clear();
        editor.commit();
    }

    public boolean getIsEventSaved(){
        return pref.getBoolean(IS_EVENTS_SAVED,false);
    }
    public void setIsEventSaved(boolean val){
        editor.putBoolean(IS_EVENTS_SAVED,val);
        editor.commit();
    }

    public String getEventDetails() {
        return pref.getString(EVENTS_DETAILS,"");
    }
    public void setEventsDetails(String val){
        editor.putString(EVENTS_DETAILS,val);
        editor.commit();
    }
}
