/*
 * Removes rows from the cards table through a SQLiteDatabase passed into each call. The class
 * keeps no database state, so the caller opens and closes it.
 */
package com.galbevo.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;

public class CardDAO {

    public static final String TABLE_NAME = "cards";

    public static final String[] COLUMN_NAMES = {
            "_card_no",
            "card_type"};

    public boolean addToCards(Card card, SQLiteDatabase mDatabase) {
        return true;
    }

    public boolean deleteCard(SQLiteDatabase mDatabase, int cards_id) {
        boolean result = false;

        // The where clause is built by concatenation, e.g. cards_id 12 gives _card_no=12, and
        // delete returns the number of rows removed.
        long delete = mDatabase.delete(TABLE_NAME, COLUMN_NAMES[0] + '=' + cards_id, null);

        Log.e("deleteServiceOrderSync", "."+delete);

        // Only exactly one removed row counts as success: 0 rows or more than one both give false.
        if (delete == 1) {

            result = true;
        }
        return result;

    }

    public List<Card> getAllCards(SQLiteDatabase mDatabase) {
        return null;
    }

    public Card getCard(SQLiteDatabase mDatabase, String id) {
        return null;
    }

    public boolean deleteAll(SQLiteDatabase mDatabase){
        String DELETE = "DELETE FROM cards" ;

        mDatabase.execSQL(DELETE);

        return true;

    }

}
