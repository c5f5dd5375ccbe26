/*
 * Shows the buses (routes) assigned to the logged-in attendant and lets them choose a trip
 * direction, start a route, refresh the list, or log out. onCreate binds the views and creates the
 * session, config and attendance helpers. It then parses the stored login JSON into loginModel and
 * fills the list from its buses. The mode buttons and logout first check AttendanceManager; while
 * any attendance record is pending, they run syncAttendance instead of acting. Requests post form
 * parameters to url plus an index.php path. The list field is shared between the activity and
 * RouteAdapter.
 */
package com.galbevo.rayagate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galbevo.models.Bus;
import com.galbevo.models.JSONResponse;
import com.galbevo.models.LoginModel;
import com.galbevo.utils.AppConfigManager;
import com.galbevo.utils.AttendanceManager;
import com.galbevo.utils.BlockStatusBar;
import com.galbevo.utils.Globals;
import com.galbevo.utils.LoadingDialog;
import com.galbevo.utils.MyHttpClient;
import com.galbevo.utils.MyUtils;
import com.galbevo.utils.Network;
import com.galbevo.utils.SessionManager;
import com.galbevo.utils.ToastMode;
import com.galbevo.widgets.EmptyRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

public class RouteActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    @BindView(R.id.route_rv)
    EmptyRecyclerView routeRV;
    /**
     * Reads the activity's list directly, so whatever setListAdapter copies in is what the rows
     * show.
     */
    RouteAdapter adapter;
    AppConfigManager ACM;
    LinearLayoutManager llm;
    /**
     * In-memory trip mode, "In" or "Out", empty until a mode button succeeds; starting a route
     * also accepts the stored ACM mode.
     */
    String AppMode = "";
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Same instance the adapter reads; setListAdapter clears and refills it rather than replacing
     * it.
     */
    List<Bus> list = new ArrayList<>();
    SessionManager mSessionManager;
    @BindView(R.id.failure_layout)
    RelativeLayout failureLayout;
    private LoginModel loginModel;
    private LoginModel routeRefreshModel;
    /**
     * Base for every request path; syncAttendance reloads it from resources before posting.
     */
    @BindString(R.string.domain_name)
    String url;
    private Context mContext = this;
    private LoadingDialog loadingDialog;
    JSONResponse jsonResponse;
    @BindView(R.id.boundIn)
    BootstrapButton boundIn;
    @BindView(R.id.boundOut)
    BootstrapButton boundOut;
    private MediaPlayer mp;
    private AttendanceManager mAttendanceManager;
    @BindString(R.string.refresh_success)
    String refreshSuccess;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindString(R.string.website_name)
    String webSite;
    private List<Bus> refreshList = new ArrayList<>();

    /**
     * With pending attendance, this only starts a sync and leaves the mode unchanged, so the user
     * must tap again after the sync clears the records.
     */
    @OnClick(R.id.boundIn)
    public void boundIn(View view) {
        if (mAttendanceManager.getCount()>0){
            syncAttendance();
            MyUtils.showToast(mContext,"Syncing Attendance",Toast.LENGTH_SHORT, true, ToastMode.ERROR);

        }else{
        // AppMode is capitalised and the stored mode is lowercase; the start-route check compares
        // them case-insensitively, so both forms pass.
        AppMode = "In";
        ACM.setAppMode("in");
        // The selected button is drawn filled and the other outlined; boundOut mirrors this.
        boundOut.setShowOutline(true);
        boundIn.setShowOutline(false);}

    }

    @OnClick(R.id.boundOut)
    public void boundOut(View view) {
        if (mAttendanceManager.getCount()>0){
            syncAttendance();
            MyUtils.showToast(mContext,"Syncing Attendance",Toast.LENGTH_SHORT, true, ToastMode.ERROR);

        }else{
            AppMode = "Out";
            ACM.setAppMode("out");
        boundOut.setShowOutline(false);
        boundIn.setShowOutline(true);
        Log.e("Mode", AppMode);}
    }

    /**
     * Only the confirm button reaches logMeOut; cancel just closes the dialog.
     */
    @OnClick(R.id.logout)
    public void logout(View view) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.logout_label))
                .setContentText(getString(R.string.logout_message))
                .showCancelButton(true)
                .setCancelText(getString(R.string.no_label))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .setConfirmText("Yes")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        logMeOut();

                    }
                })
                .show();
    }


    /**
     * Offline shows a toast only. With pending attendance, it syncs and does not log out.
     * Otherwise it posts attendant_id to the logout endpoint.
     */
    private void logMeOut() {
        if (Network.isAvailable(mContext)) {
            if (mAttendanceManager.getCount()>0)
            {
                MyUtils.showToast(mContext,"Syncing Attendance",Toast.LENGTH_SHORT, true, ToastMode.ERROR);
                syncAttendance();
            }else{
            RequestParams params = new RequestParams();
            params.put("attendant_id", loginModel.getAttendant().getAttenderId());
            MyHttpClient.post(mContext, url + "index.php?sbas/attendant_logout", params, new AsyncHttpResponseHandler() {


                @Override
                public void onStart() {
                    super.onStart();
                    // Cancelling the loading dialog cancels the requests tied to mContext, which
                    // stops this logout call.
                    loadingDialog.showDialog(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            MyHttpClient.cancel(mContext);
                            dialogInterface.dismiss();
                        }
                    });
                    // Runs when the user confirms the result dialog: success closes this screen
                    // and opens LoginActivity, while an error only hides the dialog.
                    loadingDialog.setConfirmListner(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            if (sweetAlertDialog.getAlerType() == SweetAlertDialog.SUCCESS_TYPE) {
                                loadingDialog.hideDialog();
                                finish();
                                startActivity(new Intent(mContext, LoginActivity.class));
                            } else if (sweetAlertDialog.getAlerType() == SweetAlertDialog.ERROR_TYPE) {
                                loadingDialog.hideDialog();
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    try {
                        // A status other than "Success" shows the server's message; a parse
                        // failure or missing field falls to the generic error below.
                        jsonResponse=JSONResponse.parseJson(new String(bytes));
                        if (jsonResponse.getStatus().equalsIgnoreCase("Success")) {
                            loadingDialog.setSuccess("Success", jsonResponse.getMessage());
                            // The session is cleared as soon as the server reports success, before
                            // the user confirms the dialog.
                            mSessionManager.clearLoginDetails();

                        }else{
                            loadingDialog.setError("Sorry",jsonResponse.getMessage());
                        }
                    } catch (Exception e) {
                        Log.e("Login", ": " + e.getMessage());
                        loadingDialog.setError("Sorry", "Error occurred please try again");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    loadingDialog.setError("Sorry", "Error occurred please try again");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

            });
            }
        } else {
            MyUtils.showToast(mContext, getString(R.string.no_internet_message), Toast.LENGTH_SHORT, true, ToastMode.ERROR);
        }
    }

    @Override
    public void onInit(int status) {

    }

    /**
     * The parameter shadows the field. For example, 3 buses clear the shared list, copy in 3 rows,
     * and getItemCount returns 3. An empty input leaves the list empty, skips the adapter and
     * shows a notice. The input must not be null.
     */
    private void setListAdapter(List<Bus> list) {

        this.list.clear();
        if (list.size()>0) {
            this.list.addAll(list);
            // On the first fill, no adapter is attached yet, so llm replaces the manager from
            // setAdapter. On a refresh, the old adapter is still attached, so the new manager set
            // by setAdapter stays.
            if (routeRV.getAdapter() == null) {
                routeRV.setLayoutManager(llm);
            }

            routeRV.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            new SweetAlertDialog(RouteActivity.this)
                    .setTitleText("Route List")
                    .setContentText("No route is available at this time.Please contact your manager.")
                    .show();

        }

    }

    /**
     * Empty body, so back never leaves this screen; logout is the way out.
     */
    @Override
    public void onBackPressed() {
        //Prevent
    }

    /**
     * Creates the adapter but does not attach it; setListAdapter attaches it once there is data.
     */
    private void setAdapter() {
        adapter = new RouteAdapter();
        routeRV.setHasFixedSize(true);

        routeRV.setEmptyView(emptyView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        routeRV.setLayoutManager(manager);

    }

    public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.route_cardview_item, parent, false);
            return new MyViewHolder(view, viewType);
        }

        public List<Bus> getData() {
            return list;
        }

        /**
         * Replaces the activity's list reference, so later setListAdapter calls clear and refill
         * the new list.
         */
        public void setData(List<Bus> data) {
            RouteActivity.this.list = data;
            this.notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            final Bus bus = list.get(position);
            holder.routeName.setText(bus.getBus_name());
            holder.routeNo.setText(bus.getBus_number());
            // A new listener is set on every bind, so a recycled holder always launches the bus it
            // currently shows.
            holder.startRoute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blocked only when both the stored and in-memory modes are empty. For
                    // example, a stored "out" from an earlier session with AppMode still "" lets
                    // the route start.
                    if (ACM.getAppMode().equalsIgnoreCase("") && AppMode.equalsIgnoreCase("")) {
                        new SweetAlertDialog(RouteActivity.this)
                                .setTitleText("Alert!")
                                .setContentText("Please Select Trip Mode ")
                                .show();
                    } else {
                        Intent intent = new Intent(mContext, CheckIn.class);
                        // Passed as an extra, so Bus must be Serializable or Parcelable for this
                        // putExtra overload.
                        intent.putExtra("Route", bus);
                        startActivity(intent);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.route_name)
            TextView routeName;
            @BindView(R.id.route_no)
            TextView routeNo;
            @BindView(R.id.route_cardview)
            CardView routeCard;
            @BindView(R.id.start_route)
            BootstrapButton startRoute;

            public MyViewHolder(View itemView, int viewType) {
                super(itemView);
                // Fills the holder's fields through its own binding class.
                ButterKnife.bind(this, itemView);

            }
        }
    }



    /**
     * Must run before loginModel is used. If the stored JSON fails to parse, the error is only
     * printed and loginModel stays null.
     */
    private void setUpViews() {
        mSessionManager = new SessionManager(mContext);
        ACM = new AppConfigManager(mContext);
        try
        {
            loginModel = LoginModel.parseJson(mSessionManager.getLoginDetails());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: ButterKnife.bind must precede setAdapter so routeRV is set, and setUpViews
     * must precede setListAdapter so loginModel exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);
        // The status bar is blocked only on API levels up to KITKAT_WATCH.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            BlockStatusBar blockStatusBar = new BlockStatusBar(RouteActivity.this);
            blockStatusBar.blockStatusBar();
        }
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(mContext);
        mAttendanceManager = new AttendanceManager(mContext);
        setUpViews();
        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        setAdapter();
        setListAdapter(loginModel.getBus());
    }

    /**
     * Posts the current pending attendance with app mode, bus and attender IDs. The count gates in
     * the mode buttons and logout open only after a "success" reply clears the record. The
     * progress dialog is shown in onStart and dismissed in onFinish.
     */
    public void syncAttendance() {

        if (Network.isAvailable(mContext)) {
            final ProgressDialog pd = new ProgressDialog(mContext);
            pd.setMessage("Please wait...");
            pd.setIndeterminate(false);
            pd.setCancelable(false);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    MyHttpClient.cancel(mContext);
                }
            });

            url = getResources().getString(R.string.domain_name);
            RequestParams params = new RequestParams();
            params.put("app_mode", ACM.getAppMode());
            params.put("employee_id", mAttendanceManager.getCurrentAttendance());
            params.put("bus_id", mAttendanceManager.getCurrentBus());
            params.put("attender_id", mSessionManager.getAttenderId());
            Log.e("Param", params + "");
            MyHttpClient.post(RouteActivity.this, url + "index.php?sbas/employee_mark_attendance", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        Log.e("Result:", new String(responseBody));
                        JSONObject object = new JSONObject(new String(responseBody));
                        // Any other status shows nothing and keeps the record, so the next gated
                        // tap retries the sync.
                        if (object.getString("status").equalsIgnoreCase("success")) {
                            Globals.showInfoDialog(mContext, "Message", object.getString("message"));
                            mAttendanceManager.clearCurrentAttendance();
                        }

                    } catch (JSONException e) {
                        Log.e("Problem here on sync", e.getMessage());
                        e.printStackTrace();
                        Globals.showErrorDialog(mContext, "Error", "Try Again....");
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // onFinish also dismisses; the isShowing checks keep the two paths from
                    // dismissing twice.
                    if (pd.isShowing()) pd.dismiss();
                    Globals.showErrorDialog(mContext, "Error", "Try Again....");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (pd.isShowing()) pd.dismiss();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    pd.show();
                }
            });
        } else {
            Globals.showInfoDialog(mContext, "Warning", "Internet not available...");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Logs in again with the stored email and password to fetch a fresh route list. This path does
     * not check pending attendance.
     */
    @OnClick(R.id.refresh_route)
    public void refresh(View view) {
        if (Network.isAvailable(mContext)) {
            RequestParams params = new RequestParams();
            params.put("email", mSessionManager.getEmail());
            params.put("password", mSessionManager.getPassword());
            MyHttpClient.post(mContext, url + "index.php?sbas/attendant_login", params, new AsyncHttpResponseHandler() {


                @Override
                public void onStart() {
                    super.onStart();
                    loadingDialog.showDialog(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            MyHttpClient.cancel(mContext);
                            dialogInterface.dismiss();
                        }
                    });
                    loadingDialog.setConfirmListner(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            if (sweetAlertDialog.getAlerType() == SweetAlertDialog.SUCCESS_TYPE) {
                                loadingDialog.hideDialog();
                            } else if (sweetAlertDialog.getAlerType() == SweetAlertDialog.ERROR_TYPE) {
                                loadingDialog.hideDialog();
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    Log.e("Login", ": " + new String(bytes));
                    try {
                        routeRefreshModel = LoginModel.parseJson(new String(bytes));
                        if (routeRefreshModel.getStatus().equalsIgnoreCase("Success")) {
                            loadingDialog.setSuccess("Success", "Successfully Data Synced");
                            // The session takes the new attender ID, email and raw response, so
                            // the next setUpViews parse sees the refreshed buses.
                            mSessionManager.setAttenderId(routeRefreshModel.getAttendant().getAttenderId());
                            mSessionManager.setEmail(routeRefreshModel.getAttendant().getEmail());
                            mSessionManager.setLoginDetails(new String(bytes));
                            mSessionManager.setIsLogged(true);
                            // A fresh adapter is built and then filled; setListAdapter attaches it
                            // in place of the old one.
                            setAdapter();
                            setListAdapter(routeRefreshModel.getBus());
                        }else{
                            loadingDialog.setError("Sorry",routeRefreshModel.getMessage());
                        }
                    } catch (Exception e) {
                        Log.e("Login", ": " + e.getMessage());
                        loadingDialog.setError("Sorry", "Error occurred please try again");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    loadingDialog.setError("Sorry", "Error occurred please try again");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

            });
        } else {
            MyUtils.showToast(mContext, getString(R.string.no_internet_message), Toast.LENGTH_SHORT, true, ToastMode.ERROR);
        }
    }
}
