/*
 * Drives the check-in screen (CheckIn) under Robolectric through barcode scans, QR employee cards,
 * manual and timed sync, the flashlight icon and camera permission, then checks its labels,
 * dialogs and the pending scans kept by AttendanceManager. Every test starts from the state built
 * in setup: the backend server running, the employee CSV in the app's external files dir, trip
 * mode "in", a session for attendant "11", a camera feature and CheckIn.ready set. Scans go in
 * through handleResult or onActivityResult, and the main looper is idled so the work they post
 * runs before the asserts. Tests that sync first call signIn so the backend accepts attendant
 * "11".
 */
package com.galbevo.rayagate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevo.models.Bus;
import com.galbevo.utils.AppConfigManager;
import com.galbevo.utils.AttendanceManager;
import com.galbevo.utils.ErrorDialog;
import com.galbevo.utils.SessionManager;
import com.galbevo.utils.StudentInfoDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import cn.pedant.SweetAlert.SweetAlertDialog;
import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckInJobsTest {
    /**
     * Reads back the pending scans (ids, bus and count) that the screen stores, and seeds them
     * directly in some tests.
     */
    private AttendanceManager attendance;
    /**
     * Holds the signed-in attendant; the expired-session test overwrites its id before opening the
     * screen.
     */
    private SessionManager session;

    @Before
    public void employeesDownloadedAndModeIn() throws Exception {
        // Starts the backend only on the first call, so every test class can call it in setup.
        Backend.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // CheckIn reads its employee cards from this file when it opens; REPLACE_EXISTING lets the
        // copy overwrite a file already at that path rather than throw FileAlreadyExistsException.
        Files.copy(Paths.get("stubs/backend/data/employees.csv"), new File(app.getExternalFilesDir(""), "employees.csv").toPath(), StandardCopyOption.REPLACE_EXISTING);
        new AppConfigManager(app).setAppMode("in");
        session = new SessionManager(app);
        session.setEmail("asha@rayagate.example");
        // "11" is the attendant the backend knows, so syncs after signIn are accepted under this
        // id.
        session.setAttenderId("11");
        attendance = new AttendanceManager(app);
        // Reports the camera as a feature of the simulated device to any hasSystemFeature check
        // the screen makes.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // CheckIn.ready is static, so it is set in each setup rather than taken from where an
        // earlier test left it; the other-bus test expects it true again after a refusal.
        CheckIn.ready = true;
        // Robolectric's media player plays a sound only once it is told the sound's length
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(150, 0));
    }

    /**
     * Passes a Bus with id "1" under the "Route" extra, so employees of bus "1" count as this
     * bus's riders; setup() takes the activity through create, start and resume, and the
     * controller is returned so a test can also pause, stop and destroy it.
     */
    private static ActivityController<CheckIn> checkInScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckIn.class).putExtra("Route", new Bus("1", "B-101", "North Line"));
        return Robolectric.buildActivity(CheckIn.class, intent).setup();
    }

    private static CheckIn open() {
        return checkInScreen().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Builds the ZBar Result the camera would deliver and hands it straight to handleResult; the
     * idle afterwards runs any dialog or task the handler posted before the caller asserts.
     */
    private static void scan(CheckIn checkIn, BarcodeFormat format, String contents) {
        Result result = new Result();
        result.setBarcodeFormat(format);
        result.setContents(contents);
        checkIn.handleResult(result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs attendant 11 in on the backend through the sign-in screen (which clears the trip mode). */
    private static void signIn() throws Exception {
        // A fresh LoginActivity sends the credentials to the backend; awaitStarted only returns
        // once the route screen is started, which happens after a successful sign-in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.username.setText("asha@rayagate.example");
        login.password.setText("bus-pass-1");
        login.findViewById(R.id.login).performClick();
        Backend.awaitStarted(login, RouteActivity.class);
        // Sets the mode back to "in", the value setup chose.
        new AppConfigManager(login).setAppMode("in");
    }

    @Test
    public void openingFillsTheLabelsAndReadsTheEmployees() throws Exception {
        // a short row and a blank last line are passed over
        Files.write(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), "employees.csv").toPath(), "504,EMP504\n\n".getBytes(), StandardOpenOption.APPEND);
        // One pending scan before opening, so the count label must read "1".
        attendance.setAttendance("503");
        CheckIn checkIn = open();
        // Day and date labels are compared with today's date formatted in the default locale with
        // the same patterns.
        assertEquals(new java.text.SimpleDateFormat("EEEE").format(new java.util.Date()), text(checkIn, R.id.dayLabel));
        assertEquals(new java.text.SimpleDateFormat("d-MMM-yyyy").format(new java.util.Date()), text(checkIn, R.id.dateLabel));
        assertEquals("asha@rayagate.example", text(checkIn, R.id.attendantLabel));
        assertEquals("1", text(checkIn, R.id.count_Label));
        // Three cards means the appended short row and blank line added none.
        assertEquals(3, checkIn.cardsList.size());
        // Index 1 is the file's second row, so cards keep the file's order.
        assertEquals("Karim Saleh", checkIn.cardsList.get(1).getName());
    }

    @Test
    public void employeeOfThisBusIsMarkedAndTheNextScanWaitsForTheDetails() throws Exception {
        CheckIn checkIn = open();
        // A CODE39 code of an employee riding bus "1" is marked at once and opens the details
        // dialog.
        scan(checkIn, BarcodeFormat.CODE39, "EMP501");
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details instanceof StudentInfoDialog);
        assertEquals("Lina Haddad", text(details, R.id.name_label));
        // the avatar turns from the grey user_pic to lina.png, a solid blue, served by the backend
        final ImageView avatar = details.findViewById(R.id.avatar);
        // The avatar loads from the backend off the main thread, so this polls until the ImageView
        // holds a bitmap whose pixel at (10, 10) has that opaque ARGB value, which the grey
        // default picture does not.
        Backend.await(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(10, 10) == 0xFF1E88E5);
        // The scan is stored as pending: employee id "501" with bus "1".
        assertEquals("501", attendance.getAttendance());
        assertEquals("1", attendance.getBus());
        assertEquals("1", text(checkIn, R.id.count_Label));

        // A QR scan carries the same code Base64-encoded; while the details dialog is open it
        // opens nothing new, so the same dialog stays latest.
        scan(checkIn, BarcodeFormat.QRCODE, Base64.encodeToString("EMP501".getBytes(), Base64.DEFAULT));
        assertSame(details, ShadowDialog.getLatestDialog());
        // Cancelling the dialog ends the wait; the idle lets its cancel handling run before the
        // next scan.
        details.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        scan(checkIn, BarcodeFormat.QRCODE, Base64.encodeToString("EMP501".getBytes(), Base64.DEFAULT));
        assertNotSame(details, ShadowDialog.getLatestDialog());
        // The second accepted scan of the same employee leaves the count at "1", so a repeat adds
        // no second pending record.
        assertEquals("1", text(checkIn, R.id.count_Label));
    }

    @Test
    public void employeeOfAnotherBusIsMarkedOnlyOnYes() {
        CheckIn checkIn = open();
        // An employee of another bus gets a confirmation alert instead of being marked.
        scan(checkIn, BarcodeFormat.CODE39, "EMP502");
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Alert!", alert.getTitleText());
        // Cancel records nothing and makes the screen ready for the next scan.
        alert.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertEquals("", attendance.getAttendance());
        assertTrue(CheckIn.ready);

        scan(checkIn, BarcodeFormat.CODE39, "EMP502");
        // Confirm on the same alert marks the employee and then opens the details dialog.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("502", attendance.getAttendance());
        assertTrue(ShadowDialog.getLatestDialog() instanceof StudentInfoDialog);
    }

    @Test
    public void unknownCodeAndOtherTypeAreRefused() {
        CheckIn checkIn = open();
        // An unknown code of an accepted type and a code of a type not handled (EAN13) each get
        // their own message, and neither is recorded.
        scan(checkIn, BarcodeFormat.CODE39, "EMP999");
        assertEquals("Invalid Bar Code...", text(ShadowDialog.getLatestDialog(), R.id.alert_details));
        scan(checkIn, BarcodeFormat.EAN13, "4006381333931");
        assertEquals("Invalid Code Type...", text(ShadowDialog.getLatestDialog(), R.id.alert_details));
        assertEquals("", attendance.getAttendance());
    }

    /**
     * Simulates the QR scanner activity returning: the card JSON is Base64-encoded under that
     * library's result extra, with request code 101 and RESULT_OK.
     */
    private static void scanEmployeeCard(CheckIn checkIn, String json) {
        Intent data = new Intent().putExtra("com.blikoon.qrcodescanner.got_qr_scan_relult", Base64.encodeToString(json.getBytes(), Base64.DEFAULT));
        checkIn.onActivityResult(101, Activity.RESULT_OK, data);
    }

    @Test
    public void qrButtonMarksAnEmployeeCardAndRefusesOthers() {
        CheckIn checkIn = open();
        checkIn.findViewById(R.id.qr_button).performClick();
        // The QR button opens the scanner library's activity rather than using the built-in camera
        // view.
        assertEquals("com.blikoon.qrcodescanner.QrCodeActivity", shadowOf(checkIn).getNextStartedActivity().getComponent().getClassName());
        // The card carries its own id and name, so the details dialog shows the card's name and id
        // "503" is stored.
        scanEmployeeCard(checkIn, "{\"type\":\"employee\",\"alias\":\"RAYA\",\"dt\":{\"id\":503,\"nm\":\"Maya Nasser\"}}");
        assertEquals("Maya Nasser", text(ShadowDialog.getLatestDialog(), R.id.name_label));
        assertEquals("503", attendance.getAttendance());
        // A card whose alias differs is refused and leaves the stored attendance as it was.
        scanEmployeeCard(checkIn, "{\"type\":\"employee\",\"alias\":\"OTHER\",\"dt\":{\"id\":501,\"nm\":\"X\"}}");
        assertEquals("Invalid Card...", text(ShadowDialog.getLatestDialog(), R.id.alert_details));
        assertEquals("503", attendance.getAttendance());
    }

    @Test
    public void syncSendsThePendingScans() throws Exception {
        signIn();
        CheckIn checkIn = open();
        scan(checkIn, BarcodeFormat.CODE39, "EMP501");
        // Cancels the details dialog so the sync result becomes the latest dialog that awaitDialog
        // looks for.
        ShadowDialog.getLatestDialog().cancel();
        checkIn.findViewById(R.id.sync_button).performClick();
        ErrorDialog message = Backend.awaitDialog(ErrorDialog.class);
        // The reply counts the one pending scan; afterwards the pending list and the count label
        // are both empty.
        assertEquals("1 attendance marked", text(message, R.id.alert_details));
        assertEquals(0, attendance.getCount());
        assertEquals("0", text(checkIn, R.id.count_Label));
    }

    @Test
    public void syncWithAnExpiredSessionLeadsToSignIn() throws Exception {
        // Attendant "99" has no session on the backend, and no signIn runs, so the sync of the
        // pending "501" is refused.
        session.setAttenderId("99");
        attendance.setAttendance("501");
        CheckIn checkIn = open();
        checkIn.findViewById(R.id.sync_button).performClick();
        ErrorDialog message = Backend.awaitDialog(ErrorDialog.class);
        assertEquals("Session expired, please log in again", text(message, R.id.alert_details));
        message.findViewById(R.id.ok_button).performClick();
        // Pressing OK sends the user to the sign-in screen and clears the stored attendant id.
        assertEquals(LoginActivity.class.getName(), shadowOf(checkIn).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", session.getAttenderId());
    }

    @Test
    public void syncWithoutNetworkSaysSo() {
        CheckIn checkIn = open();
        ConnectivityManager connectivity = (ConnectivityManager) checkIn.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network the sync stops at the connectivity check and shows its message.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        checkIn.findViewById(R.id.sync_button).performClick();
        assertEquals("Internet not available...", text(ShadowDialog.getLatestDialog(), R.id.alert_details));
    }

    @Test
    public void pendingScansAreUploadedEveryTenSeconds() throws Exception {
        signIn();
        CheckIn checkIn = open();
        // Pending scans are added after the screen opens, so only the timed upload can send them.
        attendance.setAttendance("502");
        attendance.setBus("1");
        // Moves the main looper's clock ten seconds ahead so the screen's scheduled upload fires;
        // the await covers the request finishing off the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Backend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return attendance.getCount() == 0;
            }
        });
        assertEquals("1 attendance marked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noUploadIsLeftScheduledOnceTheScreenCloses() {
        // Runs the screen through its whole close sequence before advancing the clock.
        checkInScreen().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Duration.ZERO from getNextScheduledTaskTime means the main looper has nothing left
        // queued, so closing the screen removed its repeating upload.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void flashlightIconSwitchesTheFlash() {
        CheckIn checkIn = open();
        // Off at first, the label offers to open the flash; each click swaps label text and
        // background drawable.
        assertEquals(checkIn.getString(R.string.qr_code_open_flash_light), text(checkIn, R.id.qr_code_tv_flash_light));
        checkIn.findViewById(R.id.qr_code_iv_flash_light).performClick();
        assertEquals(checkIn.getString(R.string.qr_code_close_flash_light), text(checkIn, R.id.qr_code_tv_flash_light));
        assertEquals(R.drawable.flashlight_turn_off, shadowOf(checkIn.findViewById(R.id.qr_code_iv_flash_light).getBackground()).getCreatedFromResId());
        checkIn.findViewById(R.id.qr_code_iv_flash_light).performClick();
        assertEquals(checkIn.getString(R.string.qr_code_open_flash_light), text(checkIn, R.id.qr_code_tv_flash_light));
        assertEquals(R.drawable.flashlight_turn_on, shadowOf(checkIn.findViewById(R.id.qr_code_iv_flash_light).getBackground()).getCreatedFromResId());
    }

    @Test
    public void withoutCameraPermissionTheDeniedDialogShows() {
        // Robolectric grants the app every permission its manifest asks for: ask for no camera
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Nulls the CAMERA entry in the requested permissions so Robolectric does not grant it;
        // indexOf gives -1 if the manifest lists no camera, and this line would then throw
        // ArrayIndexOutOfBoundsException.
        info.requestedPermissions[Arrays.asList(info.requestedPermissions).indexOf(Manifest.permission.CAMERA)] = null;
        CheckIn checkIn = open();
        // The denied dialog is a platform AlertDialog, not a SweetAlertDialog.
        AlertDialog denied = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission Denied", shadowOf(denied).getTitle().toString());
        // The background view stays visible in place of the scanner.
        assertEquals(android.view.View.VISIBLE, checkIn.findViewById(R.id.qr_code_view_background).getVisibility());
    }
}
