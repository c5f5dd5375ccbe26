/*
 * Drives the app's dialog fragments in a Robolectric activity: each test shows dialogs, checks
 * their texts and which views are visible, clicks their buttons and records which listener methods
 * run. A proxy listener logs every call into one list, so each test ends by comparing that list
 * with the clicks made. Other tests check that the logout and not-picked dialogs need their
 * checkbox ticked, and that restored dialogs report to the recreated screen.
 */
package com.galbevo.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galbevo.rayagate.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private AppCompatActivity activity;
    /**
     * Holds the names of listener methods called, in order, shared by all proxies of one test;
     * JUnit gives each test a fresh instance, so the list starts empty.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void host() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** A listener of any of the dialogs' interfaces that records the methods called on it. */
    private <T> T listener(Class<T> type) {
        // Every method called on the proxy is recorded and returns null, which suits void
        // callbacks; a callback returning a primitive would throw NullPointerException on
        // unboxing.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
            return null;
        }));
    }

    private Dialog shown(String tag) {
        // Showing a DialogFragment commits a transaction that runs later, so the main looper is
        // drained before the tag lookup; with no fragment under that tag the lookup gives null and
        // getDialog throws.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The shown view that displays exactly this text, or null. */
    private static View withText(View view, String text) {
        // isShown rules out views that are hidden or gone, so a button the dialog hides is never
        // matched.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth first in child order, so the first match wins when two views
            // share the text.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void click(Dialog dialog, String button) {
        // Throws NullPointerException when no shown view has the text; idling afterwards runs what
        // the click posted.
        withText(dialog.getWindow().getDecorView(), button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmDialogsShowTheirTextsAndReachTheirListeners() {
        PickupDialog.show(activity, "Lina Haddad", listener(PickupDialog.PickupDialogListener.class));
        Dialog pickup = shown(PickupDialog.TAG);
        assertNotNull(withText(pickup.getWindow().getDecorView(), "Manual Pickup"));
        assertEquals("Lina Haddad", text(pickup, R.id.student_name));
        // The label includes the quote marks.
        assertEquals("\"PickUp\"", text(pickup, R.id.pickup_lable));
        click(pickup, "OK");
        click(pickup, "Cancel");

        DropoffDialog.show(activity, "Karim Saleh", listener(DropoffDialog.DropoffDialogListener.class));
        Dialog dropoff = shown(DropoffDialog.TAG);
        assertNotNull(withText(dropoff.getWindow().getDecorView(), "Manual DropOff"));
        // The drop-off dialog reuses the pickup label's id with its own text.
        assertEquals("\"Drop Off\"", text(dropoff, R.id.pickup_lable));
        click(dropoff, "OK");
        click(dropoff, "Cancel");

        NotificationSendDialog.show(activity, "Maya", listener(NotificationSendDialog.NotificationSendDialogListener.class));
        Dialog notification = shown(NotificationSendDialog.TAG);
        assertNotNull(withText(notification.getWindow().getDecorView(), "Notification Send"));
        assertEquals("Do you want to Send Notification to Maya's Parents", text(notification, R.id.student_name));
        click(notification, "OK");
        click(notification, "Cancel");

        WifiDialog.show(activity, listener(WifiDialog.WifiDialogListener.class));
        Dialog wifi = shown(WifiDialog.TAG);
        assertNotNull(withText(wifi.getWindow().getDecorView(), "Internet Connection"));
        assertEquals("Please Choose Internet Connection Type", text(wifi, R.id.student_name));
        click(wifi, "WIFI");
        click(wifi, "Mobile Data");

        RandomPickupDialog.show(activity, "Omar", listener(RandomPickupDialog.RandomPickupDialogListener.class));
        Dialog random = shown(RandomPickupDialog.TAG);
        assertNotNull(withText(random.getWindow().getDecorView(), "Pickup"));
        assertEquals("Omar is not registered with in this route do you still want to pick this student?", text(random, R.id.student_name));
        click(random, "OK");
        click(random, "Cancel");
        // Cancel closes the random pickup dialog without calling its listener, as the list below
        // has no cancel entry for it.
        assertFalse(random.isShowing());

        // Ten clicks give nine calls, in click order: OK then Cancel for each dialog, except the
        // random pickup's Cancel.
        assertEquals("[onPickupAction, onPickupCancelAction, onDropoffAction, onDropoffCancel, onNotificationSendAction, "
                + "onNotificationSendCancel, onWifiAction, onMobileAction, onRandomPickupAction]", calls.toString());
    }

    @Test
    public void adminDialogShowsOnlyTheFlaggedButtons() {
        // The flags are checked by their effect below: with false, true, false only re_configure
        // shows, and setting is gone; the next call with true, false, false shows adminmode and
        // hides re_configure.
        adminDialog.show(activity, listener(adminDialog.adminDialogListener.class), "Exit", false, true, false);
        Dialog admin = shown(adminDialog.TAG);
        assertNotNull(withText(admin.getWindow().getDecorView(), "Administrator Access"));
        assertEquals(View.VISIBLE, admin.findViewById(R.id.re_configure).getVisibility());
        assertEquals(View.GONE, admin.findViewById(R.id.adminmode).getVisibility());
        assertEquals(View.GONE, admin.findViewById(R.id.setting).getVisibility());
        admin.findViewById(R.id.re_configure).performClick();
        // Clicking re_configure both calls onadminConfigure and closes the dialog, so the same tag
        // can be shown again below.
        assertFalse(admin.isShowing());

        adminDialog.show(activity, listener(adminDialog.adminDialogListener.class), "Exit", true, false, false);
        Dialog again = shown(adminDialog.TAG);
        assertEquals(View.VISIBLE, again.findViewById(R.id.adminmode).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.re_configure).getVisibility());
        // The "Exit" label passed to show names the button that calls onadminAction.
        click(again, "Exit");
        assertEquals("[onadminConfigure, onadminAction]", calls.toString());
    }

    /** A screen that is its dialogs' listener, keeping the dialogs that report to it. */
    public static class ListeningScreen extends AppCompatActivity implements LogoutDialog.LogoutDialogListener,
            NotPickedDialog.NotPickedDialogListener, DropoffDialog.DropoffDialogListener {
        /**
         * Holds the dialogs passed to the action callbacks; the cancel callbacks add nothing.
         */
        final List<Object> reports = new ArrayList<>();

        public void LogoutAction(LogoutDialog dialog) {
            reports.add(dialog);
        }

        public void LogoutCancel(LogoutDialog dialog) {
        }

        public void notPickedAction(NotPickedDialog dialog) {
            reports.add(dialog);
        }

        public void notPickedCancel(NotPickedDialog dialog) {
        }

        public void onDropoffAction(View view, DropoffDialog dialog) {
            reports.add(dialog);
        }

        public void onDropoffCancel(View view, DropoffDialog dialog) {
        }
    }

    @Test
    public void dialogsRestoredWithTheirScreenReportToTheNewScreen() {
        ActivityController<ListeningScreen> screen = Robolectric.buildActivity(ListeningScreen.class).setup();
        // The screen is both host and listener of all three dialogs.
        LogoutDialog.show(screen.get(), screen.get());
        NotPickedDialog.show(screen.get(), "Lina Haddad", screen.get());
        DropoffDialog.show(screen.get(), "Karim Saleh", screen.get());
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys this screen and builds a new one; the fragment manager restores the
        // three dialogs onto it, and screen.get now returns the new screen.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = screen.get().getSupportFragmentManager();
        // Each confirm box is ticked before the positive button is clicked, because the dialogs
        // require it.
        LogoutDialog logout = (LogoutDialog) fragments.findFragmentByTag(LogoutDialog.TAG);
        ((CheckBox) logout.getDialog().findViewById(R.id.logout_confirm)).setChecked(true);
        ((AlertDialog) logout.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        NotPickedDialog notPicked = (NotPickedDialog) fragments.findFragmentByTag(NotPickedDialog.TAG);
        ((CheckBox) notPicked.getDialog().findViewById(R.id.not_pick_confirm)).setChecked(true);
        ((AlertDialog) notPicked.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DropoffDialog dropoff = (DropoffDialog) fragments.findFragmentByTag(DropoffDialog.TAG);
        click(dropoff.getDialog(), "OK");
        // Passes only if each restored dialog reports to the new screen, not to the one given to
        // show, and passes itself as the argument.
        assertEquals(Arrays.asList(logout, notPicked, dropoff), screen.get().reports);
    }

    @Test
    public void notPickedAndLogoutNeedTheConfirmBox() {
        NotPickedDialog.show(activity, "Lina Haddad", listener(NotPickedDialog.NotPickedDialogListener.class));
        AlertDialog notPicked = (AlertDialog) shown(NotPickedDialog.TAG);
        // With the box unticked, the positive button only shows a toast and reaches no listener.
        notPicked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.not_picked_confirm_missing), ShadowToast.getTextOfLatestToast());
        ((CheckBox) notPicked.findViewById(R.id.not_pick_confirm)).setChecked(true);
        notPicked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        LogoutDialog.show(activity, listener(LogoutDialog.LogoutDialogListener.class));
        AlertDialog logout = (AlertDialog) shown(LogoutDialog.TAG);
        assertEquals("Verify Bus and Press Logout", text(logout, R.id.message));
        // Clears the earlier toast so that the next assertion checks a new one with the same text.
        ShadowToast.reset();
        logout.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.not_picked_confirm_missing), ShadowToast.getTextOfLatestToast());
        ((CheckBox) logout.findViewById(R.id.logout_confirm)).setChecked(true);
        logout.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Cancel still reaches the listener after a positive click.
        logout.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // One call for each dialog action whose checkbox was ticked, plus the cancel; the two
        // unticked clicks add nothing.
        assertEquals("[notPickedAction, LogoutAction, LogoutCancel]", calls.toString());
    }
}
