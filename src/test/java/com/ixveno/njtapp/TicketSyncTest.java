/*
 * Signs in, waits for the loader to clear, opens My Tickets and taps the sync icon, then reads the
 * requests the stub server recorded. The first tap must send sync_tickets_data with a user token.
 * After the record is cleared, a second tap must send nothing and show a dialog starting with the
 * sync_tic_message text. The second test stores a reversal time five minutes old and expects the
 * dialog to add that time.
 */
package com.ixveno.njtapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Date;

import app.helpers.CommonUtils;
import app.tickets.list.MyTicketsMainFragment;
import app.ui.account.AccountApp;
import stubserver.StubServer;

/** The toolbar's sync icon on My Tickets: asks the server for the rider's tickets, then refuses again for 15 minutes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class TicketSyncTest {

    @Test
    public void syncAsksTheServerOnceIn15Minutes() throws Exception {
        HomeActivity home = AccountApp.signedIn();
        View loader = home.findViewById(R.id.rl_progress_bar);
        TestApp.waitFor(() -> loader.getVisibility() != View.VISIBLE);
        home.findViewById(R.id.navigation_mytickets).performClick();
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof MyTicketsMainFragment));
        // Clearing recorded requests here means lastData below sees only what the tap sent, not
        // the sign-in or navigation requests.
        StubServer.clearRequests();

        home.findViewById(R.id.img_sync_tickets).performClick();
        assertTrue(TestApp.waitFor(() -> StubServer.lastData("sync_tickets_data") != null && loader.getVisibility() != View.VISIBLE));
        assertTrue(StubServer.lastData("sync_tickets_data").get("user_token").getAsString().length() > 0);

        StubServer.clearRequests();
        home.findViewById(R.id.img_sync_tickets).performClick();
        // Only the main looper is run; a refused tap must show its dialog with no request, and
        // lastData staying null proves none was sent.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(StubServer.lastData("sync_tickets_data"));
        assertTrue(AccountApp.dialogText().startsWith(home.getString(R.string.sync_tic_message)));
    }

    @Test
    public void syncSoonAfterAReversalShowsTheReversalTime() throws Exception {
        HomeActivity home = AccountApp.signedIn();
        View loader = home.findViewById(R.id.rl_progress_bar);
        TestApp.waitFor(() -> loader.getVisibility() != View.VISIBLE);
        // A reversal five minutes ago must block the sync, and the dialog names its time in the
        // form hh:mm:ss aaa, for example 02:15:07 PM.
        long reversal = System.currentTimeMillis() - 5 * 60 * 1000L;
        PreferenceManager.getDefaultSharedPreferences(home).edit().putLong("TKT_REVERSAL_SUCCESS_TIME", reversal).commit();

        home.findViewById(R.id.img_sync_tickets).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.sync_tic_message) + " " + CommonUtils.formatDate("hh:mm:ss aaa", new Date(reversal)),
                AccountApp.dialogText());
    }
}
