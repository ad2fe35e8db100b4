package app.tickets.list;

import static app.buy.BuyApp.shown;
import static app.buy.BuyApp.until;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.buy.BuyApp;
import app.ticket.flash.OneWaySelviVanFragment;
import app.ui.account.AccountApp;

/** The waiting screen for a ticket activated before its delay is over: it counts the seconds down, then shows the ticket. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class WaitingCountdownTest {

    @Test
    public void activatedRoundTripCountsDownThenShowsTheTicket() {
        // the server's activation delays give a round trip 165 s
        HomeActivity activity = BuyApp.boughtRailTicket("12001");
        BuyApp.toActivation(activity, "NEWARK PENN to TRENTON");
        AccountApp.clickPositive();
        until(activity, () -> shown(activity) instanceof WaitingFragment && ((WaitingFragment) shown(activity)).timerText.length() > 0);
        String left = ((WaitingFragment) shown(activity)).timerText.getText().toString();
        assertTrue(left, left.matches("02:[345]\\d"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(170));
        until(activity, () -> shown(activity) instanceof OneWaySelviVanFragment);
    }
}
