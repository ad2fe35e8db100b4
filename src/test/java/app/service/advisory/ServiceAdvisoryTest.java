/*
 * Opens Service Advisories from the alerts tab and checks that each of three tabs lists its own
 * feed's items. The second test recreates the activity while bus alerts load and checks that the
 * load still finishes. Screens are reached through RiderScreens, and its home field is set to the
 * recreated activity so later lookups use it.
 */
package app.service.advisory;

import static app.telvaren.RiderScreens.tap;
import static app.telvaren.RiderScreens.text;
import static app.telvaren.RiderScreens.until;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.work.WorkManager;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.NetworkModule.RequestHandler.BusAlertsHandler;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.telvaren.RiderScreens;

/** Service advisories from the rider-tools tab: each mode's tab lists what that mode's feed sends. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class ServiceAdvisoryTest {

    @Test
    public void eachTabListsTheAdvisoriesOfItsFeed() throws Exception {
        RiderScreens.openTab(R.id.navigation_alerts);
        tap("Service Advisories");
        // The rail tab shows first; the wait ends when a rail item is on screen, and all text is
        // then read in one go.
        ServiceAdvisoryFragment screen = until(ServiceAdvisoryFragment.class, "due to overhead wire work");
        String rail = text();
        assertTrue(rail, rail.contains("Northeast Corridor | Travel Alerts")
                && rail.contains("Station Advisory") && rail.contains("Elevator 2 at Metropark is out of service."));
        // Tab 1 shows the bus feed and tab 2 the light rail item; each switch is confirmed by
        // waiting for an item of that feed.
        screen.tabLayout.getTabAt(1).view.performClick();
        until(() -> text().contains("Route 101 buses detoured around Main St"));
        screen.tabLayout.getTabAt(2).view.performClick();
        until(() -> text().contains("Newark Light Rail runs every 20 minutes after 9 PM"));
    }

    /** The phone turned while the bus alerts load: the app goes on once they arrive. */
    @Test
    public void rotationWhileBusAlertsLoadGoesOn() throws Exception {
        RiderScreens.openTab(R.id.navigation_alerts);
        tap("Service Advisories");
        until(ServiceAdvisoryFragment.class, "due to overhead wire work").tabLayout.getTabAt(1).view.performClick();
        // recreate() replaces the activity as a rotation would; home must point at the new one, or
        // the views looked up below would belong to the old one.
        RiderScreens.home = TestApp.controller.recreate().get();
        WorkManager work = WorkManager.getInstance(RiderScreens.home);
        until(() -> {
            try {
                // Finished means succeeded, failed or cancelled; allMatch on an empty list is
                // true, so the wait also ends if no work carries the tag.
                return work.getWorkInfosByTag(BusAlertsHandler.class.getName()).get().stream().allMatch(w -> w.getState().isFinished());
            } catch (Exception e) {
                // Wrapping lets the checked exceptions of get() leave the lambda, failing the
                // test.
                throw new AssertionError(e);
            }
        });
        // The load counts as done when the new activity's progress overlay is no longer visible.
        until(() -> RiderScreens.home.findViewById(R.id.rl_progress_bar).getVisibility() != View.VISIBLE);
    }
}
