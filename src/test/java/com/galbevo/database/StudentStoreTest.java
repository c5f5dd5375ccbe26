/*
 * Tests StudentDAO and the Globals wrappers against a real SQLite database that Robolectric
 * creates for each test, filled with three students before each one. Together the tests pin down
 * lookup by id and by card serial, listing by parent, replacing a student by id, deletion, and the
 * checkout rules for each serial.
 */
package com.galbevo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.galbevo.rayagate.R;
import com.galbevo.utils.Globals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StudentStoreTest {
    private DatabaseHelper helper;
    private final StudentDAO dao = new StudentDAO();

    private static Student student(String id, String name, String parent, String checkoutAllow, String card) {
        // Builds a student whose grade is "Grade " plus the id and whose avatar is empty; the last
        // argument is the card serial.
        return new Student(id, name, "Grade " + id, "A", parent, checkoutAllow, "", "", id, "u" + id, "RFID", card);
    }

    @Before
    public void storeThree() {
        helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        // Parent 40 has two students, 7 and 8, and checkout is allowed as "Yes", "No" and null in
        // turn.
        assertTrue(dao.addToStudents(student("7", "Lina", "40", "Yes", "CARD-7"), db));
        assertTrue(dao.addToStudents(student("8", "Karim", "40", "No", "CARD-8"), db));
        assertTrue(dao.addToStudents(student("9", "Maya", "41", null, "CARD-9"), db));
    }

    @Test
    public void storesFindsListsAndDeletes() {
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals("Karim", dao.getStudent(db, 8).getName());
        assertEquals("Maya", dao.getStudentSerial(db, "CARD-9").getName());
        assertNull(dao.getStudentSerial(db, "CARD-1"));
        assertEquals(2, dao.getParentStudents(db, 40).size());
        assertEquals(3, dao.getAllStudents(db).size());
        // The count is zero because all three avatars are empty strings.
        assertEquals(0, dao.getStudentsAvatarList(db).size());
        // Adding id 7 again with an avatar succeeds and replaces the row, as the count stays at 3
        // below.
        assertTrue(dao.addToStudents(new Student("7", "Lina", "Grade 7", "A", "40", "Yes", "lina.png", "", "70", "u7", "RFID", "CARD-7"), db));
        assertEquals("lina.png", dao.getStudentsAvatarList(db).get(0).getAvatar());
        // the lists leave the caller's database open
        assertTrue(db.isOpen());
        assertEquals(3, dao.getAllStudents(db).size());

        assertTrue(dao.deleteStudent(db, 8));
        // A second delete of the same id reports false.
        assertFalse(dao.deleteStudent(db, 8));
        assertNull(dao.getStudent(db, 8));
        assertTrue(dao.deleteAll(db));
        assertEquals(0, dao.getAllStudents(db).size());
    }

    @Test
    public void checkoutRules() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // canCheckout is true only for "Yes"; "No" and a null value both give false.
        assertTrue(dao.canCheckout(db, "7"));
        assertFalse(dao.canCheckout(db, "8"));
        assertFalse(dao.canCheckout(db, "9"));
        // By serial, the flag flips the rule: the "Yes" card passes only with false, the "No" card
        // passes with true, and the null card fails both ways.
        assertTrue(dao.canCheckoutSerial(db, "CARD-7", false));
        assertFalse(dao.canCheckoutSerial(db, "CARD-7", true));
        assertTrue(dao.canCheckoutSerial(db, "CARD-8", true));
        assertFalse(dao.canCheckoutSerial(db, "CARD-9", true));
        assertFalse(dao.canCheckoutSerial(db, "CARD-9", false));
        assertTrue(Globals.can_checkoutSerial("CARD-8", helper, true));
        assertEquals("Lina", Globals.getStudentSerial("CARD-7", helper).getName());
    }

    @Test
    public void studentCardDetailsShowTheStoredStudent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The details argument is the card serial, and the dialog shows the stored student's name
        // and grade for it.
        Globals.showStudentInfoDialog(activity, "CARD-7", "S");
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Lina", ((TextView) details.findViewById(R.id.name_label)).getText().toString());
        assertEquals("Grade 7", ((TextView) details.findViewById(R.id.gr_label)).getText().toString());
    }
}
