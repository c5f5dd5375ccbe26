/*
 * Scans employee cards at a bus gate, records each scan as pending attendance, and uploads pending
 * attendance to a server. onCreate loads employee rows from employees.csv in the app's external
 * files directory into cardsList, fills the header labels from the Bus passed in the intent, and
 * starts a 10-second upload loop. onResume checks camera permission and starts the ZBar scanner
 * view. Each decoded code arrives in handleResult(zbar Result), which matches the code against
 * cardsList, compares the card's bus with the route for the current app mode, and records it
 * through setStudentInfoBar. The static ready flag keeps a second scan from being handled while
 * one is still pending, and autoAttendance (timer) and syncAttendance (button) post the same
 * pending list.
 */
package com.galbevo.rayagate;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blikoon.qrcodescanner.QrCodeActivity;
import com.google.zxing.Result;
import com.galbevo.camera.CameraManager;
import com.galbevo.database.Card;
import com.galbevo.database.DatabaseHelper;
import com.galbevo.database.StudentDAO;
import com.galbevo.decode.CaptureActivityHandler;
import com.galbevo.decode.DecodeManager;
import com.galbevo.decode.InactivityTimer;
import com.galbevo.des.DesEncryptor;
import com.galbevo.des.exceptions.BadPasswordLengthException;
import com.galbevo.models.Bus;
import com.galbevo.utils.AppConfigManager;
import com.galbevo.utils.AttendanceManager;
import com.galbevo.utils.ErrorDialog;
import com.galbevo.utils.Globals;
import com.galbevo.utils.MyHttpClient;
import com.galbevo.utils.MyUtils;
import com.galbevo.utils.Network;
import com.galbevo.utils.ReadData;
import com.galbevo.utils.SessionManager;
import com.galbevo.utils.ToastMode;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.opencsv.CSVReader;

import cz.msebera.android.httpclient.Header;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements surface callbacks for the camera preview surface, a click listener for the flash
 * toggle, and the ZBar result callback that receives every decoded code.
 */
public class CheckIn extends Activity implements SurfaceHolder.Callback, View.OnClickListener, ZBarScannerView.ResultHandler{

    /**
     * Request code for QRCameraPressed; onActivityResult matches it to read the returned text.
     */
    private static final int REQUEST_CODE_QR_SCAN = 101;
    public static final String TAG = "ExitApp";
    DevicePolicyManager mDpm;
    /**
     * Set in onCreate to the most recently created instance of this activity.
     */
    public static CheckIn instance;
    /**
     * Request code passed by scanQR when it starts the scanner through an implicit intent.
     */
    private static final int QRCODE_REQUEST = 1;
    /**
     * Result code matched in onActivityResult; its text is read from the "SCAN_RESULT" extra, but
     * only when the result is RESULT_OK.
     */
    public final static int SCANNER_RESULT= 111;

    private SessionManager mSessionManager;
    /**
     * Extra key under which the QR scanner activity returns the decoded text; onActivityResult
     * reads it for REQUEST_CODE_QR_SCAN.
     */
    private final String GOT_RESULT = "com.blikoon.qrcodescanner.got_qr_scan_relult";
    private final String GOT_CODE_TYPE = "com.blikoon.qrcodescanner.got_scan_type";
    private final String ERROR_DECODING_IMAGE = "com.blikoon.qrcodescanner.error_decoding_image";
    private final String LOGTAG = "QRScannerQRCodeActivity";

    private Bus route;
    private DesEncryptor encryptor;
    private TextView dayTextView, dateTextView, gateTextView, gatenameTextView, attendantTextView, countTextView;
    /**
     * Id of the person most recently recorded by one of the setStudentInfo methods. It is
     * overwritten on each scan.
     */
    private String studentId;

    // Blocks new scans while a scanned card is being handled.
    public static boolean ready = true;


    private SurfaceView mSurfaceView;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to either start the
     * camera at once or wait for the surface callback.
     */
    private boolean mHasSurface;
    private TextView mTvFlashLightText;
    private ImageView mIvFlashLight;
    private View mLlFlashLight;
    private InactivityTimer mInactivityTimer;
    private MediaPlayer mMediaPlayer;
    private MediaPlayer mp;
    /**
     * Set in onResume: true only while the ringer is in normal mode, so the beep stays silent on
     * silent or vibrate.
     */
    private boolean mPlayBeep;
    private boolean mVibrate;
    private CaptureActivityHandler mCaptureActivityHandler;
    private Handler mHandler;

    /**
     * Vibration length in milliseconds for each decoded code.
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Beep volume applied to both left and right channels, as a fraction of full stream volume.
     */
    private static final float BEEP_VOLUME = 0.10f;


    private ZBarScannerView mScannerView;

    /**
     * Reused by both JSON paths. showStudentDetail holds the whole card here, and setStudentInfo
     * replaces it with the nested "dt" object.
     */
    private JSONObject mJsonObject;
    private Executor mQrCodeExecutor;
    /**
     * Recomputed by checkPermission on every onResume. When it is false, onResume stops before
     * touching the camera.
     */
    private boolean mPermissionOk;

    /**
     * Created with this activity as context when the instance is built. Only setStudentInfoSerial
     * reads from it.
     */
    final DatabaseHelper helper = new DatabaseHelper(this);
    /**
     * Gates showNetworkError. While it is false, that click handler does nothing.
     */
    private boolean shouldShow=false;

