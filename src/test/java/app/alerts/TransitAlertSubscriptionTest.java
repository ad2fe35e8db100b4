/*
 * Exercises bus-route alert subscriptions against StubServer. busRoutes starts and resets the
 * server, then walks from the alerts deep link to the bus route list. subscribeToRoute101 picks
 * route 101 and presses Add. The tests then read the latest "update_subscriptions" payload to
 * check what the app sent: create on add, delete with the same app_ref_id on removal, and a picked
 * route kept even when a search filter hides it.
 */
package app.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import android.widget.SearchView;

import com.google.gson.JsonObject;
import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.Taps;
import com.ixveno.njtapp.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.widgets.NavigationHelper;
import stubserver.StubServer;

/** Transit-alert subscriptions: the alerts link, Add, Bus, a route, Add sends the subscription. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class TransitAlertSubscriptionTest {

    @Test
    public void busRouteAlertIsSubscribed() throws Exception {
        HomeActivity activity = subscribeToRoute101();
        // The payload of the most recent update_subscriptions call, which for this flow is the
        // create.
        JsonObject sent = StubServer.lastData("update_subscriptions");
        assertEquals("create", sent.get("action_type").getAsString());
        // Exactly one entry: only route 101 was picked.
        assertEquals(1, sent.getAsJsonArray("sub_details").size());
        JsonObject alert = sent.getAsJsonArray("sub_details").get(0).getAsJsonObject();
        assertEquals("3", alert.get("cat_id").getAsString());
        assertEquals("101", alert.get("transit_no").getAsString());
        // The saved screen must show its confirmation text.
        assertNotNull(Taps.find(TestApp.shown(activity).getView(), "Bus Routes alerts were saved"));
    }

    /** My alerts lists the saved route; deleting it tells the server and empties the list. */
    @Test
    public void myAlertsShowsAndDeletesTheSubscription() throws Exception {
        HomeActivity activity = subscribeToRoute101();
        // The app_ref_id from the create is kept so the delete can be checked to name the same
        // subscription.
        String refId = StubServer.lastData("update_subscriptions").getAsJsonArray("sub_details").get(0)
                .getAsJsonObject().get("app_ref_id").getAsString();
        TestApp.shown(activity).getView().findViewById(R.id.btn_view_my_alert).performClick();
        assertTrue(TestApp.waitFor(() -> TestApp.shown(activity) instanceof MyAlertsFragment));
        MyAlertsFragment myAlerts = (MyAlertsFragment) TestApp.shown(activity);
        // Tapping the row selects it for the delete button below.
        Taps.tap(myAlerts.getView(), "Bus Route 101");
        myAlerts.getView().findViewById(R.id.btn_delete_selected_trips).performClick();
        // Polls the adapter's list because the row goes away only after the delete round trip.
        assertTrue(TestApp.waitFor(() -> myAlerts.adapter.alerts.isEmpty()));

        JsonObject sent = StubServer.lastData("update_subscriptions");
        assertEquals("delete", sent.get("action_type").getAsString());
        // The delete carries the ref id the create sent, so the server can match it.
        assertEquals(refId, sent.getAsJsonArray("sub_details").get(0).getAsJsonObject().get("app_ref_id").getAsString());
    }

    /** Route 101 picked, then the list filtered to "Newark", which hides it: Add still subscribes 101. */
    @Test
    public void routeHiddenByTheFilterIsStillSubscribed() throws Exception {
        HomeActivity activity = busRoutes();
        Taps.tap(TestApp.shown(activity).getView(), "101 West Orange");
        ((SearchView) TestApp.shown(activity).getView().findViewById(R.id.search_station)).setQuery("Newark", false);
        TestApp.shown(activity).getView().findViewById(R.id.btn_add_routes).performClick();
        assertTrue(TestApp.waitFor(() -> TestApp.shown(activity) instanceof SubscribeCompleteFragment));
        // Add must send the hidden but selected route, not only the visible rows.
        JsonObject alert = StubServer.lastData("update_subscriptions").getAsJsonArray("sub_details").get(0).getAsJsonObject();
        assertEquals("101", alert.get("transit_no").getAsString());
    }

    /** From the alerts link: Add, Bus, route 101, Add; returns on the saved screen. */
    static HomeActivity subscribeToRoute101() throws Exception {
        HomeActivity activity = busRoutes();
        Taps.tap(TestApp.shown(activity).getView(), "101 West Orange");
        TestApp.shown(activity).getView().findViewById(R.id.btn_add_routes).performClick();
        assertTrue(TestApp.waitFor(() -> TestApp.shown(activity) instanceof SubscribeCompleteFragment));
        return activity;
    }

    /** From the alerts link: Add, Bus; returns on the bus routes list. */
    static HomeActivity busRoutes() throws Exception {
        // Started and then reset, so each test begins from a known server state.
        StubServer.start();
        StubServer.reset();
        HomeActivity activity = TestApp.home();
        new NavigationHelper().handleDeepLink(activity, "com.ixveno.njtapp/uri/mta");
        assertTrue(TestApp.waitFor(() -> TestApp.shown(activity) instanceof TransitAlertsMainFragment));
        TestApp.shown(activity).getView().findViewById(R.id.btn_add_new_alert).performClick();
        // Waits for the Bus option to show after Add before tapping it.
        assertTrue(TestApp.waitFor(() -> Taps.find(TestApp.shown(activity).getView(), "Bus") != null));
        Taps.tap(TestApp.shown(activity).getView(), "Bus");
        assertTrue(TestApp.waitFor(() -> TestApp.shown(activity) instanceof BusRoutesAlertsFragment));
        return activity;
    }
}
