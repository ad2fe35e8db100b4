package com.ixveno.njtapp.Fragments.Options;

import static app.telvaren.RiderScreens.tap;
import static app.telvaren.RiderScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.startup.AppConfig;
import app.home2.HomeFragment;
import app.camera.EmployeeProfileAddFragment;
import app.telvaren.RiderScreens;
import app.ui.account.AccountApp;
import app.ui.account.GenericFragment;
import stubserver.StubServer;

/** The options tab: signing out and the employee digital ID. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class, qualifiers = "h1600dp")
public class OptionsTest {

    static void openOptions(HomeActivity home) throws Exception {
        RiderScreens.home = home;
        // a sign-in ends on its own next screen once the progress is gone
        until(() -> home.findViewById(R.id.rl_progress_bar).getVisibility() != View.VISIBLE
                && !(TestApp.shown(home) instanceof GenericFragment));
        // signing in from the header leaves the options tab selected: a tap on it would be a reselect
        if (((BottomNavigationView) home.findViewById(R.id.navigation_main)).getSelectedItemId() == R.id.navigation_dashboard) {
            home.findViewById(R.id.navigation_home).performClick();
            until(() -> TestApp.shown(home) instanceof HomeFragment);
        }
        home.findViewById(R.id.navigation_dashboard).performClick();
        until(OptionsFragment.class, "Theme");
    }

    @Test
    public void signingOutTellsTheServerAndGoesHome() throws Exception {
        openOptions(AccountApp.signedIn());
        tap("Sign Out");
        AccountApp.clickPositive();
        String userToken = AppConfig.lastSyncKey;
        until(() -> StubServer.lastData("logout") != null && TestApp.shown(RiderScreens.home) instanceof HomeFragment);
        assertEquals(userToken, StubServer.lastData("logout").get("user_token").getAsString());
        assertNull(AppConfig.lastSyncKey);
        // signed out at once and after the next start, where the rider can sign in again
        AccountApp.openSignIn(RiderScreens.home);
        AccountApp.typeAndSignIn(AccountApp.openSignIn(TestApp.restart()), AccountApp.EMAIL, AccountApp.PASSWORD);
        AccountApp.idleUntil(AppHelper::isUpdateRequired);
    }

    @Test
    public void aSignedInEmployeeWithoutAnIdIsAskedToAddOne() throws Exception {
        HomeActivity home = AccountApp.start();
        AccountApp.typeAndSignIn(AccountApp.openSignIn(home), "sam.staff@agency.example", "Staff#2024");
        AccountApp.idleUntil(() -> AppPrefs.isUserLoggedIn(home) && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        AccountApp.clickPositive();
        AccountApp.idleUntil(() -> StubServer.lastData("user_profile") != null);
        openOptions(home);
        tap("Employee Digital ID");
        assertNotNull(until(EmployeeProfileAddFragment.class, ""));
    }
}
