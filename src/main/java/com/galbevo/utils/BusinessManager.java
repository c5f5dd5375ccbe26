/*
 * Keeps business details (alias, company and unit ids, school name, logo) as strings in their own
 * private SharedPreferences file. Getters give "" when a key is missing. Each setter commits at
 * once through one shared editor, and clearBusinessDetails() wipes the whole file.
 */
package com.galbevo.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class BusinessManager {
    /**
     * The file is kept apart from other settings, so clearing it removes only these business keys.
     */
    private static final String PREF_NAME = "RAYAGATE-Business";

    private static final String ALIAS= "alias";
    private static final String COMPANY_ID = "company_ID";

    private static final String UNIT_ID = "unit_ID";
    private static final String SCHOOL_NAME = "school_name";
    private static final String LOGO = "logo";
    private int PRIVATE_MODE = Context.MODE_PRIVATE;

    private SharedPreferences pref;


    /**
     * One editor is made in the constructor and is shared by all setters.
     */
    private SharedPreferences.Editor editor;
    private Context _context;

    public BusinessManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        editor.apply();
    }
    public void clearBusinessDetails(){
        // Deletes every business key; the next reads return "".
        editor.clear();
        editor.commit();
    }
    public String getAlias(){
        return pref.getString(ALIAS, "");
    }
    public void setAlias(String val) {
        editor.putString(ALIAS, val);
        // Commits on each call, so each setter is one synchronous disk write.
        editor.commit();
    }
    public String getCompanyid(){
        return pref.getString(COMPANY_ID, "");
    }
    public void setCompanyId(String val){
        editor.putString(COMPANY_ID, val);
        editor.commit();
    }
    public String getUnitid(){
        return pref.getString(UNIT_ID, "");
    }
    public void setUnitId(String val) {
        editor.putString(UNIT_ID, val);
        editor.commit();
    }
    public String getSchoolName(){
        return pref.getString(SCHOOL_NAME, "");
    }
    public void setSchoolName(String val) {
        editor.putString(SCHOOL_NAME, val);
        editor.commit();
    }
    public String getLogo() {
        return pref.getString(LOGO,"");
    }

    public void setLogo(String val) {
        editor.putString(LOGO, val);
        editor.commit();
    }
}
