package app.tickets.list;

import static app.buy.BuyApp.shown;
import static app.buy.BuyApp.until;
import static org.junit.Assert.assertEquals;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.account.AccountApp;

/** The waiting screen HomeActivity opens for a ticket not yet valid: it counts the seconds down, then lists the tickets. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class WaitingCountdownTest {

    @Test
    public void countsDownThenOpensMyTickets() {
        HomeActivity activity = AccountApp.signedIn();
        until(activity, () -> activity.binding.bottomNavigation.isEnabled()); // the sign-in's loader is gone
        // 3 s left of a 10 s rail schedule delay, list mode, as HomeActivity.showActiveTicket opens it
        activity.replaceFragment(WaitingFragment.newInstance(3, 0, 10));
        until(activity, () -> shown(activity) instanceof WaitingFragment && ((WaitingFragment) shown(activity)).timerText.length() > 0);
        WaitingFragment waiting = (WaitingFragment) shown(activity);
        assertEquals("00:03", waiting.timerText.getText().toString());
        assertEquals(8000, waiting.progressBar.getProgress());

        until(activity, () -> shown(activity) instanceof MyTicketsFragment2);
    }
}