    /**
     * Click handler from the layout. It shows the no-internet dialog only when shouldShow is true.
     */
    public void showNetworkError(View view) {
        if(shouldShow){
            Globals.showErrorDialog(mContext,"No Internet","Pleaes contact IT Administrator.");
        }

    }

    /**
     * Shows the permission-denied and could-not-read dialogs for the activity-level decode paths.
     */
    private final DecodeManager mDecodeManager = new DecodeManager();

    /**
     * True means the next flash click turns the light on. Each toggle method flips it, so clicks
     * alternate between on and off.
     */
    private  boolean mNeedFlashLightOpen = true;

    /**
     * Message codes read by WeakHandler: success carries a zxing Result in msg.obj, and failure
     * carries nothing.
     */
    public static final int MSG_DECODE_SUCCEED = 1;
    public static final int MSG_DECODE_FAIL = 2;

    /**
     * Filled once in onCreate. Every barcode or QR scan is compared case-insensitively against
     * each card's employee code, and the first match wins.
     */
    List<Card> cardsList;

    /**
     * Assigned when the instance is built, so it is the activity itself. All dialogs and HTTP
     * calls use it.
     */
    private Context mContext = this;

    AppConfigManager ACM;
    String AppMode = "";
    String url;
    private AttendanceManager mAttendanceManager;
    private boolean isWarning=false;
    private AnimationDrawable frameAnimation;
    /**
     * Main-thread handler that drives the repeating upload. onDestroy removes all of its
     * callbacks, which ends the loop.
     */
    private Handler handler = new Handler();

