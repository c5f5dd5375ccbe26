/*
 * Robolectric tests that build three screens through full start-up and read their views. They
 * cover the login screen's bound widgets and server address, the route list filled from login
 * details saved beforehand, and the check-in screen showing the bus passed in its intent.
 */
package com.galbevo.rayagate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galbevo.models.Bus;
import com.galbevo.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * A login reply holding an attendant and two buses; the route test expects one row per bus,
     * the first titled by its b_name.
     */
    static final String TWO_BUSES = "{\"status\":\"Success\",\"message\":\"ok\",\"attendant\":{\"email\":\"asha@rayagate.example\",\"attender_id\":\"11\"},"
            + "\"bus\":[{\"bus_id\":\"1\",\"bus_number\":\"B-101\",\"b_name\":\"North Line\"},{\"bus_id\":\"2\",\"bus_number\":\"B-102\",\"b_name\":\"East Line\"}]}";

    @Test
    public void loginScreenBindsItsViews() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(login.username);
        assertNotNull(login.QRCameraBtn);
        // Loopback on port 8765, the port BackendServer uses when started without arguments.
        assertEquals("http://127.0.0.1:8765/", login.url);
    }

    @Test
    public void routeScreenListsTheStoredBuses() {
        // Saved before the activity is built, because the list is checked right after setup with
        // no later step to load it.
        new SessionManager(RuntimeEnvironment.getApplication()).setLoginDetails(TWO_BUSES);
        RouteActivity route = Robolectric.buildActivity(RouteActivity.class).setup().get();
        RecyclerView list = route.routeRV;
        // Measuring and laying out the list by hand at 480 by 800 lets it create the row views
        // that findViewHolderForAdapterPosition(0) looks up.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("North Line", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.route_name)).getText().toString());
    }

    @Test
    public void checkInShowsTheBus() {
        // Same number and name as the first bus in TWO_BUSES, under the "Route" key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckIn.class)
                .putExtra("Route", new Bus("1", "B-101", "North Line"));
        CheckIn checkIn = Robolectric.buildActivity(CheckIn.class, intent).setup().get();
        assertEquals("B-101", ((TextView) checkIn.findViewById(R.id.gateLabel)).getText().toString());
        assertEquals("North Line", ((TextView) checkIn.findViewById(R.id.gatenameLabel)).getText().toString());
    }
}
