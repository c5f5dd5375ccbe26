/*
 * Tests RouteActivity under Robolectric from a session built in setup: the bus list, the trip mode
 * buttons, starting a route, refresh, syncing pending scans in place of a mode change, and logout.
 * Tests that sync or log out call refresh first, which signs in on the backend through the refresh
 * button and its success alert, so later requests are accepted.
 */
package com.galbevo.rayagate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galbevo.models.Bus;
import com.galbevo.utils.AppConfigManager;
import com.galbevo.utils.AttendanceManager;
import com.galbevo.utils.ErrorDialog;
import com.galbevo.utils.SessionManager;


import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RouteJobsTest {
    /**
     * A one-bus login reply with a bus the backend's reply does not have, so a refresh shows as
     * the list going from 1 to 2 rows.
     */
    private static final String ONE_OLD_BUS = "{\"status\":\"Success\",\"attendant\":{\"email\":\"asha@rayagate.example\",\"attender_id\":\"11\"},"
            + "\"bus\":[{\"bus_id\":\"9\",\"bus_number\":\"B-900\",\"b_name\":\"Old Line\"}]}";
    private SessionManager session;
    private AttendanceManager attendance;

    @Before
    public void signedIn() throws Exception {
        Backend.start();
        session = new SessionManager(RuntimeEnvironment.getApplication());
        // Starts from ScreensTest's two-bus login details; row 1 is bus B-102.
        session.setLoginDetails(ScreensTest.TWO_BUSES);
        session.setEmail("asha@rayagate.example");
        session.setPassword("bus-pass-1");
        session.setAttenderId("11");
        attendance = new AttendanceManager(RuntimeEnvironment.getApplication());
    }

    private static RouteActivity open() {
        return Robolectric.buildActivity(RouteActivity.class).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures and lays the list out at 480 by 800 so its view holders exist;
     * findViewHolderForAdapterPosition finds none in a list that was never laid out.
     */
    private static View row(RouteActivity route, int position) {
        RecyclerView list = route.routeRV;
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the latest SweetAlertDialog's content text, where the trip mode message appears.
     */
    private static String sweetTitle() {
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    /** Signs in again through the refresh button, which also opens a session on the backend. */
    private static void refresh(RouteActivity route) throws Exception {
        click(route.findViewById(R.id.refresh_route));
        // Waits for the success alert of the new sign-in and confirms it, letting the screen list
        // the buses anew.
        click(Backend.awaitSweetAlert(SweetAlertDialog.SUCCESS_TYPE).findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
    }

    @Test
    public void noBusShowsTheNoRouteAlert() {
        // An empty bus array opens an alert titled "Route List".
        session.setLoginDetails("{\"status\":\"Success\",\"bus\":[]}");
        open();
        assertEquals("Route List", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
    }

    @Test
    public void boundButtonsSetTheTripMode() {
        RouteActivity route = open();
        click(route.boundIn);
        assertEquals("in", new AppConfigManager(route).getAppMode());
        click(route.boundOut);
        assertEquals("out", new AppConfigManager(route).getAppMode());
    }

    @Test
    public void startNeedsATripModeThenOpensCheckInWithTheBus() {
        RouteActivity route = open();
        // With no trip mode chosen, Start only shows a message; after choosing "in" it opens
        // CheckIn with that row's Bus under "Route".
        click(row(route, 1).findViewById(R.id.start_route));
        assertEquals("Please Select Trip Mode ", sweetTitle());
        click(route.boundIn);
        click(row(route, 1).findViewById(R.id.start_route));
        Intent next = shadowOf(route).getNextStartedActivity();
        assertEquals(CheckIn.class.getName(), next.getComponent().getClassName());
        assertEquals("B-102", ((Bus) next.getParcelableExtra("Route")).getBus_number());
    }

    @Test
    public void refreshSignsInAgainAndListsTheBusesAnew() throws Exception {
        session.setLoginDetails(ONE_OLD_BUS);
        RouteActivity route = open();
        // The list first shows the stored details, then what the backend returns after refresh,
        // with its first row now "North Line".
        assertEquals(1, route.routeRV.getAdapter().getItemCount());
        refresh(route);
        assertEquals(2, route.routeRV.getAdapter().getItemCount());
        assertEquals("North Line", ((TextView) row(route, 0).findViewById(R.id.route_name)).getText().toString());
    }

    @Test
    public void pendingScansAreSyncedInsteadOfChangingTheMode() throws Exception {
        RouteActivity route = open();
        refresh(route);
        // Two pending scans, both on bus "1".
        attendance.setAttendance("501");
        attendance.setBus("1");
        attendance.setAttendance("502");
        attendance.setBus("1");
        // With scans pending, the mode button syncs them instead: the reply counts two, nothing
        // stays pending, and the mode remains "".
        click(route.boundIn);
        ErrorDialog message = Backend.awaitDialog(ErrorDialog.class);
        assertEquals("2 attendance marked", ((TextView) message.findViewById(R.id.alert_details)).getText().toString());
        assertEquals(0, attendance.getCount());
        assertEquals("", new AppConfigManager(route).getAppMode());
    }

    @Test
    public void logoutSyncsFirstThenEndsTheSession() throws Exception {
        RouteActivity route = open();
        refresh(route);
        attendance.setAttendance("501");
        attendance.setBus("1");
        // The first logout with a scan pending only syncs it: after the sync message the session
        // still holds the email.
        click(route.findViewById(R.id.logout));
        click(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        Backend.awaitDialog(ErrorDialog.class).dismiss();
        assertEquals("asha@rayagate.example", session.getEmail());

        // With nothing pending, the second logout ends the session, clears the email, and its
        // success alert leads to the sign-in screen.
        click(route.findViewById(R.id.logout));
        click(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        SweetAlertDialog success = Backend.awaitSweetAlert(SweetAlertDialog.SUCCESS_TYPE);
        assertFalse(session.getIsLogged());
        assertEquals("", session.getEmail());
        click(success.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertEquals(LoginActivity.class.getName(), shadowOf(route).getNextStartedActivity().getComponent().getClassName());
    }
}