    ReadData readData;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Runs initCamera only once per created surface, even if the callback fires again before
        // surfaceDestroyed.
        if (!mHasSurface) {
            mHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for surfaceCreated instead of assuming a live
        // surface.
        mHasSurface = false;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void onClick(View v) {
        // Only the flash button is registered with this listener (in initView), so it is the only
        // case handled.
        switch(v.getId()){
            case R.id.qr_code_iv_flash_light:
                if(mNeedFlashLightOpen){
                    turnFlashlightOn();
                   }
                else{
                    turnFlashLightOff();
                }
                break;
        }
    }


    /**
     * Handler that holds the activity only weakly, so queued decode messages do not keep a
     * finished activity alive. A success message with a Result shows the text in a dialog. A null
     * Result or a failure message shows the could-not-read dialog. initData installs it as
     * mHandler.
     */
    private static class WeakHandler extends Handler{
        private WeakReference<CheckIn> mWeakQrCodeActivity;
        private DecodeManager mDecodeManager = new DecodeManager();

        public WeakHandler(CheckIn weakQrCodeActivity){
            mWeakQrCodeActivity = new WeakReference<CheckIn>(weakQrCodeActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            final CheckIn qrCodeActivity = mWeakQrCodeActivity.get();

            switch (msg.what){
                case MSG_DECODE_SUCCEED:
                    Result result = (Result) msg.obj;
                    if(null==result){
                        mDecodeManager.showCouldNotReadQrCodeFromPicture(qrCodeActivity);
                    }else{
                        handleResult(result.getText());
                    }
                    break;
                case MSG_DECODE_FAIL:
                    mDecodeManager.showCouldNotReadQrCodeFromPicture(qrCodeActivity);
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }

        /**
         * Shows the decoded text in a dialog whose button only dismisses it. No attendance is
         * recorded on this path.
         */
        private void handleResult(String text){
            final CheckIn qrCodeActivity = mWeakQrCodeActivity.get();
            mDecodeManager.showResultDialog(qrCodeActivity,text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }





    /**
     * Binds the scanner, preview and flash views and wires the flash click. mHasSurface starts
     * false, so the camera starts from surfaceCreated or onResume.
     */
    private void initView(){
        mIvFlashLight= (ImageView) findViewById(R.id.qr_code_iv_flash_light);
        mTvFlashLightText= (TextView) findViewById(R.id.qr_code_tv_flash_light);

        mScannerView = (ZBarScannerView) findViewById(R.id.bar_code_view_finder);
        mSurfaceView= (SurfaceView) findViewById(R.id.qr_code_preview_view);

        mLlFlashLight = findViewById(R.id.qr_code_ll_flash_light);

        mHasSurface= false;

        mIvFlashLight.setOnClickListener(this);
    }

    /**
     * CameraManager.init must run before any CameraManager.get() call, including the ones in
     * onPause and in the flash toggles that onResume triggers. A single-thread executor and the
     * weak handler are also created here.
     */
    private void initData(){
        CameraManager.init(this);
        mInactivityTimer = new InactivityTimer(this);
        mQrCodeExecutor = Executors.newSingleThreadExecutor();
        mHandler = new WeakHandler(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // Android requires the window feature to be requested before setContentView, otherwise
            // it throws at runtime.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.ready_to_scan);
            initView();
            initData();
        instance = this;

        // Precondition: the launching intent must carry extras with a Parcelable Bus under
        // "Route". Without extras, getExtras() returns null and onCreate fails. The route supplies
        // the gate labels and the bus id and number used on every scan.
        route = getIntent().getExtras().getParcelable("Route");

        cardsList = new ArrayList<>();
        try {
                // Reads comma-separated rows from employees.csv in the app's external files
                // directory. If the file is missing, the error is logged and cardsList stays
                // empty, so every later barcode or QR scan ends in "Invalid Bar Code...".
                CSVReader reader = new CSVReader(new FileReader(getExternalFilesDir("").getPath() + "/employees.csv"), ',');
                String[] nextLine;
                while ((nextLine = reader.readNext()) != null) {
                    // a blank line or a short row holds no employee
                    if (nextLine.length < 7) {
                        continue;
                    }
                    // An empty second column is replaced with a random UUID, so every stored card
                    // has a distinct, non-empty value in that position.
                    if (nextLine[1].isEmpty()) {
                        nextLine[1] = UUID.randomUUID().toString();
                    }
                    Log.e("Card token", nextLine[0] + "," + nextLine[1] +","+ nextLine[2] +","+ nextLine[3] +","+ nextLine[4] +","+ nextLine[5] +","+ nextLine[6]);
                    // Columns 0 to 6 go to the Card constructor in file order. Any extra columns
                    // beyond the seventh are ignored.
                    cardsList.add(new Card(nextLine[0], nextLine[1],nextLine[2],nextLine[3],nextLine[4],nextLine[5],nextLine[6]));
                }
                reader.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.e("Card Add",e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("Card Add 1",e.getMessage());
            }
            // The config and session managers must exist before setLabelsData and the upload loop
            // read app mode, email and attender id from them.
            ACM = new AppConfigManager(this);
            mSessionManager = new SessionManager(this);
            dayTextView = (TextView) findViewById(R.id.dayLabel);
            dateTextView = (TextView) findViewById(R.id.dateLabel);
            gateTextView = (TextView) findViewById(R.id.gateLabel);
            gatenameTextView = (TextView) findViewById(R.id.gatenameLabel);
            attendantTextView = (TextView) findViewById(R.id.attendantLabel);
            countTextView = (TextView) findViewById(R.id.count_Label);

            // Holds the pending attendance list, bus id and count that both scanning and uploading
            // read and change.
            mAttendanceManager = new AttendanceManager(mContext);

            // Needs route, the session manager, the attendance manager and all label views, so it
            // runs after all of them are set.
            setLabelsData();
            startAutoUpdate();

    }

    // Every 10 seconds, sends pending attendance to the server.
    public void startAutoUpdate() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uploads only when something is pending. The loop reschedules itself whether or
                // not it uploaded.
                if(mAttendanceManager.getCount()>0) {
                    autoAttendance();
                }
               // Each run posts the next one 10000 ms later. The chain continues until onDestroy
               // clears the handler's callbacks.
               startAutoUpdate();
            }
        }, 10000);
    }

    /**
     * Fills the header. The day label uses the full weekday name, and the date label uses an
     * unpadded day, an abbreviated month and a four-digit year, both in the default locale. Gate
     * number and name come from the route, the attendant label shows the session email, and the
     * count label shows the number of pending records.
     */
    private void setLabelsData() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dayFormate = new SimpleDateFormat("EEEE");
        SimpleDateFormat dateFormat = new SimpleDateFormat("d-MMM-yyyy");

        dayTextView.setText(dayFormate.format(calendar.getTime()));
        dateTextView.setText(dateFormat.format(calendar.getTime()));

        gateTextView.setText(route.getBus_number());
        gatenameTextView.setText(route.getBus_name());
        attendantTextView.setText(mSessionManager.getEmail());
        countTextView.setText(mAttendanceManager.getCount() + "");
    }

    /**
     * Layout click handler that opens QrCodeActivity explicitly. Its result returns through
     * onActivityResult under REQUEST_CODE_QR_SCAN.
     */
    public void QRCameraPressed(View view) {

        Intent i = new Intent(this, QrCodeActivity.class);
        startActivityForResult(i, REQUEST_CODE_QR_SCAN);
    }

    /**
     * Decodes Base64 with DEFAULT flags and builds a String from the bytes in the platform default
     * charset. If decoding throws, the error is logged and "" is returned. Passing "" on to
     * showStudentDetail makes JSONObject throw, so the caller ends up showing "Invalid Card...".
     */
    public static String base64ToString(String base64) {
        String stringValue = "";
        try {
            byte[] data = Base64.decode(base64.getBytes(), Base64.DEFAULT);
            stringValue = new String(data);
        } catch (Exception e) {
            Log.e("Base 64 to String", e.getMessage());
        }

        Log.e("Card", stringValue);

        return stringValue;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // For REQUEST_CODE_QR_SCAN, a null Intent (for example when the user backs out) is
        // ignored. Otherwise the returned text is treated as Base64-encoded card JSON.
        if (requestCode == REQUEST_CODE_QR_SCAN) {
            if (data == null)
                return;
            //Getting the passed result
            String result = data.getStringExtra(GOT_RESULT);
            try {
                showStudentDetail(base64ToString(result));
            } catch (JSONException e) {
                e.printStackTrace();
                Globals.showErrorDialog(mContext, "Error", "Invalid Card...");
            }
        }
        // Unlike the branch above, this one reads the text only when resultCode is RESULT_OK.
        if(requestCode == SCANNER_RESULT){
            if(resultCode == RESULT_OK){
                String contents = data.getStringExtra("SCAN_RESULT");
                try {
                    showStudentDetail(base64ToString(contents));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Globals.showErrorDialog(mContext, "Error", "Invalid Card...");
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly. onPause and onDestroy then release the camera, the upload loop and
        // the beep player.
        finish();
    }


    /**
     * Stops the inactivity timer, removes every pending runnable on handler (ending the 10-second
     * upload loop), and releases the beep player if one was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(mInactivityTimer != null){
            mInactivityTimer.shutdown();
        }
        handler.removeCallbacksAndMessages(null);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    /**
     * Releases the camera while paused. quitSynchronously stops the legacy decode handler, and
     * clearing the reference lets initCamera build a new one on resume. The CameraManager driver
     * is closed and the ZBar camera is stopped, and onResume starts ZBar again.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if(mCaptureActivityHandler != null){
            mCaptureActivityHandler.quitSynchronously();
            mCaptureActivityHandler = null;
        }
        CameraManager.get().closeDriver();

        mScannerView.stopCamera();


    }

    /**
     * Updates the label and icon, sets the flag so the next click turns the light off, and lights
     * both the legacy camera and the ZBar view.
     */
    private void turnFlashlightOn(){
        mNeedFlashLightOpen = false;
        mTvFlashLightText.setText(getString(R.string.qr_code_close_flash_light));
        mIvFlashLight.setBackgroundResource(R.drawable.flashlight_turn_off);
        CameraManager.get().setFlashLight(true);
        mScannerView.setFlash(true);

    }

    /**
     * Mirror of turnFlashlightOn. onResume also calls it so every resume starts with the light off
     * and the flag ready to turn it on.
     */
    private void turnFlashLightOff(){
        mNeedFlashLightOpen = true;
        mTvFlashLightText.setText(getString(R.string.qr_code_open_flash_light));
        mIvFlashLight.setBackgroundResource(R.drawable.flashlight_turn_on);
        CameraManager.get().setFlashLight(false);
        mScannerView.setFlash(false);

    }

    /**
     * Shows the scanner, preview and flash row and hides the permission background. A
     * CaptureActivityHandler is created only if none exists, which after onPause nulled it means
     * once per resume.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {

        mScannerView.setVisibility(View.VISIBLE);
        mSurfaceView.setVisibility(View.VISIBLE);
        mLlFlashLight.setVisibility(View.VISIBLE);
        findViewById(R.id.qr_code_view_background).setVisibility(View.GONE);

        if (mCaptureActivityHandler == null) {
            mCaptureActivityHandler = new CaptureActivityHandler(this);
        }
    }

    /**
     * Returns null between onPause and the next initCamera, so callers must handle that.
     */
    public Handler getCaptureActivityHandler() {

        return mCaptureActivityHandler;
    }

    /**
     * Builds the beep player only when beeping is allowed and none exists yet, so later resumes
     * reuse it. It loads the raw beep resource, sets the volume and prepares synchronously. On
     * IOException the player is dropped to null, and playBeepSoundAndVibrate then skips the sound.
     */
    private void initBeepSound() {
        if (mPlayBeep && mMediaPlayer == null) {

            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(mBeepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                        file.getLength());
                // The player keeps its own reference to the data, so the asset descriptor can be
                // closed once setDataSource returns.
                file.close();
                mMediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mMediaPlayer.prepare();

            } catch (IOException e) {
                mMediaPlayer = null;
            }
        }
    }

    /**
     * Rewinds the beep after each play so the next start() plays it from the beginning.
     */
    private final MediaPlayer.OnCompletionListener mBeepListener = new MediaPlayer.OnCompletionListener(){

        @Override
        public void onCompletion(MediaPlayer mp) {

            mp.seekTo(0);
        }
    };


    /**
     * Runs on every resume, in this order: permission check, flash reset, camera start (now if the
     * surface exists, else on surfaceCreated), beep setup, then ZBar start. If permission is
     * missing, the dialog is shown and nothing after it runs, so the scanner is never started.
     */
    @Override
    protected void onResume() {
        super.onResume();

        checkPermission();

        if(!mPermissionOk){
            mDecodeManager.showPermissionDeniedDialog(this);
            return;
        }

        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        turnFlashLightOff();

        if (mHasSurface) {
            initCamera(surfaceHolder);
        } else {
            // Without a surface yet, this activity registers for the surface callbacks, and
            // surfaceCreated calls initCamera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        mPlayBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Any ringer mode other than normal disables the beep for this resume.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            mPlayBeep = false;
        }
        initBeepSound();
        mVibrate = true;

        // Register ourselves as a handler for scan results.
        mScannerView.setResultHandler(this);

        //start camera
        mScannerView.startCamera();

    }

    /**
     * Starts the scanner through an implicit intent with the action string, asking for QR mode.
     */
    public void scanQR(View v) {
        Intent intent = new Intent("com.blikoon.qrcodescanner.QrCodeActivity");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        startActivityForResult(intent, QRCODE_REQUEST);

    }

    /**
     * Accepts card JSON only when "type" equals "employee" and "alias" equals the expected value,
     * both compared case-insensitively. Anything else plays the error sound and shows "Invalid
     * Card...". A missing key makes getString throw, and the JSONException goes to the caller,
     * which shows the same message without the sound. Example: a card whose type is "Employee"
     * with the expected alias passes on to setStudentInfo.
     */
    public void showStudentDetail(String cardJson) throws JSONException {
        Log.e("Student Details", cardJson);
        mJsonObject = new JSONObject(cardJson);
        if (mJsonObject.getString("type").equalsIgnoreCase("employee")) {
            if (mJsonObject.getString("alias").equalsIgnoreCase("RAYA")) {
                setStudentInfo(cardJson);
            } else {
                Globals.playErrorSound(mContext, R.raw.beep);
                Globals.showErrorDialog(mContext, "Error", "Invalid Card...");
            }
        } else {
            Globals.playErrorSound(mContext, R.raw.beep);
            Globals.showErrorDialog(mContext, "Error", "Invalid Card...");
        }

    }

    /**
     * Parses the card again and reads the nested "dt" object. Its integer "id" becomes the id
     * string, for example 42 becomes "42". Both branches call setAttendance and setBus and show
     * the info dialog in "D" mode. Only a not-yet-marked id refreshes the count label, so a repeat
     * scan leaves the displayed count as it was.
     */
    private void setStudentInfo(String cardJson) throws JSONException {
        mJsonObject = new JSONObject(cardJson);
        mJsonObject = mJsonObject.getJSONObject("dt");

        studentId = mJsonObject.getInt("id") + "";


        if (!Globals.checkIfAttendanceMark(mAttendanceManager.getAttendance(),studentId)) {
            mAttendanceManager.setAttendance(studentId);
            mAttendanceManager.setBus(route.getBus_id());
            countTextView.setText(mAttendanceManager.getCount() + "");
            Globals.showStudentInfoDialog(mContext, cardJson,"D");
        } else {
            mAttendanceManager.setAttendance(studentId);
            mAttendanceManager.setBus(route.getBus_id());
            Globals.showStudentInfoDialog(mContext, cardJson,"D");
        }
    }
    /**
     * Same recording rule as setStudentInfo, but the id comes from the Card's employee id and the
     * dialog shows the Card itself. This is the method every barcode and QR match in handleResult
     * ends in.
     */
    private void setStudentInfoBar(Card card) {

        studentId = card.getEmploye_id();


        if (!Globals.checkIfAttendanceMark(mAttendanceManager.getAttendance(),studentId)) {
            mAttendanceManager.setAttendance(studentId);
            mAttendanceManager.setBus(route.getBus_id());
            countTextView.setText(mAttendanceManager.getCount() + "");
            Globals.showStudentInfoDialogBar(mContext, card);
        } else {
            mAttendanceManager.setAttendance(studentId);
            mAttendanceManager.setBus(route.getBus_id());
            Globals.showStudentInfoDialogBar(mContext, card);
        }
    }

    /**
     * Records by card serial only when Globals.can_checkoutSerial allows it for this serial and
     * type. The id is then looked up through StudentDAO in the local database. Otherwise a
     * "Checkout Not Allowed..." message is shown. The dialog is given the serial in "S" mode.
     */
    private void setStudentInfoSerial(String serial,boolean isRFID) {

        if(Globals.can_checkoutSerial(serial,helper,isRFID)) {

            SQLiteDatabase db = helper.getReadableDatabase();
            studentId = new StudentDAO().getStudentSerial(db,serial).getStudent_id();

            if (!Globals.checkIfAttendanceMark(mAttendanceManager.getAttendance(),studentId)) {
                mAttendanceManager.setAttendance(studentId);
                mAttendanceManager.setBus(route.getBus_id());
                countTextView.setText(mAttendanceManager.getCount() + "");
                Globals.showStudentInfoDialog(mContext, serial,"S");
            } else {
                mAttendanceManager.setAttendance(studentId);
                mAttendanceManager.setBus(route.getBus_id());
                Globals.showStudentInfoDialog(mContext, serial,"S");
            }

        } else {
            Globals.showErrorDialog(mContext, "Message","Checkout Not Allowed...");
        }
    }
    /**
     * Background upload called by the timer. It does nothing without network. It posts the
     * lowercase app mode, the pending employee ids, the bus id and the attender id to the
     * attendance endpoint under the domain resource. Only a "success" status clears the pending
     * list, so any other outcome leaves it to be sent again on a later tick.
     */
    public void autoAttendance() {
        if (Network.isAvailable(mContext)) {

            url = getResources().getString(R.string.domain_name);
            RequestParams params = new RequestParams();
            params.put("app_mode", ACM.getAppMode().toLowerCase());
            params.put("employee_id", mAttendanceManager.getCurrentAttendance());
            params.put("bus_id", mAttendanceManager.getCurrentBus());
            params.put("attender_id", mSessionManager.getAttenderId());

            Log.e("Param", params + "");

            MyHttpClient.post(this, url + "index.php?sbas/employee_mark_attendance", params, new AsyncHttpResponseHandler() {

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Runs after success or failure, so the count label always reflects what is
                    // still pending after a request.
                    countTextView.setText(mAttendanceManager.getCount() + "");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        Log.e("Result:", new String(responseBody));
                        JSONObject jsonObject = new JSONObject(new String(responseBody));
                        // "status" is checked first. If it is not success, "session" is read, and
                        // when that key is absent getString throws. The exception is only logged,
                        // and the pending list is kept.
                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                            MyUtils.showToast(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT, true, ToastMode.SUCCESS);
                            mAttendanceManager.clearCurrentAttendance();
                        } else if (jsonObject.getString("session").equalsIgnoreCase("expire")) {
                            // An expired session clears stored login details and opens
                            // LoginActivity with CLEAR_TOP, without asking the user.
                            mSessionManager.clearLoginDetails();
                            Intent loginIntent = new Intent(mContext, LoginActivity.class);
                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(loginIntent);
                        } else {
                            MyUtils.showToast(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT, true, ToastMode.ERROR);
                        }

                    } catch (JSONException e) {
                        Log.e("Problem here in auto", e.getMessage());

                        e.printStackTrace();
                    }
                }

                // Failures are silent here. The pending list stays and the next 10-second tick
                // tries again.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {


                }
            });

        }
    }


