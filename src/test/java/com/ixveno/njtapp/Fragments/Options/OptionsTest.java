/*
 * Exercises the options tab through the RiderScreens and AccountApp helpers, with the stub server
 * recording what the app sends. All three tests use openOptions: it sets RiderScreens.home, waits
 * out any sign-in, and reaches the options list from the bottom navigation. The tests then cover
 * three flows. Signing out must send the sync key to the logout endpoint and clear it. An employee
 * without a digital ID is taken to the add screen. The rewards row, tapped while signed out, leads
 * through sign-in to a browser intent for the portal.
 */
package com.ixveno.njtapp.Fragments.Options;

import static app.telvaren.RiderScreens.tap;
import static app.telvaren.RiderScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.TestApp;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.common.utils.AppPrefs;
import app.startup.AppConfig;
import app.home2.HomeFragment;
import app.camera.EmployeeProfileAddFragment;
import app.telvaren.RiderScreens;
import app.ui.account.AccountApp;
import app.ui.account.GenericFragment;
import stubserver.StubServer;

/** The options tab: signing out, the employee digital ID and the rewards row signed out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class, qualifiers = "h1600dp")
public class OptionsTest {

    /**
     * The tap and until helpers act on the activity held in RiderScreens.home, so it is stored
     * before anything else. The method returns once the options screen is found with its Theme row
     * drawn.
     */
    static void openOptions(HomeActivity home) throws Exception {
        RiderScreens.home = home;
        // a sign-in ends on its own next screen once the progress is gone
        until(() -> home.findViewById(R.id.rl_progress_bar).getVisibility() != View.VISIBLE
                && !(TestApp.shown(home) instanceof GenericFragment));
        // signing in from the header leaves the options tab selected: a tap on it would be a reselect
        if (((BottomNavigationView) home.findViewById(R.id.navigation_main)).getSelectedItemId() == R.id.navigation_dashboard) {
            home.findViewById(R.id.navigation_home).performClick();
            // Waiting for the home screen first makes the options tap below a real change of tab.
            until(() -> TestApp.shown(home) instanceof HomeFragment);
        }
        home.findViewById(R.id.navigation_dashboard).performClick();
        // The Theme row's text is used as the sign that the options list has been drawn.
        until(OptionsFragment.class, "Theme");
    }

    @Test
    public void signingOutTellsTheServerAndGoesHome() throws Exception {
        openOptions(AccountApp.signedIn());
        tap("Sign Out");
        AccountApp.clickPositive();
        // Read after confirming but before the logout request is awaited. The server must receive
        // this same value as user_token, and it must be cleared locally afterwards.
        String userToken = AppConfig.lastSyncKey;
        until(() -> StubServer.lastData("logout") != null && TestApp.shown(RiderScreens.home) instanceof HomeFragment);
        assertEquals(userToken, StubServer.lastData("logout").get("user_token").getAsString());
        assertNull(AppConfig.lastSyncKey);
        // signed out at once and after the next start, where the rider can sign in again
        AccountApp.openSignIn(RiderScreens.home);
        // Signing in again on a TestApp.restart and reaching isSignedIn shows that no signed-out
        // state carries over to block a new sign-in.
        AccountApp.typeAndSignIn(AccountApp.openSignIn(TestApp.restart()), AccountApp.EMAIL, AccountApp.PASSWORD);
        AccountApp.idleUntil(() -> AppConfig.isSignedIn);
    }

    @Test
    public void aSignedInEmployeeWithoutAnIdIsAskedToAddOne() throws Exception {
        HomeActivity home = AccountApp.start();
        // Signs in with the stub server's employee account rather than AccountApp.EMAIL, which is
        // what leads to the digital-ID prompt.
        AccountApp.typeAndSignIn(AccountApp.openSignIn(home), "sam.staff@agency.example", "Staff#2024");
        // The dialog shown after sign-in is accepted. The test then waits for the user_profile
        // request before opening options.
        AccountApp.idleUntil(() -> AppPrefs.isUserLoggedIn(home) && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        AccountApp.clickPositive();
        AccountApp.idleUntil(() -> StubServer.lastData("user_profile") != null);
        openOptions(home);
        tap("Employee Digital ID");
        assertNotNull(until(EmployeeProfileAddFragment.class, ""));
    }

    @Test
    public void theRewardsRowSignedOutOpensThePortalAfterSignIn() throws Exception {
        HomeActivity home = AccountApp.start();
        openOptions(home);
        // The rewards row is found by its id 112 in the adapter's JSON items, and then tapped by
        // whatever title that item carries.
        JSONArray rows = ((OptionsFragment) RiderScreens.shown()).adapter.items;
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("id").equals("112")) tap(rows.getJSONObject(i).getString("title"));
        }
        // Tapping the row while signed out leads to the sign-in GenericFragment, where the default
        // account is typed.
        AccountApp.typeAndSignIn(until(GenericFragment.class, ""), AccountApp.EMAIL, AccountApp.PASSWORD);
        // the import of the rider's data on this new device is accepted
        AccountApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AccountApp.clickPositive();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it. The
        // wait lasts until the next queued start is a VIEW intent.
        until(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(Shadows.shadowOf(home).peekNextStartedActivity().getAction()));
        Uri portal = Shadows.shadowOf(home).getNextStartedActivity().getData();
        // The encrypted rewards id stored at sign-in must be non-empty and must equal the userId
        // query parameter of the portal URL.
        String rewardsId = PreferenceManager.getDefaultSharedPreferences(home).getString("rewards_platform_encrypted_id", "");
        assertEquals("customerportal.example", portal.getHost());
        assertFalse(rewardsId.isEmpty());
        assertEquals(rewardsId, portal.getQueryParameter("userId"));
    }
}
