/*
 * Robolectric tests of the app's helpers: the confirm and error dialogs, the device report, the
 * card CSV reader, the DES encryptor, NFC tag decoding and the attendance store. Before each test,
 * host() builds a fresh plain Activity that hosts the dialogs and serves as context. The calls
 * buffer records which callbacks ran and in what order, so a test can compare it to one expected
 * string.
 */
package com.galbevo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Environment;
import android.widget.TextView;

import com.galbevo.database.Card;
import com.galbevo.des.DesEncryptor;
import com.galbevo.des.exceptions.AccessToTagDeniedException;
import com.galbevo.des.exceptions.BadPasswordLengthException;
import com.galbevo.rayagate.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    private Activity activity;
    /**
     * JUnit makes a new test instance for each test, so this starts empty every time.
     */
    private final StringBuilder calls = new StringBuilder();

    @Before
    public void host() {
        // setup() takes the activity through create, start and resume, so dialogs can be shown on
        // it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void confirmDialogShowsItsTextsAndCallsBack() {
        ConfirmDialog.ConfirmCallBack callBack = new ConfirmDialog.ConfirmCallBack() {
            @Override
            public void onPositive() {
                calls.append("positive ");
            }

            @Override
            public void onNegative() {
                calls.append("negative");
            }
        };
        ConfirmDialog dialog = new ConfirmDialog(activity, "Exit", "Leave the route?", "Yes", "No", ConfirmDialog.ALERT, callBack);
        dialog.show();
        assertEquals("Exit", ((TextView) dialog.findViewById(R.id.alert_title)).getText().toString());
        assertEquals("Leave the route?", ((TextView) dialog.findViewById(R.id.alert_details)).getText().toString());
        assertEquals("No", ((TextView) dialog.findViewById(R.id.cancel_button)).getText().toString());
        // The ok click is expected to run onPositive and close the dialog. The dialog is then
        // shown again so its cancel button can be clicked too.
        dialog.findViewById(R.id.ok_button).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.cancel_button).performClick();
        // "positive negative" proves each callback ran once, positive first.
        assertEquals("positive negative", calls.toString());
    }

    @Test
    public void errorDialogsOkCallsDoOk() {
        // showErrorDialog returns nothing, so the test has to find the dialog it opened
        // afterwards.
        Globals.showErrorDialog(activity, "Message", "Checkout Not Allowed...", new ErrorDialog.InfoAlertCallBack() {
            @Override
            public void doOk() {
                calls.append("ok");
            }
        });
        // The most recently shown dialog, which is the one just opened.
        ErrorDialog dialog = (ErrorDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Checkout Not Allowed...", ((TextView) dialog.findViewById(R.id.alert_details)).getText().toString());
        dialog.findViewById(R.id.ok_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("ok", calls.toString());
    }

    @Test
    public void deviceReportGrowsWithEachCall() {
        DeviceHelper helper = DeviceHelper.newInstance(activity);
        String report = helper.getDeviceInfo();
        assertTrue(report.startsWith("<strong>** Device **</strong>\r\n<br>Brand: " + Build.BRAND + "\r\n<br>"));
        assertTrue(report.contains("Model: " + Build.MODEL + "\r\n<br>"));
        assertTrue(report.contains("<strong>** Screen **</strong>"));
        // If the first report has N characters, the second call must return 2N, so each call
        // appends a fresh report to the text kept from the last.
        assertEquals(2 * report.length(), helper.getDeviceInfo().length());
    }

    @Test
    public void readDataReadsTheFirstCardLineUnderExternalStorage() throws Exception {
        // card.csv sits at the top of external storage, the file the path "/card.csv" below refers
        // to.
        File file = new File(Environment.getExternalStorageDirectory(), "card.csv");
        file.getParentFile().mkdirs();
        // The first line splits into eight comma pieces and the second into seven.
        Files.write(file.toPath(), "501,EMP501,Lina Haddad,0500,lina.png,B-101,B-1,02\n502,EMP502,K,0,k,B,B\n".getBytes());
        List<Card> cards = new ReadData(activity).readData("/card.csv");
        // One card is expected; its bound-out bus number "B-1,02" is the seventh and eighth pieces
        // of the first line joined by their comma.
        assertEquals(1, cards.size());
        assertEquals("EMP501", cards.get(0).getEmploye_code());
        assertEquals("B-1,02", cards.get(0).getBoundOut_bus_no());

        // A line of only three fields makes readData return null rather than an empty list, as a
        // missing file does.
        Files.write(file.toPath(), "501,EMP501,Lina\n".getBytes());
        assertNull(new ReadData(activity).readData("/card.csv"));
        assertNull(new ReadData(activity).readData("/card.csv.missing"));
    }

    @Test
    public void desEncryptorRoundTripsAndRefusesAWrongKeyLength() throws Exception {
        // "k3y-8chr" has exactly the eight characters the constructor requires.
        DesEncryptor encryptor = new DesEncryptor("k3y-8chr");
        String encrypted = encryptor.encrypt("card 4401");
        // The ciphertext differs from the plain text, and decrypting with the same key gives it
        // back.
        assertNotEquals("card 4401", encrypted);
        assertEquals("card 4401", encryptor.decrypt(encrypted));
        try {
            // This four-character key must throw BadPasswordLengthException, so fail() runs only
            // if no exception comes.
            new DesEncryptor("0786");
            fail();
        } catch (BadPasswordLengthException e) {
            assertEquals("Not correct password size. Should be 8 characters", e.getMessage());
        }
    }

    @Test
    public void nfcTagTextsAreDecryptedOrDenied() throws Exception {
        DesEncryptor tagKey = new DesEncryptor("tag-key8");
        // The tag holds one NDEF text record whose text is the ciphertext of a small JSON,
        // encrypted with tagKey.
        NdefMessage message = new NdefMessage(NdefRecord.createTextRecord("en", tagKey.encrypt("{\"cn\":4401}")));
        // Built like the intent Android delivers for NDEF discovery, with the messages as an array
        // under EXTRA_NDEF_MESSAGES.
        Intent tag = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{message});
        NdefMessage[] messages = NfcHelper.getMessagesFromTag(tag, activity);
        assertEquals(Arrays.asList("{\"cn\":4401}"), NfcHelper.getAllStringsFromMessagesArray(messages, tagKey));
        try {
            // Another eight-character key must raise AccessToTagDeniedException instead of
            // returning garbled text.
            NfcHelper.getAllStringsFromMessagesArray(messages, new DesEncryptor("other-k8"));
            fail();
        } catch (AccessToTagDeniedException e) {
            assertEquals("Access denied. Incorrect password.", e.getMessage());
        }
    }

    @Test
    public void pendingScansMoveAsideForASyncAndStayCounted() {
        AttendanceManager attendance = new AttendanceManager(activity);
        attendance.setAttendance("501");
        attendance.setAttendance("502");
        assertEquals("501,502", attendance.getCurrentAttendance());
        // After 501 and 502, a third scan is expected to give a count of 3, 503 first in the
        // current list followed by 501,502, and an empty getAttendance; clearCurrentAttendance
        // then brings the count to 0.
        attendance.setAttendance("503");
        assertEquals(3, attendance.getCount());
        assertEquals("503,501,502", attendance.getCurrentAttendance());
        assertEquals("", attendance.getAttendance());
        attendance.clearCurrentAttendance();
        assertEquals(0, attendance.getCount());
    }
}