    /**
     * Manual upload from a layout button. It sends the same request as autoAttendance but shows a
     * progress dialog and reports results in dialogs. Success shows the server message and clears
     * the pending list. An expired session asks before logging out. Any other status shows nothing
     * more than the progress dialog closing.
     */
    public void syncAttendance(View v) {
        if (Network.isAvailable(mContext)) {


            final ProgressDialog pd = new ProgressDialog(mContext);
            pd.setMessage("Please wait...");
            pd.setIndeterminate(false);
            // With cancelable set to false, back or an outside touch does not cancel the dialog,
            // so the cancel listener below only runs if cancel() is called on it.
            pd.setCancelable(false);

            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                    MyHttpClient.cancel(CheckIn.this.mContext);
                }
            });

            url = getResources().getString(R.string.domain_name);

            RequestParams params = new RequestParams();
            params.put("app_mode", ACM.getAppMode().toLowerCase());
            params.put("employee_id", mAttendanceManager.getCurrentAttendance());
            params.put("bus_id", mAttendanceManager.getCurrentBus());
            params.put("attender_id", mSessionManager.getAttenderId());

            Log.e("Param", params + "");

            MyHttpClient.post(this, url + "index.php?sbas/employee_mark_attendance", params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Shown from onStart so it appears only once the request has actually begun.
                    pd.show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        Log.e("Result:", new String(responseBody));
                        JSONObject jsonObject = new JSONObject(new String(responseBody));

                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                            Globals.showInfoDialog(mContext, "Message",jsonObject.getString("message"));
                            mAttendanceManager.clearCurrentAttendance();
                        } else if (jsonObject.getString("session").equalsIgnoreCase("expire")) {


                            // Login details are cleared and the app goes to LoginActivity only
                            // after the user presses OK on this dialog.
                            Globals.showErrorDialog(mContext, "Message", jsonObject.getString("message"), new ErrorDialog.InfoAlertCallBack() {
                                @Override
                                public void doOk() {
                                    mSessionManager.clearLoginDetails();
                                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mContext.startActivity(loginIntent);
                                }
                            });
                        }

                    } catch (JSONException e) {
                        Log.e("Problem here on sync", e.getMessage());
                        e.printStackTrace();
                        Globals.showErrorDialog(mContext, "Error", "Try Again....");
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFailure may already have dismissed the dialog, so it is checked before
                    // dismissing again.
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    countTextView.setText(mAttendanceManager.getCount() + "");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Dismissed here too, so the retry message is not hidden behind the progress
                    // dialog.
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                    Globals.showErrorDialog(mContext, "Error", "Try Again....");

                }
            });

        } else {
            Globals.showInfoDialog(mContext, "Warning", "Internet not available...");
        }
    }


    /**
     * Creates the DES encryptor with a fixed key. If the library rejects the key length, it shows
     * "Invalid Card..." and returns false, otherwise it returns true.
     */
    private boolean isEncoderInitted() {
        try {
            encryptor = new DesEncryptor("XXXX");
        } catch (BadPasswordLengthException e) {
            Globals.showErrorDialog(mContext,"Error","Invalid Card...");
            return false;
        }

        return true;
    }


    /**
     * Beeps only when allowed and the player was prepared. Vibrates whenever mVibrate is set,
     * which onResume always does.
     */
    private void playBeepSoundAndVibrate(){
        if(mPlayBeep && mMediaPlayer != null){
            mMediaPlayer.start();
        }

        if(mVibrate){
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Handles a result from the zxing-based decoder. It resets the inactivity timer and gives
     * feedback before looking at the result. A null result shows a retry dialog whose refresh
     * restarts the preview, and any other result goes to handleResult(String).
     */
    public void handleDecode(Result result){
        mInactivityTimer.onActivity();

        playBeepSoundAndVibrate();

        if(null == result){
            mDecodeManager.showCouldNotReadQrCodeFromScanner(CheckIn.this,
                    new DecodeManager.OnRefreshCameraListener() {
                        @Override
                        public void refresh() {
                            restartPreview();
                        }
                    });
        }else{
            handleResult(result.getText());
        }
    }

    /**
     * Does nothing while no CaptureActivityHandler exists, for example after onPause.
     */
    private void restartPreview(){
        if(null != mCaptureActivityHandler){
            mCaptureActivityHandler.restartPreviewAndDecode();
        }
    }

    /**
     * Empty text shows a retry dialog. Other text is Base64-decoded and checked as card JSON. If
     * parsing throws, the preview restart and ZBar resume below are skipped and only the error
     * dialog is shown.
     */
    private void handleResult(String result){
        if(TextUtils.isEmpty(result)){

            mDecodeManager.showCouldNotReadQrCodeFromScanner(CheckIn.this,
                    new DecodeManager.OnRefreshCameraListener() {
                        @Override
                        public void refresh() {
                            restartPreview();
                        }
                    });


        }else{
            Log.d(LOGTAG,"Got scan result from user loaded image :" + result );
            try {
                showStudentDetail(base64ToString(result));
                restartPreview();
                //resume tells the ZBarScannerView to keep scanning
                mScannerView.resumeCameraPreview(this);
            } catch (JSONException e) {
                e.printStackTrace();
                Globals.showErrorDialog(mContext, "Error", "Invalid Card...");
            }
        }
    }


    /**
     * Main scan path for the ZBar view. CODE39 text is compared directly with each card's employee
     * code, and QR text is Base64-decoded first. A matching card is recorded at once when its
     * inbound or outbound bus (for app mode "in" or "out") equals the route's bus number.
     * Otherwise a Yes/No dialog asks whether to record it anyway. ready is set false when a scan
     * is accepted, and the No button or a no-match result sets it back to true.
     */
    @Override
    public void handleResult(me.dm7.barcodescanner.zbar.Result result) {
        BarcodeFormat format = result.getBarcodeFormat();
        String name = format.getName();
        String text = result.getContents();
        Log.e(name,text);

        // Empty contents clear ready and show a retry dialog, so the next scan is accepted.
        if(TextUtils.isEmpty(result.getContents())) {
            ready=true;
            mDecodeManager.showCouldNotReadQrCodeFromScanner(CheckIn.this,
                    new DecodeManager.OnRefreshCameraListener() {
                        @Override
                        public void refresh() {
                            restartPreview();
                        }
                    });

            //resume tells the ZBarScannerView to keep scanning
            mScannerView.resumeCameraPreview(this);

            }
        else
        {
            Log.d(LOGTAG,"Got scan result from user loaded image :" + result.getContents());
            // A CODE39 scan is only handled while ready is true, and ready is cleared at once so
            // scans arriving before this one is settled skip this branch.
            if(name.equalsIgnoreCase("CODE39") && ready) {

                ready = false;

                boolean notFound = true;

                for (Card c : cardsList) {

                    // Comparison ignores case. The break after the mode checks stops at the first
                    // matching card.
                    if (c.getEmploye_code().equalsIgnoreCase(text)) {

                        notFound = false;

                 // With app mode "in" and the card's inbound bus equal to the route's bus number,
                 // the card is recorded with no prompt. ready is not set back to true on this
                 // path.
                 if (ACM.getAppMode().equalsIgnoreCase("in") && c.getBoundIn_bus_no().equalsIgnoreCase(route.getBus_number())) {

                            setStudentInfoBar(c);

                            restartPreview();
                            //resume tells the ZBarScannerView to keep scanning
                            mScannerView.resumeCameraPreview(this);

                        } else if (ACM.getAppMode().equalsIgnoreCase("in") ) {

                            String alertBody = "";
                            // An empty inbound bus gets a "No Bus assigned" prompt, and otherwise
                            // the prompt names the card's bus.
                            if (c.getBoundIn_bus_no().isEmpty() || c.getBoundIn_bus_no().equalsIgnoreCase("")) {
                                alertBody = "No Bus assigned to " + c.getName() + ".Are you sure you want to Proceed?";
                            } else {
                                alertBody = c.getName() + " is belongs to bus # " + c.getBoundIn_bus_no() + ". Are you sure you want to Proceed?";
                            }


                            final Card finalC = c;
                            new SweetAlertDialog(this)
                                    .setTitleText("Alert!")
                                    .setContentText(alertBody)
                                    .setConfirmText("Yes")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Yes records the card anyway. ready is not reset on
                                            // this path.
                                            setStudentInfoBar(finalC);

                                            restartPreview();
                                            //resume tells the ZBarScannerView to keep scanning
                                            mScannerView.resumeCameraPreview(CheckIn.this);


                                        }
                                    })
                                    .setCancelText("No")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();


                                            restartPreview();
                                            //resume tells the ZBarScannerView to keep scanning
                                            mScannerView.resumeCameraPreview(CheckIn.this);
                                            // No records nothing and re-enables scanning by
                                            // setting ready back to true.
                                            ready =true;

                                        }
                                    })
                                    .show();

                        }


                        // This is a separate if, not an else. Because the app mode is either "in"
                        // or "out", at most one of the two mode blocks acts. With any other mode,
                        // neither acts and ready stays false.
                        if (ACM.getAppMode().equalsIgnoreCase("out") && c.getBoundOut_bus_no().equalsIgnoreCase( route.getBus_number())) {


                            setStudentInfoBar(c);
                            restartPreview();
                            //resume tells the ZBarScannerView to keep scanning
                            mScannerView.resumeCameraPreview(this);


                        } else if (ACM.getAppMode().equalsIgnoreCase("out")) {

                            String alertBody = "";
                            // Same prompt choice as the inbound case, using the card's outbound
                            // bus.
                            if (c.getBoundOut_bus_no().isEmpty() || c.getBoundOut_bus_no().equalsIgnoreCase("")) {
                                alertBody = "No Bus assigned to " + c.getName() + ".Are you sure you want to Proceed?";
                            } else {
                                alertBody = c.getName() + " is belongs to bus # " + c.getBoundOut_bus_no() + ". Are you sure you want to Proceed?";
                            }

                            final Card finalC = c;
                            new SweetAlertDialog(this)
                                    .setTitleText("Alert!")
                                    .setContentText(alertBody)
                                    .setConfirmText("Yes")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            setStudentInfoBar(finalC);

                                            restartPreview();
                                            //resume tells the ZBarScannerView to keep scanning
                                            mScannerView.resumeCameraPreview(CheckIn.this);

                                        }
                                    })
                                    .setCancelText("No")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            restartPreview();
                                            //resume tells the ZBarScannerView to keep scanning
                                            mScannerView.resumeCameraPreview(CheckIn.this);
                                            ready =true;

                                        }
                                    })
                                    .show();
                        }


                        // Stops at the first card whose employee code matches, even when a prompt
                        // is still open.
                        break;

                    }
                }
                // No card matched, so the error is shown and ready is restored for the next scan.
                if (notFound) {
                    Globals.showErrorDialog(mContext, "Message", "Invalid Bar Code...");
                    restartPreview();
                    //resume tells the ZBarScannerView to keep scanning
                    mScannerView.resumeCameraPreview(CheckIn.this);
                    ready=true;
                }


            } else if(name.equalsIgnoreCase("QRCODE") && ready){

                // QR path: same gate as CODE39, with ready cleared while this scan is handled.
                ready = false;

                boolean notFound = true;

                for(Card c: cardsList){

                    // The QR text is Base64-decoded for each card before comparing. For example,
                    // "RTEwMA==" decodes to "E100" and matches a card with employee code e100,
                    // because case is ignored.
                    if(c.getEmploye_code().equalsIgnoreCase(base64ToString(text))){

                        notFound = false;

                    if(ACM.getAppMode().equalsIgnoreCase("in") && c.getBoundIn_bus_no().equalsIgnoreCase( route.getBus_number())) {



                        setStudentInfoBar(c);

                        restartPreview();
                        //resume tells the ZBarScannerView to keep scanning
                        mScannerView.resumeCameraPreview(this);


                    }else if(ACM.getAppMode().equalsIgnoreCase("in")) {

                        final Card finalC = c;

                        // Unlike the CODE39 path, this prompt always names the card's inbound bus,
                        // even when that value is empty.
                        new SweetAlertDialog(this)
                                .setTitleText("Alert!")
                                .setContentText(c.getName()+ " is belongs to bus # "+c.getBoundIn_bus_no()+". Are you sure you want to Proceed")
                                .setConfirmText("Yes")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();

                                        setStudentInfoBar(finalC);

                                        restartPreview();
                                        //resume tells the ZBarScannerView to keep scanning
                                        mScannerView.resumeCameraPreview(CheckIn.this);

                                    }
                                })
                                .setCancelText("No")
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        restartPreview();
                                        //resume tells the ZBarScannerView to keep scanning
                                        mScannerView.resumeCameraPreview(CheckIn.this);
                                        ready =true;

                                    }
                                })
                                .show();

                    }



                    if(ACM.getAppMode().equalsIgnoreCase("out") && c.getBoundOut_bus_no().equalsIgnoreCase( route.getBus_number())) {


                        setStudentInfoBar(c);
                        restartPreview();
                        //resume tells the ZBarScannerView to keep scanning
                        mScannerView.resumeCameraPreview(this);


                    }else if(ACM.getAppMode().equalsIgnoreCase("out")) {

                        final Card finalC = c;
                        // Outbound counterpart of the QR prompt above. Yes records the card, and
                        // No restores ready.
                        new SweetAlertDialog(this)
                                .setTitleText("Alert!")
                                .setContentText(c.getName()+ " is belongs to bus # "+c.getBoundOut_bus_no()+". Are you sure you want to Proceed")
                                .setConfirmText("Yes")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        setStudentInfoBar(finalC);

                                        restartPreview();
                                        //resume tells the ZBarScannerView to keep scanning
                                        mScannerView.resumeCameraPreview(CheckIn.this);

                                    }
                                })
                                .setCancelText("No")
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        restartPreview();
                                        //resume tells the ZBarScannerView to keep scanning
                                        mScannerView.resumeCameraPreview(CheckIn.this);
                                        ready =true;

                                    }
                                })
                                .show();
                    }


                        // Stops at the first match, as in the CODE39 loop.
                        break;

                    }
                }
                if(notFound) {
                    Globals.showErrorDialog(mContext,"Message","Invalid Bar Code...");
                    restartPreview();
                    //resume tells the ZBarScannerView to keep scanning
                    mScannerView.resumeCameraPreview(this);
                    ready=true;
                }

            } else {
                // Other barcode formats get an error only while no scan is pending. While ready is
                // false they are dropped silently.
                if(ready) {
                    Globals.showErrorDialog(mContext,"Message","Invalid Code Type...");
                    restartPreview();
                    //resume tells the ZBarScannerView to keep scanning
                    mScannerView.resumeCameraPreview(this);
                    ready = true;
                }
            }
        }
        // Runs after every branch, including those that just opened a prompt, so the camera keeps
        // scanning. Scans that arrive while a prompt is open are filtered by the ready flag rather
        // than by a paused camera.
        restartPreview();
        //resume tells the ZBarScannerView to keep scanning
        mScannerView.resumeCameraPreview(this);
    }


    /**
     * True when the device reports a camera feature through the package manager.
     */
    private boolean checkCameraHardWare(Context context){
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * A missing camera or a missing permission both clear mPermissionOk. Only the
     * missing-permission case also shows the background view and hides the scanner.
     */
    private void checkPermission(){
        if(checkCameraHardWare(this)) {
            if (!hasCameraPermission()) {
                findViewById(R.id.qr_code_view_background).setVisibility(View.VISIBLE);
                mScannerView.setVisibility(View.GONE);
                mPermissionOk= false;
            } else {
                mPermissionOk=true;
            }
        }else{
            mPermissionOk=false;
        }
    }

    /**
     * Only checks whether CAMERA is granted to this package. It does not request the permission.
     */
    private boolean hasCameraPermission(){
        return getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName())== PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Layout back button. It finishes the activity the same way as the system back key.
     */
    public void backPressed(View view) {

        finish();
    }
}
