/*
 * Tests LoginActivity under Robolectric against the backend: password sign-in, QR attendant cards,
 * an NFC intent, the camera permission check, the retry limits when the server always fails, and
 * the trip times and employee list fetched on opening. Each test gets a new activity from setup;
 * replies arrive off the main thread, so results are awaited through the Backend helpers.
 */
package com.galbevo.rayagate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.galbevo.utils.SessionManager;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private LoginActivity login;

    @Before
    public void openLogin() throws Exception {
        Backend.start();
        // Opening the activity already asks the backend for trip times and the employee CSV, which
        // the last test waits for.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void emptyFieldSendsNothing() throws Exception {
        // The password is left empty, so the click must send nothing.
        login.username.setText("asha@rayagate.example");
        login.findViewById(R.id.login).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Every dialog shown so far is checked, not only the latest, so no SweetAlertDialog may
        // have appeared at any point.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof SweetAlertDialog);
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        login.username.setText("asha@rayagate.example");
        login.password.setText("wrong");
        login.findViewById(R.id.login).performClick();
        // The error alert's content is the text the server replied with, and the session stays
        // signed out.
        SweetAlertDialog sorry = Backend.awaitSweetAlert(SweetAlertDialog.ERROR_TYPE);
        assertEquals("Sorry", sorry.getTitleText());
        assertEquals("Invalid email or password", sorry.getContentText());
        assertFalse(new SessionManager(login).getIsLogged());
    }

    @Test
    public void rightPasswordStoresTheSessionAndOpensTheRoutes() throws Exception {
        login.username.setText("asha@rayagate.example");
        login.password.setText("bus-pass-1");
        login.findViewById(R.id.login).performClick();
        // The route screen is started only on success; the attendant id "11" comes from the
        // server's reply and the typed password is stored too.
        Backend.awaitStarted(login, RouteActivity.class);
        SessionManager session = new SessionManager(login);
        assertTrue(session.getIsLogged());
        assertEquals("11", session.getAttenderId());
        assertEquals("bus-pass-1", session.getPassword());
    }

    private void scanQr(String text) {
        // Builds the result the QR scanner library returns: Base64 text plus a scan type, sent
        // with request code 101.
        Intent result = new Intent()
                .putExtra("com.blikoon.qrcodescanner.got_qr_scan_relult", Base64.encodeToString(text.getBytes(), Base64.DEFAULT))
                .putExtra("com.blikoon.qrcodescanner.got_scan_type", "QRCODE");
        login.onActivityResult(101, Activity.RESULT_OK, result);
    }

    @Test
    public void attendantQrCardSignsIn() throws Exception {
        // An attendant card signs in with no password, and the card's own id "12" becomes the
        // stored attendant id.
        scanQr("{\"type\":\"Attendant\",\"alias\":\"raya\",\"dt\":{\"cn\":4402,\"id\":12,\"nm\":\"Omar\",\"ph\":\"0500\",\"em_id\":\"omar@rayagate.example\"}}");
        Backend.awaitStarted(login, RouteActivity.class);
        assertEquals("12", new SessionManager(login).getAttenderId());
    }

    @Test
    public void foreignOrBrokenQrCardIsRefused() {
        // Valid JSON of the wrong card type and text that is not JSON get two different toasts.
        scanQr("{\"type\":\"employee\",\"alias\":\"raya\",\"dt\":{}}");
        assertEquals(login.getString(R.string.invalid_recognization), ShadowToast.getTextOfLatestToast());
        scanQr("not json");
        assertEquals(login.getString(R.string.invalid_card), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nfcTagIsReadWithTheGivenKeyWhichIsTooShort() {
        // A TAG_DISCOVERED intent goes to a new activity through onNewIntent; the toast is the
        // key-size check's message.
        Robolectric.buildActivity(LoginActivity.class).setup().newIntent(new Intent("android.nfc.action.TAG_DISCOVERED").setType("text/plain"));
        assertEquals("Not correct password size. Should be 8 characters", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrButtonWithoutTheCameraAsksForItInsteadOfScanning() {
        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(login.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // Clears activities started during setup so the null check below sees only what the click
        // started.
        shadowOf(login).clearNextStartedActivities();
        login.findViewById(R.id.qr_camera).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With the camera denied, no scanner activity starts and the last permission request
        // includes CAMERA.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(Arrays.asList(shadowOf(login).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
    }

    @Test
    public void aFailingServerIsAskedAgainOnlyAFewTimes() throws Exception {
        final AtomicInteger hits = new AtomicInteger();
        // Points the activity at a local server that always answers HTTP 500.
        login.url = Backend.failingServer(hits);
        login.modeCheck();
        // the first request and five more
        assertSettlesAt(6, hits);
        hits.set(0);
        // 6 tries per download times 6 starts (the first plus five more) gives 36.
        login.CsvDownload();
        // each download tries six times, and it is started again five times
        assertSettlesAt(36, hits);
    }

    /**
     * Waits until at least count hits, then sleeps 500 ms and idles the looper so any further
     * retry would arrive, and only then demands the exact count.
     */
    private static void assertSettlesAt(final int count, final AtomicInteger hits) throws Exception {
        Backend.await(() -> hits.get() >= count);
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(count, hits.get());
    }

    @Test
    public void openingStoresTripTimesAndDownloadsTheEmployees() throws Exception {
        final File csv = new File(login.getExternalFilesDir(""), "employees.csv");
        // Both the CSV download and the trip times start when the activity opens; this waits until
        // the file has content and the last time key is stored.
        Backend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return csv.length() > 0 && login.getSharedPreferences("RAYAGATE-Mode", 0).contains("bound_out_end");
            }
        });
        // The stored trip times come from the server's reply in the "RAYAGATE-Mode" preferences.
        assertEquals("09:30", login.getSharedPreferences("RAYAGATE-Mode", 0).getString("bound_in_end", ""));
        assertTrue(new String(java.nio.file.Files.readAllBytes(csv.toPath())).startsWith("501,EMP501,Lina Haddad"));
    }
}
