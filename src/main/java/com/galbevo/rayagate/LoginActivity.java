/*
 * Runs the attendant sign-in screen, where a user signs in by typing an email and password or by
 * presenting card data as JSON, read from an NFC tag or a QR scan. During setup it creates the
 * session and config helpers, starts a download of the employees CSV into the app's external files
 * directory, and asks the server for bound-in and bound-out times, which ModeManager stores. The
 * download and the mode request each restart after failure under their own retry counter. Both
 * sign-in paths post to the server; on a "Success" status they store the attendant's id, email and
 * raw response in SessionManager, finish this screen and open RouteActivity. NFC foreground
 * dispatch is switched on in onResume and off in onPause, so tags reach onNewIntent while the
 * screen is visible, and permission results come back through the OnPermissionCallback methods.
 */
package com.galbevo.rayagate;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.blikoon.qrcodescanner.QrCodeActivity;
import com.coolerfall.download.DownloadCallback;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fastaccess.permission.base.PermissionHelper;
import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galbevo.des.DesEncryptor;
import com.galbevo.des.exceptions.AccessToTagDeniedException;
import com.galbevo.des.exceptions.BadPasswordLengthException;
import com.galbevo.models.LoginModel;
import com.galbevo.models.ModeModel;
import com.galbevo.utils.AppConfigManager;
import com.galbevo.utils.Globals;
import com.galbevo.utils.LoadingDialog;
import com.galbevo.utils.ModeManager;
import com.galbevo.utils.MyHttpClient;
import com.galbevo.utils.MyUtils;
import com.galbevo.utils.Network;
import com.galbevo.utils.NfcHelper;
import com.galbevo.utils.ReadData;
import com.galbevo.utils.SessionManager;
import com.galbevo.utils.ToastMode;
import com.galbevo.utils.Validation;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.rengwuxian.materialedittext.MaterialEditText;

