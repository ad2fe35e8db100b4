/*
 * Starts the app as a fresh install through TestApp.home and checks what the launch handshake sent
 * to the stub server. It also checks what the home screen shows and where each bottom tab leads.
 * The handshake requests are read back from StubServer.lastData by endpoint name, so the field
 * names here must match what the app sends.
 */
package com.ixveno.njtapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.alerts.TransitAlertsMainFragment;
import app.ui.account.AccountApp;
import app.departure.adapter.DVMainFragment;
import app.home2.HomeFragment;
import app.tickets.list.MyTicketsMainFragment;
import com.ixveno.njtapp.Fragments.Options.OptionsFragment;
import com.ixveno.njtapp.Fragments.TelvaRen.TelvaRenFragment;
import stubserver.StubServer;

/** A fresh install: EULA, launch handshake, the home screen, its tabs, cards and carousel. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class HomeStartTest {

    @Test
    public void firstStartReachesTheHomeScreen() throws Exception {
        HomeActivity home = TestApp.home();
        // The class-level UnrootedDevice shadow makes the authenticate call report rooted as n.
        assertEquals("n", StubServer.lastData("authenticate").get("rooted").getAsString());
        // The token_id sent with get_app_versions must be reused unchanged by register_device.
        String token = StubServer.lastData("get_app_versions").get("token_id").getAsString();
        assertEquals(token, StubServer.lastData("register_device").get("token_id").getAsString());
        // Only that the registration id is non-empty is checked, not its value.
        assertTrue(StubServer.lastData("register_device").get("registration_id").getAsString().length() > 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_layout).getVisibility());
        StringBuilder text = new StringBuilder();
        // collectText gathers every text of the shown fragment's view tree into one builder, which
        // is then searched for two home card labels.
        AppStart.collectText(TestApp.shown(home).getView(), text);
        assertTrue(text.toString(), text.indexOf("Buy Tickets") >= 0 && text.indexOf("DepartureVision") >= 0);
    }

    @Test
    public void eachTabOpensItsRootScreen() throws Exception {
        HomeActivity home = TestApp.home();
        // tabs and screens are parallel arrays: the tab at index i must open the fragment class at
        // the same index. Home comes last, so the loop ends on the screen it began on.
        int[] tabs = {R.id.navigation_mytickets, R.id.navigation_alerts, R.id.navigation_dashboard, R.id.navigation_home};
        Class<?>[] screens = {MyTicketsMainFragment.class, TelvaRenFragment.class, OptionsFragment.class, HomeFragment.class};
        View loader = home.findViewById(R.id.rl_progress_bar);
        for (int i = 0; i < tabs.length; i++) {
            // Waits for the progress overlay to hide before each click. The wait's result is not
            // asserted, so a loader still showing does not fail the test at this point.
            TestApp.waitFor(() -> loader.getVisibility() != View.VISIBLE);
            home.findViewById(tabs[i]).performClick();
            // Copied into a local because the lambda needs an effectively final value, and i keeps
            // changing.
            Class<?> screen = screens[i];
            assertTrue(screen.getSimpleName(), TestApp.waitFor(() -> screen.isInstance(TestApp.shown(home))));
        }
    }
}
