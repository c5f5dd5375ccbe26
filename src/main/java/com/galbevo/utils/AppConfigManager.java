/*
 * Stores app settings as key/value pairs in one private SharedPreferences file. Each getter reads
 * its key straight from the file and gives a default (false or "") when the key is absent. Each
 * setter writes through one shared editor and commits at once, so the value is on disk before the
 * setter returns. clearAppConfigDetails() deletes every key in this file.
 */
package com.galbevo.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppConfigManager {

    /**
     * These strings are the stored key names: renaming one orphans values saved under the old
     * name.
     */
    private static final String CURRENT_ACTIVITY= "current_activity";

    private static final String KIOSK_MODE= "kiosk_mode";
    private static final String MARK_WITH= "mark_with";
    private static final String APP_MODE= "mode";
    private static final String PASS_KEY= "pass_key";
    private static final String ANALYTICS= "analytics";
    private static final String ROUTE_SCENARIO= "route_scenario";
    private static final String ALL_DROP= "all_drop";
    private static final String CARD_TYPE= "card_type";
    private static final String IMAGES= "images";
    /**
     * Name of the preferences file, shared by every instance of this class.
     */
    private static final String PREF_NAME = "RAYAGATE-AppConfig";


    /**
     * The file is readable only by this app.
     */
    private int PRIVATE_MODE=Context.MODE_PRIVATE;

    private SharedPreferences pref;


    /**
     * Made once in the constructor and reused by every setter and by the clear method.
     */
    private SharedPreferences.Editor editor;
    private Context _context;

    public AppConfigManager(Context context){
        this._context = context;
        // Every instance built with the same context reads and writes the same file.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        editor.apply();
    }
    public void clearAppConfigDetails(){
        // Removes every key in this file, so every getter returns its default until a setter runs
        // again.
        editor.clear();
        editor.commit();
    }
    public boolean getKioskMode(){
        // Gives false when the key has never been set or after a clear.
        return pref.getBoolean(KIOSK_MODE, false);
    }
    public void setKioskMode(boolean val) {
        editor.putBoolean(KIOSK_MODE, val);
        // commit() writes synchronously; its true/false result is not checked.
        editor.commit();
    }
    public String getMarkWith(){
        // Gives an empty string when no value is stored, so callers can't tell "unset" from a
        // stored "".
        return pref.getString(MARK_WITH, "");
    }
    public void setMarkWith(String val){
        editor.putString(MARK_WITH, val);
        editor.commit();
    }
    public String getAppMode(){
        return pref.getString(APP_MODE, "");
    }
    public void setAppMode (String val){
        editor.putString(APP_MODE, val);
        editor.commit();
    }
    public String getCurrentActivity() {
        return pref.getString(CURRENT_ACTIVITY,"");
    }
    public void setCurrentActivity(String val) {
        editor.putString(CURRENT_ACTIVITY, val);
        editor.commit();
    }
    public String getPass_Key(){
        return pref.getString(PASS_KEY,"");
    }
    public void setPassKey(String val){
        editor.putString(PASS_KEY,val);
        editor.commit();
    }
    public String getAnalytics(){
        return pref.getString(ANALYTICS,"");
    }
    public void setAnalytics(String val){
        editor.putString(ANALYTICS,val);
        editor.commit();
    }
    public String getRouteScenario(){
        return pref.getString(ROUTE_SCENARIO,"");
    }
    public void setRouteScenario(String val){
        editor.putString(ROUTE_SCENARIO,val);
        editor.commit();
    }
    public String getAllDrop(){
        return pref.getString(ALL_DROP,"");
    }
    public void setAllDrop(String val){
        editor.putString(ALL_DROP,val);
        editor.commit();
    }
    public String getCardType(){
        return pref.getString(CARD_TYPE,"");
    }
    public void setCardType(String val){
        editor.putString(CARD_TYPE,val);
        editor.commit();
    }
    public String getImages(){
        return pref.getString(IMAGES,"");
    }
    public void setImages(String val){
        editor.putString(IMAGES,val);
        editor.commit();
    }
}