import cz.msebera.android.httpclient.Header;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements OnPermissionCallback {
    /**
     * Request code passed to startActivityForResult when the QR scanner opens; onActivityResult
     * matches on it to read the scanner's extras.
     */
    private static final int REQUEST_CODE_QR_SCAN = 101;
    /**
     * Request code whose result carries a "SCAN_RESULT" extra; that value is Base64-decoded and
     * handed to the card login.
     */
    public static final int SCANNER_RESULT = 111;
    private MediaPlayer mp;
    /**
     * Replaced on every CsvDownload call; the fixed download id 1 is used both to ask whether a
     * download is already running and to tag the new request.
     */
    DownloadManager DM;
    /**
     * One listener shared by every download request, so all failures count against the same
     * activity-wide csvDownloadRetries.
     */
    MyDownloadListener myDownloadListener = new MyDownloadListener();
    private LoadingDialog loadingDialog;
    private FirebaseAnalytics mFirebaseAnalytics;
    private NfcAdapter mNfcAdapter;
    /**
     * Rebuilt by isEncoderInitted before each tag read; NfcHelper uses it to turn tag messages
     * into text.
     */
    private DesEncryptor encryptor;
    private final String[][] techList = new String[][]{new String[]{NfcA.class.getName(), NfcB.class.getName(), NfcF.class.getName(), NfcV.class.getName(), IsoDep.class.getName(), MifareClassic.class.getName(), MifareUltralight.class.getName(), Ndef.class.getName()}};
    /**
     * Only intents of this MIME type are processed as tag reads in handleIntent; every other type
     * is ignored.
     */
    public static final String MIME_TEXT_PLAIN = "text/plain";
    PermissionHelper permissionHelper;
    String[] neededPermission;
    NetworkInfo mobile;
    NetworkInfo wifi;
    ConnectivityManager connMgr;
    private AppConfigManager ACM;
    private ModeManager MM;
    private ReadData RD;
    private ModeModel modeModel;
    private Context mContext = LoginActivity.this;
    /**
     * The whole set is requested whenever the camera or either storage permission is missing, both
     * at startup and when the QR button is pressed. It is also the list checked for declined
     * entries when an explanation is needed.
     */
    static final String[] MULTI_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.NFC, Manifest.permission.VIBRATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WAKE_LOCK, Manifest.permission.RECEIVE_BOOT_COMPLETED};

    @BindView(R.id.username)
    MaterialEditText username;
    @BindView(R.id.password)
    MaterialEditText password;
    /**
     * Endpoints are built by direct concatenation, for example url + "index.php?sbas/app_mode".
     * The resource value must therefore end where "index.php" can follow immediately, such as with
     * a trailing slash.
     */
    @BindString(R.string.domain_name)
    String url;
    /**
     * Whatever this label shows is sent as app_version with every card login.
     */
    @BindView(R.id.textView1)
    TextView version;
    @BindView(R.id.qr_camera)
    BootstrapButton QRCameraBtn;
    @BindView(R.id.business_name)
    TextView business_name;
    /**
     * Created only inside CsvDownload when the network is available; the download listener and
     * DownloadTask show, update and dismiss whichever instance was created last.
     */
    ProgressDialog mProgressDialog;
    SessionManager mSessionManager;
    private LoginModel loginController;
    boolean studentfile = true;
    // A failed mode check or employees' download is started again at most this many times.
    private static final int MAX_RETRIES = 5;
    /**
     * The check `count++ < MAX_RETRIES` compares the value before the increment, so counts 0
     * through 4 each allow one restart. That gives five restarts in total, and the counts are
     * never reset during this activity's life.
     */
    private int modeCheckRetries = 0;
    private int csvDownloadRetries = 0;
    private JSONObject mJsonObject;
    /**
     * Cached by getAlertDialog, so repeated explanation requests reuse one dialog instead of
     * stacking new ones.
     */
    AlertDialog builder;

    /**
     * Receives DownloadManager events for the CSV download and mirrors them on mProgressDialog. On
     * final failure it starts CsvDownload again while csvDownloadRetries allows.
     */
    private class MyDownloadListener extends DownloadCallback {
        @Override
        public void onStart(int downloadId, long totalBytes) {
            Log.e("onStart", " ID: " + downloadId);
            mProgressDialog.show();
        }

        @Override
        public void onRetry(int downloadId) {
            mProgressDialog.dismiss();
            Log.e("onRetry", " ID: " + downloadId);
        }

        @Override
        public void onProgress(int downloadId, long bytesWritten, long totalBytes) {
            // The raw byte count, narrowed to int, is passed as the progress value.
            mProgressDialog.setProgress((int) bytesWritten);
        }

        @Override
        public void onSuccess(int downloadId, String filePath) {
            mProgressDialog.dismiss();
            Log.e("Download", "Completed");
        }

        @Override
        public void onFailure(int downloadId, int statusCode, String errMsg) {
            mProgressDialog.dismiss();
            Log.e("Download", "Failed");
            // Worked example: the counter is 4 on a failure, 4 < 5 triggers a restart, and the
            // counter becomes 5. The next failure tests 5 < 5, which is false, so no further
            // download starts.
            if (csvDownloadRetries++ < MAX_RETRIES) CsvDownload();
        }
    }

    /**
     * The helpers must exist before modeCheck runs, because its success callback writes into MM.
     * CsvDownload needs the network check, and the password listener needs the views bound in
     * onCreate.
     */
    private void setUpViews() {
        loadingDialog = new LoadingDialog(mContext);
        mSessionManager = new SessionManager(mContext);
        ACM = new AppConfigManager(mContext);
        MM = new ModeManager(mContext);
        // Clears any stored app mode each time the screen is set up.
        ACM.setAppMode("");
        RD = new ReadData(mContext);
        CsvDownload();
        modeCheck();
        // Pressing the Done key on the password keyboard runs the same login as the button.
        // Returning false leaves the key event unconsumed.
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    login();
                }
                return false;
            }
        });
        mNfcAdapter = NfcAdapter.getDefaultAdapter(mContext);
        // Check for available NFC Adapter
        if (mNfcAdapter == null) {
            MyUtils.showToast(mContext, "This device doesn't support NFC.", Toast.LENGTH_SHORT, true, ToastMode.ERROR);
            // On devices without NFC the method returns here. The QR button and the business name
            // below are then never set and keep their layout defaults.
            return;
        }
        if (!mNfcAdapter.isEnabled()) {
            // When NFC exists but is switched off, MyUtils.checkNfcPowerStatus takes over, with
            // this activity class passed in.
            MyUtils.checkNfcPowerStatus(mContext, mNfcAdapter, LoginActivity.class);
        }
        QRCameraBtn.setVisibility(View.VISIBLE);
        business_name.setText("Example Corporation");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before setUpViews, which touches the bound password field, QR button
        // and business name view.
        ButterKnife.bind(LoginActivity.this);
        setUpViews();
        // The Wi-Fi and mobile network info are read once here at creation and are not refreshed
        // later.
        connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        permissionHelper = PermissionHelper.getInstance(this);
        // Only camera and storage are checked. If any one of them is missing, the full
        // MULTI_PERMISSIONS set is requested.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            permissionHelper.setForceAccepting(false).request(MULTI_PERMISSIONS);
        }
    }

    /**
     * Both fields are checked, and the result is true only when each has text.
     */
    private boolean validateForm() {
        boolean valid = Validation.hasText(username);
        if (!Validation.hasText(password)) {
            valid = false;
        }
        return valid;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mNfcAdapter is null only when setUpViews found no NFC hardware; the error toast then
        // appears on every resume.
        if (mNfcAdapter == null) {
            MyUtils.showToast(mContext, "This device doesn't support NFC.", Toast.LENGTH_SHORT, true, ToastMode.ERROR);
            return;
        }
        // when onResume() is being called, we also want to enable foreground dispatch to handle the tag
// discovery ourselves, so we don't get intent sent to Android OS
        if (mNfcAdapter.isEnabled()) {
            setupForegroundDispatch(this, mNfcAdapter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter == null) {
            MyUtils.showToast(mContext, "This device doesn't support NFC.", Toast.LENGTH_SHORT, true, ToastMode.ERROR);
            return;
        }
        // Mirrors onResume. Foreground dispatch has to be disabled while the activity is still in
        // the foreground, which onPause satisfies.
        if (mNfcAdapter.isEnabled()) {
            stopForegroundDispatch(this, mNfcAdapter);
        }
    }

    /**
     * The PendingIntent targets this same activity class with FLAG_ACTIVITY_SINGLE_TOP, so a
     * discovered tag is delivered to the running instance through onNewIntent rather than starting
     * a new one. Passing null filters and tech lists makes this activity receive every tag intent
     * while it is in front.
     */
    public void setupForegroundDispatch(final Activity activity, NfcAdapter adapter) {
        final Intent intent = new Intent(activity.getApplicationContext(), activity.getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        final PendingIntent pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, 0);
        adapter.enableForegroundDispatch(activity, pendingIntent, null, null);
    }

    public void stopForegroundDispatch(final Activity activity, NfcAdapter adapter) {
        adapter.disableForegroundDispatch(activity);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        /**
         * This method gets called, when a new Intent gets associated with the current activity instance.
         * Instead of creating a new activity, onNewIntent will be called.
         *
         * In our case this method gets called, when the user attaches a Tag to the device.
         */
        handleIntent(intent);
    }

    /**
     * Builds a new DesEncryptor from a fixed password on every call. If the constructor rejects
     * the password length, the method shows the exception message and returns false, and the tag
     * read is skipped.
     */
    private boolean isEncoderInitted() {
        boolean wasEncoderInitted = false;
        try {
            encryptor = new DesEncryptor("0786");
            wasEncoderInitted = true;
        } catch (BadPasswordLengthException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return wasEncoderInitted;
    }

    /**
     * The decoded strings come back as a collection whose toString is wrapped in brackets. Every
     * '[' and ']' in the result is removed, including any inside the text itself. For one message,
     * "[{...}]" becomes "{...}"; several messages would be joined with ", ".
     */
    private void processReadDataFromTagOrNdefExchange(Intent intent) {
        if (isEncoderInitted()) {
            NdefMessage[] messages = NfcHelper.getMessagesFromTag(intent, this);
            try {
                String allStringMessageText = NfcHelper.getAllStringsFromMessagesArray(messages, encryptor).toString().replace("[", "").replace("]", "");
                // A tag with no readable text produces an empty string, and the method then
                // returns without any message.
                if (allStringMessageText.length() != 0) {
                    loginWithScannedCode(allStringMessageText);
                }
            } catch (AccessToTagDeniedException e) {
                // The reason the tag refused access is shown as an error toast, and no login
                // starts.
                MyUtils.showToast(mContext, e.getMessage(), Toast.LENGTH_SHORT, true, ToastMode.ERROR);
            }
        }
    }

    /**
     * Accepts TAG_DISCOVERED, TECH_DISCOVERED and NDEF_DISCOVERED intents. An intent whose type is
     * anything but "text/plain", including null, is dropped without feedback.
     */
    private void handleIntent(final Intent intent) {
        final String action = intent.getAction();
        // getAction() is dereferenced directly here, so the intent is expected to carry an action.
        boolean isActionStartedFromNdefExchangeService = intent.getAction().equals("android.nfc.action.TAG_DISCOVERED");
        isActionStartedFromNdefExchangeService |= NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action);
        if (isActionStartedFromNdefExchangeService
                && MIME_TEXT_PLAIN.equals(intent.getType())) {
            processReadDataFromTagOrNdefExchange(intent);
        }
    }

    /**
     * Decodes with Base64.DEFAULT and builds the string with the platform charset; for example,
     * "e30=" yields "{}". Any decoding error is logged and produces the empty string, which the
     * JSON parser in loginWithScannedCode then rejects.
     */
    public static String base64ToString(String base64) {
        String text = "";
        try {
            text = new String(android.util.Base64.decode(base64.getBytes(), android.util.Base64.DEFAULT));
        } catch (Exception ex) {
            Log.e("Base 64 to String", ex.getMessage());
        }
        return text;
    }

    /**
     * A non-OK result returns early after an optional error dialog. The SCANNER_RESULT branch
     * below is therefore reached only with RESULT_OK, and for the QR request only when the scan
     * type was not "QRCODE".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_QR_SCAN) {
                if (intent == null)
                    return;
                //Getting the passed result
                String result = intent.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");
                String result_type = intent.getStringExtra("com.blikoon.qrcodescanner.got_scan_type");
                // Only a QR code result triggers login; its text is expected to be Base64 of the
                // card JSON.
                if (result_type.equals("QRCODE")) {
                    loginWithScannedCode(base64ToString(result));
                }
            }
        } else {
            //This will happen when a problem occurs in scanning process
            Log.d("QR Reader", "COULD NOT GET A GOOD RESULT.");
            if (intent == null)
                return;
            // The error dialog appears only when the scanner reported a decoding error. A plain
            // cancel with extras but no error just logs and returns.
            String result = intent.getStringExtra("com.blikoon.qrcodescanner.error_decoding_image");
            if (result != null) {
                AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
                alertDialog.setTitle("Scan Error");
                alertDialog.setMessage("QR Code could not be scanned");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
            return;
        }
        // resultCode is always RESULT_OK here, because the else branch above returned.
        if (requestCode == SCANNER_RESULT) {
            if (resultCode == RESULT_OK) {
                String scan_result = intent.getStringExtra("SCAN_RESULT");
                loginWithScannedCode(base64ToString(scan_result));
            }
        }
    }

    /**
     * Expects JSON shaped as
     * {"type":"Attendant","alias":...,"dt":{"cn":int,"id":int,"nm":...,"ph":...,"em_id":...}}.
     * Type and alias are compared case-insensitively, and a mismatch shows the invalid-recognition
     * toast. A missing key, a non-numeric "cn" or "id", or text that is not JSON throws
     * JSONException, which shows the invalid-card toast.
     */
    private void loginWithScannedCode(String getqr_result_value) {
        Log.e("Content READ", getqr_result_value + "");
        try {
            JSONObject scannedJson = new JSONObject(getqr_result_value);
            String type_identify = scannedJson.getString("type");
            String owner_identify = scannedJson.getString("alias");
            if (type_identify.equalsIgnoreCase("Attendant") && owner_identify.equalsIgnoreCase("raya")) {
                JSONObject emp_details = scannedJson.getJSONObject("dt");
                // getInt accepts a number or a numeric string. For example, "cn":1234 becomes the
                // card number "1234".
                String card_no = String.valueOf(emp_details.getInt("cn"));
                String id_value = String.valueOf(emp_details.getInt("id"));
                String name_value = emp_details.getString("nm");
                String mob_no = emp_details.getString("ph");
                String email = emp_details.getString("em_id");
                // All five fields must parse, but only the card number is forwarded, with card
                // type "D".
                cardLogin(card_no, "D");
            } else {
                MyUtils.showToast(mContext, getString(R.string.invalid_recognization), Toast.LENGTH_SHORT, true, ToastMode.ERROR);
            }
        } catch (JSONException e) {
            MyUtils.showToast(mContext, getString(R.string.invalid_card), Toast.LENGTH_SHORT, true, ToastMode.ERROR);
            e.printStackTrace();
        }
    }

    /**
     * Invalid input shakes both fields without a request, and no network shows a toast. Otherwise
     * the email and password are posted to the attendant login endpoint.
     */
    @OnClick(R.id.login)
    public void login() {
        boolean valid = validateForm();
        if (valid) {
            // proceed login
            if (Network.isAvailable(mContext)) {
                RequestParams parmeters = new RequestParams();
                parmeters.put("email", username.getText().toString());
                parmeters.put("password", password.getText().toString());
                MyHttpClient.post(mContext, url + "index.php" + "?sbas/attendant_login", parmeters, new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Cancelling the loading dialog cancels every request MyHttpClient holds
                        // for this context, not just this one.
                        loadingDialog.showDialog(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                MyHttpClient.cancel(mContext);
                                dialog.dismiss();
                            }
                        });
                        // Confirming an error alert closes the loading dialog; confirming a
                        // success alert does nothing.
                        loadingDialog.setConfirmListner(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                if (sweetAlertDialog.getAlerType() == SweetAlertDialog.SUCCESS_TYPE) {
                                } else if (sweetAlertDialog.getAlerType() == SweetAlertDialog.ERROR_TYPE) {
                                    loadingDialog.hideDialog();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }


                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        Log.e("Login", ": " + new String(responseBody));
                        try {
                            // Any exception while parsing or reading the model, such as a missing
                            // status or attendant, falls through to the generic error message.
                            loginController = LoginModel.parseJson(new String(responseBody));
                            if (loginController.getStatus().equalsIgnoreCase("Success")) {
                                mSessionManager.setAttenderId(loginController.getAttendant().getAttenderId());
                                mSessionManager.setEmail(loginController.getAttendant().getEmail());
                                // Unlike the card path, this path also stores the typed password
                                // in the session.
                                mSessionManager.setPassword(password.getText().toString());
                                mSessionManager.setLoginDetails(new String(responseBody));
                                mSessionManager.setIsLogged(true);
                                loadingDialog.hideDialog();
                                // finish() is called before startActivity, so this screen leaves
                                // the back stack; the finishing instance can still launch
                                // RouteActivity.
                                finish();
                                Intent homeIntent = new Intent(mContext, RouteActivity.class);
                                startActivity(homeIntent);
                            } else {
                                // A non-success status shakes both fields and shows the server's
                                // message in the loading dialog.
                                YoYo.with(Techniques.Shake).playOn(username);
                                YoYo.with(Techniques.Shake).playOn(password);
                                loadingDialog.setError("Sorry", loginController.getMessage());
                            }
                        } catch (Exception e) {
                            Log.e("Login", ": " + e.getMessage());
                            loadingDialog.setError("Sorry", "Error occurred please try again");
                        }

                    }


                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // Transport or HTTP errors show a generic message without retrying; the
                        // user must tap login again.
                        loadingDialog.setError("Sorry", "Error occurred please try again");
                    }

                });
            } else {
                MyUtils.showToast(mContext, getString(R.string.no_internet_message), Toast.LENGTH_SHORT, true, ToastMode.ERROR);
            }
        } else {
            YoYo.with(Techniques.Shake).playOn(username);
            YoYo.with(Techniques.Shake).playOn(password);

        }

    }

    /**
     * Sends a parameterless GET to the app-mode endpoint. An empty bound_in_end in the reply, or a
     * failed request, starts the call again. Both cases share modeCheckRetries, so together they
     * allow five restarts. When offline, only a toast is shown and no retry is scheduled.
     */
    public void modeCheck() {
        if (Network.isAvailable(mContext)) {
            RequestParams parmeters = new RequestParams();
            MyHttpClient.get(mContext, url + "index.php" + "?sbas/app_mode", parmeters, new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    super.onFinish();

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.e("Login", ": " + new String(responseBody));
                    try {
                        modeModel = ModeModel.parseJson(new String(responseBody));

                        // A non-empty bound_in_end is taken as a complete reply, and all three
                        // bound values are saved together. If the getter returns null,
                        // equalsIgnoreCase throws; the exception is logged below and no retry
                        // happens.
                        if (!modeModel.getBound_in_end().equalsIgnoreCase("")) {
                            MM.setBoundInTime(modeModel.getBound_in_time());
                            MM.setBoundInEnd(modeModel.getBound_in_end());
                            MM.setBoundOutEnd(modeModel.getBound_out_end());
                        } else if (modeCheckRetries++ < MAX_RETRIES) {
                            modeCheck();
                        }

                    } catch (Exception e) {
                        Log.e("Login", ": " + e.getMessage());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    // Same post-increment limit as the empty-reply branch, sharing one counter.
                    if (modeCheckRetries++ < MAX_RETRIES) modeCheck();
                }

            });

        } else {
            MyUtils.showToast(mContext, getString(R.string.no_internet_message), Toast.LENGTH_SHORT, true, ToastMode.ERROR);
        }
    }

    /**
     * Entry point for scanned cards. It passes no location, so the card number itself is sent.
     */
    public void cardLogin(String card_no, String card_type) {
        Log.e("card", "ruuning");
        RunCardLogin(null, card_no, card_type);
    }

    /**
     * When location is non-null, location[1] replaces card_no as the card value, so the array
     * needs at least two elements. Device model, the displayed app version and the SDK level are
     * always added to the request.
     */
    private void RunCardLogin(String[] location, String card_no, String card_type) {
        if (Network.isAvailable(mContext)) {
            RequestParams parmeters = new RequestParams();
            if (location != null) {
                parmeters.put("card", location[1]);
                parmeters.put("card_type", card_type);
            } else {
                parmeters.put("card", card_no);
                parmeters.put("card_type", card_type);
            }
            parmeters.put("device_model", Build.MODEL);
            parmeters.put("app_version", version.getText().toString());
            parmeters.put("device_os", Build.VERSION.SDK_INT);
            MyHttpClient.post(mContext, url + "index.php" + "?sbas/new_nfc_login", parmeters, new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    loadingDialog.showDialog(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            MyHttpClient.cancel(mContext);
                            dialog.dismiss();
                        }
                    });
                    loadingDialog.setConfirmListner(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            if (sweetAlertDialog.getAlerType() == SweetAlertDialog.SUCCESS_TYPE) {
                            } else if (sweetAlertDialog.getAlerType() == SweetAlertDialog.ERROR_TYPE) {
                                loadingDialog.hideDialog();
                            }
                        }
                    });
                }

                @Override
                public void onFinish() {
                    super.onFinish();

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.e("Login", ": " + new String(responseBody));
                    try {
                        loginController = LoginModel.parseJson(new String(responseBody));
                        if (loginController.getStatus().equalsIgnoreCase("Success")) {
                            mSessionManager.setAttenderId(loginController.getAttendant().getAttenderId());
                            mSessionManager.setEmail(loginController.getAttendant().getEmail());
                            // Only the id, email and raw response are stored; this path has no
                            // password to save.
                            mSessionManager.setLoginDetails(new String(responseBody));
                            mSessionManager.setIsLogged(true);
                            loadingDialog.hideDialog();
                            finish();
                            Intent homeIntent = new Intent(mContext, RouteActivity.class);
                            startActivity(homeIntent);
                        } else {
                            // A rejected card clears any stored login details, plays the beep
                            // sound and shows the server's message.
                            mSessionManager.clearLoginDetails();
                            Globals.playErrorSound(mContext, R.raw.beep);
                            loadingDialog.setError("Sorry", loginController.getMessage());
                        }

                    } catch (Exception e) {
                        Log.e("Login", ": " + e.getMessage());
                        loadingDialog.setError("Sorry", "Error occurred please try again");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    // Transport or HTTP errors show the generic message only; stored session data
                    // stays untouched.
                    loadingDialog.setError("Sorry", "Error occurred please try again");
                }

            });

        } else {
            MyUtils.showToast(mContext, getString(R.string.no_internet_message), Toast.LENGTH_SHORT, true, ToastMode.ERROR);
        }
    }

    /**
     * When offline, only a toast is shown. Otherwise a fresh progress dialog and DownloadManager
     * are created, and the request with id 1 is queued, writing into the app's external files
     * directory. setRetryTime(5) is the library's own retry setting; it is separate from
     * csvDownloadRetries, which restarts this whole method from onFailure.
     */
    public void CsvDownload() {
        if (Network.isAvailable(mContext)) {
            // The dialog is recreated on every call, so listener callbacks act on the instance
            // from the latest attempt.
            mProgressDialog = new ProgressDialog(LoginActivity.this);
            mProgressDialog.setMessage("Download Configration Settings");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            // DownloadManager
            DM = new DownloadManager(1);

            if (DM.isDownloading(1)) {
                Log.e("Downlaoding ", "ID:" + url + "index.php?sbas/get_employees_csv");
            } else {
                Log.e("Added Downlaod", "ID: " + url + "index.php?sbas/get_employees_csv");
                DownloadRequest req = new DownloadRequest()
                        .setDownloadId(1)
                        .setRetryTime(5)
                        .setDownloadCallback(myDownloadListener)
                        .setProgressInterval(100)
                        .setUrl(url + "index.php?sbas/get_employees_csv")
                        .setDestDirectory(Uri.parse(getExternalFilesDir("") + "/").toString());
                DM.add(req);
            }

        } else {
            MyUtils.showToast(mContext, getString(R.string.no_internet_message), Toast.LENGTH_SHORT, true, ToastMode.ERROR);
        }
    }

    /**
     * Streams a URL into the file at the employees_csv_path resource, holding a partial wake lock
     * from onPreExecute to onPostExecute. doInBackground returns null on success or cancellation
     * and an error text otherwise. On error, onPostExecute restarts CsvDownload, not this task,
     * under csvDownloadRetries.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running if the screen turns off; the lock tag is
            // this class's name.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
            mProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // if we get here, length is known, now set indeterminate to false
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(values[0]);

        }

        @Override
        protected void onPostExecute(String result) {
            mWakeLock.release();
            mProgressDialog.dismiss();
            if (result != null) {
                MyUtils.showToast(mContext, "Download error: " + result, Toast.LENGTH_SHORT, true, ToastMode.ERROR);
                // The retry goes through CsvDownload and the library downloader, under the same
                // counter as MyDownloadListener.
                if (csvDownloadRetries++ < MAX_RETRIES) CsvDownload();
            } else {
                Log.e("download", "Completed");
            }
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // A non-200 reply returns its status line as the error, so an error page is
                    // never written to the CSV file.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                output = new FileOutputStream(getString(R.string.employees_csv_path));
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // stop if the task was cancelled
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) {// only if total length is known
                        // Worked example: total 2048 of fileLength 8192 gives 2048 * 100 / 8192 =
                        // 25. total is a long, so the multiplication does not overflow an int for
                        // files over about 21 MB.
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any exception becomes its toString text, which onPostExecute treats as a
                // failure.
                return e.toString();
            } finally {
                // Close errors are ignored so that the connection is still disconnected
                // afterwards.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionHelper interprets the system result and reports back through the callback
        // methods below.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(@NonNull String[] permissionName) {
        Log.i("onPermissionGranted", "Permission(s) " + Arrays.toString(permissionName) + " Granted");
    }

    @Override
    public void onPermissionDeclined(@NonNull String[] permissionName) {
        Log.i("onPermissionDeclined", "Permission(s) " + Arrays.toString(permissionName) + " Declined");
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {
        Log.i("onPermissionPreGranted", "Permission( " + permissionsName + " ) preGranted");
    }

    @Override
    public void onPermissionNeedExplanation(@NonNull String permissionName) {
        Log.i("NeedExplanation", "Permission( " + permissionName + " ) needs Explanation");
        // Gathers every entry of MULTI_PERMISSIONS that is still declined, not only the one named,
        // and lists them one per line in the dialog.
        neededPermission = PermissionHelper.declinedPermissions(LoginActivity.this, MULTI_PERMISSIONS);

        // The permission count is only the builder's initial capacity, not a limit.
        StringBuilder builder = new StringBuilder(neededPermission.length);

        if (neededPermission.length > 0) {
            for (String str : neededPermission) {
                builder.append(str).append("\n");
            }
        }
        AlertDialog alertDialog = getAlertDialog(neededPermission, builder.toString());
        // getAlertDialog returns the same cached dialog each time, so this check stops it being
        // shown twice.
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    @Override
    public void onPermissionReallyDeclined(@NonNull String permissionName) {
        // Permission is really declined and can only be granted from the settings screen
        Log.i("ReallyDeclined", "Permission " + permissionName + " can only be granted from settingsScreen");

    }

    @Override
    public void onNoPermissionNeeded() {
        // Called when all requested permissions are already granted.
        Log.i("onNoPermissionNeeded", "Permission(s) not needed");
    }

    /**
     * Creates the dialog once and then, on every call, replaces the message and the Request
     * button's listener. Pressing Request asks again for exactly the permissions passed in the
     * latest call.
     */
    public AlertDialog getAlertDialog(final String[] permissions, String string) {
        if (builder == null) {
            builder = new AlertDialog.Builder(mContext)
                    .setTitle("Permission Needs Explanation")
                    .create();
        }
        builder.setButton(DialogInterface.BUTTON_POSITIVE, "Request", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                permissionHelper.requestAfterExplanation(permissions);
            }

        });
        builder.setMessage("Permissions need explanation (" + string + ")");
        return builder;
    }

    /**
     * Uses the same camera and storage check as onCreate. When any is missing, the full set is
     * requested and the scanner is not opened, so the user taps again after granting.
     */
    @OnClick(R.id.qr_camera)
    public void QRCameraPressed(View view) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            permissionHelper.setForceAccepting(false).request(MULTI_PERMISSIONS);
        } else {
            Intent i = new Intent(LoginActivity.this, QrCodeActivity.class);
            startActivityForResult(i, REQUEST_CODE_QR_SCAN);
        }

    }

    /**
     * super is not called, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
