/*
 * Reads and writes one SQLite table of student records and turns each row it reads into a Student
 * built from all twelve columns in COLUMN_NAMES order. Each method takes an already-open
 * SQLiteDatabase from its caller, and the class holds no state beyond constants. createDB drops
 * the table and creates it again. addToStudents inserts a row or overwrites the row keyed by
 * student_id. The get methods return one Student or a list, and the checkout methods answer true
 * or false by counting rows whose Checkout_Allow text matches "Yes" or "No".
 */
package com.galbevo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class StudentDAO {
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

	private static final String DB_NAME = "iceec.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * The order of this array is a contract: the methods index it by position (0 student_id, 4
	 * parent_id, 5 Checkout_Allow, 6 avatar, 7 avatar_update_date, 8 id, 11 card_id), and the
	 * Student constructor calls pass the twelve values in this same order, so inserting or
	 * reordering an entry silently shifts every read and write.
	 */
	public static final String[] COLUMN_NAMES = new String[] { COLUMN_student_id,
			COLUMN_name,COLUMN_classes,COLUMN_section_name,COLUMN_parent_id,
			COLUMN_Checkout_Allow,COLUMN_avatar,COLUMN_avatar_update_date,
			COLUMN_id,COLUMN_user_id,COLUMN_card_type,COLUMN_card_id};
	/**
	 * Returns true only when exactly one row was removed. The table has no unique key, so if two
	 * rows share a student_id both are deleted and the method still returns false, and zero
	 * matches also returns false.
	 */
	public boolean deleteStudent(SQLiteDatabase db,int student_id) {
		// The id is appended as an unquoted integer literal, so student_id 7 gives the clause
		// "student_id=7", which SQLite compares against the TEXT column after converting the
		// literal to text.
		long i = db.delete(TABLE_NAME, COLUMN_NAMES[0] + "="
						+ student_id, null);
		Log.e("deleteServiceOrderSync", "." + i);
		if (i == 1)
			return true;
		else
			return false;
	}

	/**
	 * Removes every row but keeps the table, and reports true without checking anything.
	 */
	public boolean deleteAll(SQLiteDatabase db) {
		db.execSQL("DELETE FROM " + TABLE_NAME);
		return true;
	}

	/**
	 * Only the first matching row is mapped, because the table does not enforce one row per
	 * student_id. Returns null when no row matches, and the cursor is closed on both paths.
	 */
	public Student getStudent(SQLiteDatabase db,int student_id) {
		Cursor cursor = db.query(TABLE_NAME, null, COLUMN_NAMES[0] + " = " + student_id, null, null,
				null, null);
		if (cursor.moveToFirst()) {
			Student student = new Student(
					cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[0])),
					cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[1]))
					, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[2]))
					, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[3]))
					,cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[4]))
					,cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[5]))
					,cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[6]))
					,cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[7])),
					cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[8])),
					 cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[9])),
					 cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[10])),
					cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[11])));
			cursor.close();
			return student;
		}
		cursor.close();
		return null;
	}
	/**
	 * Same mapping as getStudent, but it looks the row up by card_id through a bound "?" argument,
	 * so the card string is never spliced into the SQL text.
	 */
	public Student getStudentSerial(SQLiteDatabase db,String  card_id) {
		Cursor cursor = db.query(TABLE_NAME, null, COLUMN_card_id + " =?", new String [] {card_id}, null,
				null, null);
		if (cursor.moveToFirst()) {
			Student student = new Student(
					cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[0])),
					cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[1]))
					, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[2]))
					, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[3]))
					,cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[4]))
					,cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[5]))
					,cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[6]))
					,cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[7])),
					cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[8])),
					cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[9])),
					cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[10])),
					cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[11])));
			cursor.close();
			return student;
		}
		cursor.close();
		return null;
	}




	/**
	 * Returns every row, or an empty list when the table is empty or the query throws
	 * SQLException, which is only logged.
	 */
	public List<Student> getAllStudents(SQLiteDatabase db) {
		List<Student> studentsList = new ArrayList<Student>();
		try {
			// The sort is on the id column, which is TEXT, so the order is lexical: "10" comes
			// before "9".
			Cursor cursor = db.query(TABLE_NAME, COLUMN_NAMES, null, null, null, null,COLUMN_NAMES[8]
					+ " ASC");
			if (cursor.moveToFirst()) {
				// The loop runs getCount times and advances only while the cursor is not on the
				// last row. With 3 rows it reads rows 0, 1 and 2 and never moves past the end.
				for (int i = 0; i < cursor.getCount(); i++) {
					studentsList
							.add(new Student(
									cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[0]))
									,cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[1]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[2]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[3]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[4]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[5]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[6]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[7]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[8]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[9]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[10]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[11]))));
					if (!cursor.isLast()) {
						cursor.moveToNext();
					}
				}
			}
			cursor.close();
		} catch (SQLException error) {
			Log.d("Expecption in ", "---- hoh ohoh -----" + error);
		}
		return studentsList;
	}

	/**
	 * Selects rows whose avatar value differs from their avatar_update_date value. In SQL, a
	 * comparison with NULL is not true, so any row where either column is NULL is left out.
	 */
	public List<Student> getStudentsAvatarList(SQLiteDatabase db) {
		List<Student> studentsList = new ArrayList<Student>();
		try {
			Cursor cursor = db.query(TABLE_NAME, COLUMN_NAMES, COLUMN_NAMES[6] + "  != " + COLUMN_NAMES[7]+" OR "+COLUMN_NAMES[6] + "  > " + COLUMN_NAMES[7], null, null, null,null);
			Log.e("Result Count"," :" + cursor.getCount());
			int res = cursor.getCount();
			// The early return covers an empty result. Below it, moveToFirst must succeed, so the
			// close inside that block is always reached.
			if(res <= 0) {
				cursor.close();
				return studentsList;
			}


			if (cursor.moveToFirst()) {


				for (int i = 0; i < cursor.getCount(); i++) {
					// Logs each row's avatar_update_date before the row is added to the list.
					Log.e("Local Imte",": "+ cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[7])));
					studentsList
							.add(new Student(
									cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[0]))
									,cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[1]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[2]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[3]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[4]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[5]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[6]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[7]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[8]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[9]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[10]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[11]))));
					if (!cursor.isLast()) {
						cursor.moveToNext();
					}

				}
				cursor.close();
			}
		} catch (SQLException error) {
			Log.d("Expecption in ", "---- hoh ohoh -----" + error);
		}
		return studentsList;
	}

	/**
	 * Lists every student whose parent_id matches the given id. The id is concatenated as an
	 * unquoted integer like in deleteStudent, and an empty list comes back when nothing matches or
	 * an SQLException is caught.
	 */
	public List<Student> getParentStudents(SQLiteDatabase db,int id) {
		List<Student> studentsList = new ArrayList<Student>();
		try {
			Cursor cursor = db.query(TABLE_NAME, COLUMN_NAMES, COLUMN_NAMES[4]
					+ " = "+ id , null, null, null,
					null);
			if (cursor.moveToFirst()) {
				for (int i = 0; i < cursor.getCount(); i++) {
					studentsList
							.add(new Student(
									cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[0]))
									,cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[1]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[2]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[3]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[4]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[5]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[6]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[7]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[8]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[9]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[10]))
									, cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[11]))));
					if (!cursor.isLast()) {
						cursor.moveToNext();
					}
				}
			}
			cursor.close();
		} catch (SQLException error) {
			Log.d("Expecption in ", "---- hoh ohoh -----" + error);
		}
		return studentsList;
	}
	/**
	 * The table is dropped before it is created, so calling this wipes all stored students. Every
	 * column is TEXT and there is no primary key or uniqueness rule, which is why the lookup
	 * methods take the first row or count rows.
	 */
	public void createDB(SQLiteDatabase db){
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		db.execSQL("CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME
                + "("+ COLUMN_NAMES[0] +" TEXT,"
                + COLUMN_NAMES[1]+" TEXT,"
                + COLUMN_NAMES[2] + " TEXT,"
                + COLUMN_NAMES[3] + " TEXT,"
                + COLUMN_NAMES[4]+ " TEXT,"
                + COLUMN_NAMES[5]+ " TEXT,"
                + COLUMN_NAMES[6] +" TEXT,"
                + COLUMN_NAMES[7] +" TEXT,"
                +   COLUMN_NAMES[8]+" TEXT,"
                + COLUMN_NAMES[9] +" TEXT,"
				+COLUMN_NAMES[10]+" TEXT,"
				+COLUMN_NAMES[11]+" TEXT "	+ ");");
	}

	/**
	 * The query cursor is used only for its row count, which decides between update and insert.
	 * Both branches write all twelve columns.
	 */
	public boolean addToStudents(Student s,SQLiteDatabase db) {
		// Both the lookup and the update match the student_id column against s.getStudent_id(). This
		// method returns true whether it updates or inserts, and the result of update or insert is
		// not checked.
		Cursor cursor = db.query(TABLE_NAME, null, COLUMN_NAMES[0]
						+ "=?", new String[]{"" + s.getStudent_id()}, null,
				null, null);

		// With a match, every row carrying this student_id is overwritten with the same values, so
		// duplicates end up identical rather than merged.
		if (cursor.getCount() > 0) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_NAMES[0], s.getStudent_id());
			values.put(COLUMN_NAMES[1], s.getName());
			values.put(COLUMN_NAMES[2], s.getClasses());
			values.put(COLUMN_NAMES[3], s.getSection_name());
			values.put(COLUMN_NAMES[4], s.getParent_id());
			values.put(COLUMN_NAMES[5], s.getCheckout_Allow());
			values.put(COLUMN_NAMES[6], s.getAvatar());
			values.put(COLUMN_NAMES[7], s.getAvatar_update_date());
			values.put(COLUMN_NAMES[8], s.getId());
			values.put(COLUMN_NAMES[9], s.getUser_id());
			values.put(COLUMN_NAMES[10], s.getCard_type());
			values.put(COLUMN_NAMES[11], s.getCard_id());
			db.update(TABLE_NAME, values,COLUMN_NAMES[0]
					+ "=?", new String[]{"" + s.getStudent_id()});
			cursor.close();
			return true;
		} else {
			ContentValues values = new ContentValues();

			values.put(COLUMN_NAMES[0], s.getStudent_id());
			values.put(COLUMN_NAMES[1], s.getName());
			values.put(COLUMN_NAMES[2], s.getClasses());
			values.put(COLUMN_NAMES[3], s.getSection_name());
			values.put(COLUMN_NAMES[4], s.getParent_id());
			values.put(COLUMN_NAMES[5], s.getCheckout_Allow());
			values.put(COLUMN_NAMES[6], s.getAvatar());
			values.put(COLUMN_NAMES[7], s.getAvatar_update_date());
			values.put(COLUMN_NAMES[8], s.getId());
			values.put(COLUMN_NAMES[9], s.getUser_id());
			values.put(COLUMN_NAMES[10], s.getCard_type());
			values.put(COLUMN_NAMES[11], s.getCard_id());
			db.insert(TABLE_NAME, null, values);
			cursor.close();
			return true;
		}
	}

	/**
	 * True when at least one row has this student_id and a Checkout_Allow of exactly "Yes". The
	 * comparison is case-sensitive under SQLite's default collation, so "yes" or "YES" gives
	 * false, as does an unknown id.
	 */
	public boolean canCheckout(SQLiteDatabase db,String student_id) {
		Cursor cursor = db.query(TABLE_NAME, null, COLUMN_NAMES[0] + " =? AND " + COLUMN_NAMES[5] + " =?", new String[]{""+student_id,"Yes"},
                null, null,
                null);
		int res = cursor.getCount();
		cursor.close();
    	if(res > 0)
    		return true;
    	else
    		return false;
	}

	/**
	 * The checkout flag flips which stored value counts: when it is true the method looks for
	 * Checkout_Allow equal to "No", and when it is false it looks for "Yes". The method returns
	 * true if any row with this card_id holds that value, so a card with no row returns false
	 * either way.
	 */
	public boolean canCheckoutSerial(SQLiteDatabase db, String card_id,boolean checkout) {
		Cursor cursor ;
		if(checkout )  cursor= db.query(TABLE_NAME, null, COLUMN_card_id + " =? AND " + COLUMN_NAMES[5] + " =?", new String[]{card_id,"No"},
                null, null,
                null);
		else   cursor= db.query(TABLE_NAME, null, COLUMN_card_id + " =? AND " + COLUMN_NAMES[5] + " =?", new String[]{card_id,"Yes"},
                null, null,
                null);

		int res = cursor.getCount();
		cursor.close();
		if(res > 0)
			return true;
		else
			return false;
	}

}
