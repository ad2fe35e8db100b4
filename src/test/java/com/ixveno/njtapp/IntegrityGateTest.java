/*
 * Checks that HomeActivity, started from the launcher intent, shows a dialog when RootBeer reports
 * root or automatic time is off. startAndReadDialog sets the time settings, builds the activity
 * through setup, and returns the text of the latest dialog. Each test picks the device state
 * through its shadow config and autoTime value, then looks for the matching string resource.
 */
package com.ixveno.njtapp;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;

import com.scottyab.rootbeer.RootBeer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** The device checks HomeActivity makes on every resume: a rooted device or manual time only get the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class IntegrityGateTest {

    /** RootBeer finds the device rooted. */
    @Implements(RootBeer.class)
    public static class RootedDevice {
        /**
         * Replaces RootBeer.isRooted so every check through it returns true, without needing a
         * rooted host.
         */
        @Implementation
        protected boolean isRooted() {
            return true;
        }
    }

    static String startAndReadDialog(int autoTime) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // autoTime is 1 for automatic time and 0 for manual. Automatic time zone is always
        // switched on, so only the time setting varies between tests.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, autoTime);
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        // Uses the launch intent, as the launcher would. setup runs create through resume, where
        // the device checks are made.
        Robolectric.buildActivity(HomeActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        AppStart.collectText(dialog.getWindow().getDecorView(), text);
        assertTrue(dialog.isShowing());
        return text.toString();
    }

    @Test
    @Config(shadows = RootedDevice.class)
    public void aRootedDeviceGetsTheExitDialog() throws Exception {
        // Automatic time is on here, so the root check alone has to produce the dialog.
        String text = startAndReadDialog(1);
        assertTrue(text, text.contains(RuntimeEnvironment.getApplication().getString(R.string.rooted_device_alert_msg)));
    }

    @Test
    @Config(shadows = AppStart.UnrootedDevice.class)
    public void manualTimeGetsTheExitDialog() throws Exception {
        // The unrooted shadow combined with manual time isolates the auto-date message.
        String text = startAndReadDialog(0);
        assertTrue(text, text.contains(RuntimeEnvironment.getApplication().getString(R.string.alert_auto_date_option_off_msg)));
    }
}
