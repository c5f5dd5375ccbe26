/*
 * Opens and creates the local SQLite file iceec.db through SQLiteOpenHelper. When the file is
 * missing, onCreate builds a single Student table whose twelve TEXT columns carry the same names
 * as Student's JSON fields, with student_id as primary key. The column constants are public so
 * other code can name those columns. close shuts the held mDataBase, if set, before the helper's
 * own connection.
 */
package com.galbevo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "iceec.db";

    /**
     * SQLiteOpenHelper stores this number in the file. A larger value on an existing file makes it
     * call onUpgrade instead of onCreate.
     */
    private static final int DATABASE_VERSION = 1;


    private final Context mContext;



    public static final String TABLE_NAME = "Student";
    public static final String COLUMN_student_id = "student_id";
    public static final String COLUMN_name = "name";
    public static final String COLUMN_classes = "classes";
    public static final String COLUMN_section_name = "section_name";
    public static final String COLUMN_parent_id = "parent_id";
    public static final String COLUMN_Checkout_Allow = "Checkout_Allow";
    public static final String COLUMN_avatar = "avatar";
    public static final String COLUMN_avatar_update_date = "avatar_update_date";
    public static final String COLUMN_id = "id";
    public static final String COLUMN_user_id = "user_id";
    public static final String COLUMN_card_type = "card_type";
    public static final String COLUMN_card_id = "card_id";


    public SQLiteDatabase mDataBase;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //Create Table Query
        String CREATE_STUDENT_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                COLUMN_student_id+ " TEXT" +" PRIMARY"+" KEY"+","+
                COLUMN_name + " TEXT" + ","+
                COLUMN_classes + " TEXT" + ","+
                COLUMN_section_name + " TEXT" + ","+
                COLUMN_parent_id+" TEXT" + "," +
                COLUMN_Checkout_Allow+" TEXT"+","+
                COLUMN_avatar+" TEXT"+","+
                COLUMN_avatar_update_date+" TEXT"+","+
                COLUMN_id+" TEXT"+","+
                COLUMN_user_id+" TEXT"+","+
                COLUMN_card_type+" TEXT"+","+
                COLUMN_card_id+" TEXT"+" )";
        // The concatenated statement reads CREATE TABLE Student(student_id TEXT PRIMARY KEY,name
        // TEXT,...,card_id TEXT ). A second row with an existing student_id therefore violates the
        // primary key.
        db.execSQL(CREATE_STUDENT_TABLE);
        Log.e("Create DB","created");
    }

    @Override
    public synchronized void close() {
        // The null check allows close when no database has been stored in mDataBase.
        if (mDataBase != null) mDataBase.close();
        super.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
