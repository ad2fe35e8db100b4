/*
 * Buys a light-rail ticket, activates it from its My Tickets row, then checks the live screen's
 * title and countdown window, and the video panel that the validator-info link opens and the close
 * image hides. Before each read of the screen, the test waits with BuyApp.until for the screen or
 * text it needs.
 */
package app.ticket.flash;

import static app.buy.BuyApp.shown;
import static app.buy.BuyApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.buy.BuyApp;
import app.ui.account.AccountApp;

/** A light-rail ride activated from My Tickets shows its live ticket; the validator video opens and closes on request. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class LightRailTicketTest {

    @Test
    public void activatedRideShowsTheTicketAndTheValidatorVideoOnRequest() {
        HomeActivity activity = BuyApp.boughtLightRailTicket();
        BuyApp.toActivation(activity, "1 Zone (INTRASTATE)");
        assertTrue(AccountApp.dialogText(), AccountApp.dialogText().startsWith("You are activating a ticket for 1 Zone (INTRASTATE)."));
        AccountApp.clickPositive();
        // Also waiting for resumed means the cast below runs only on a live, attached instance
        // whose views the asserts can read.
        until(activity, () -> shown(activity) instanceof LightRailOneWaySelviVanFragment && shown(activity).isResumed());
        LightRailOneWaySelviVanFragment live = (LightRailOneWaySelviVanFragment) shown(activity);
        // An empty countdown means the first tick has not filled it yet, and the regex below needs
        // the filled text.
        until(activity, () -> live.remainingTime.length() > 0);

        assertEquals(View.VISIBLE, live.selviVanLayout.getVisibility());
        assertEquals(View.GONE, live.videoContainer.getVisibility());
        assertEquals("INTRASTATE", live.passTitle.getText().toString());
        // The second and third fields bound the time left to a narrow window, so a change in the
        // ride's validity length fails the match.
        assertTrue(live.remainingTime.getText().toString(), live.remainingTime.getText().toString().matches("Expires in 00:01:[23]\\d:\\d\\d"));
        live.validatorInfoLink.performClick();
        assertEquals(View.VISIBLE, live.videoContainer.getVisibility());
        live.closeImage.performClick();
        assertEquals(View.GONE, live.videoContainer.getVisibility());
        assertEquals(View.VISIBLE, live.selviVanLayout.getVisibility());
    }
}
