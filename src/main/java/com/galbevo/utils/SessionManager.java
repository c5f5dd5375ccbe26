/*
 * Holds login state in a private preferences file: a logged-in flag, an email, a password, an
 * attender id and a login details string. One editor from the constructor is shared by all
 * setters, and each setter commits synchronously. Getters return false or "" for keys that were
 * never written or have been cleared.
 */
package com.galbevo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores user login details using SharedPreferences.
 */
public class SessionManager {
    // Shared Preferences
    private SharedPreferences pref;
    // Editor for Shared preferences
    private SharedPreferences.Editor editor;

    // Context
    private Context _context;

    // Shared pref mode
    private int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared preferences file name
    private static final String PREF_NAME = "RAYAGATE-Login";
    private static final String IS_LOGGED = "isLogged";
    private static final String EMAIL = "email";
    private static final String PASSWORD = "password";
    private static final String ATTENDER_ID = "attender_id";
    private static final String LOGIN_DETAILS = "loginDetails";

    // Constructor
    public SessionManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        // Nothing is pending at this point; the setters below use commit, which writes
        // synchronously and returns a success flag that they ignore.
        editor.apply();
    }

    public String getAttenderId(){return pref.getString(ATTENDER_ID,"");}

    public void setAttenderId(String val){
        editor.putString(ATTENDER_ID,val);
        editor.commit();
    }

    public String getPassword(){return pref.getString(PASSWORD,"");}

    public void setPassword(String val){
        editor.putString(PASSWORD,val);
        editor.commit();
    }

    public String getEmail() {return pref.getString(EMAIL,"");}

    public void setEmail(String val){
        editor.putString(EMAIL,val);
        editor.commit();
    }

    /**
     * Clears every key in this file, including the flag, so getIsLogged reads false afterwards.
     */
    public void clearLoginDetails(){
        editor.clear();
        editor.commit();
    }

    public boolean getIsLogged(){
        return pref.getBoolean(IS_LOGGED,false);
    }

    public void setIsLogged(boolean val){
        editor.putBoolean(IS_LOGGED,val);
        editor.commit();
    }

    public String getLoginDetails(){
        return pref.getString(LOGIN_DETAILS,"");
    }

    public void setLoginDetails(String val){
        editor.putString(LOGIN_DETAILS,val);
        editor.commit();
    }

}
