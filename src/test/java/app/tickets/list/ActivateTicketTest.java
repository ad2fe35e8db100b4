/*
 * Checks activation from My Tickets end to end: what the app sends to activate_ticket, the colour
 * bands the live ticket derives from its COLOR_BAND key and today's date, and that a reversal
 * queued by an earlier unanswered activation survives a later successful one. The second test
 * builds that earlier activation by hand with an ActivateTicketHandler before driving the real
 * activation.
 */
package app.tickets.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.gson.JsonObject;
import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.ActivateTicketReqData;
import com.ixveno.njtapp.NetworkModule.Model.ActivationSequenceList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import app.background.PendingActionStore;
import app.buy.BuyApp;
import app.common.utils.AppHelper;
import app.request.handler.ActivateTicketHandler;
import app.ticket.flash.OneWaySelviVanFragment;
import app.ui.account.AccountApp;
import stubserver.StubServer;

/** My Tickets: select the bought ticket, activate it; the live ticket shows the day's colour bands. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class ActivateTicketTest {

    @Test
    public void activatedTicketShowsItsLiveColourBands() throws Exception {
        OneWaySelviVanFragment live = BuyApp.activated(BuyApp.boughtRailTicket("11001"), "NEWARK PENN to TRENTON", OneWaySelviVanFragment.class);

        // This is the last activate_ticket body the stub server received, and its first ticketlist
        // entry must carry the bought type.
        JsonObject sent = StubServer.lastData("activate_ticket");
        assertEquals("11001", sent.getAsJsonArray("ticketlist").get(0).getAsJsonObject().get("tt_id").getAsString());
        String band = live.ticketData.getString("COLOR_BAND");
        // The band key must come back from the server, because the expected colours are derived
        // from it.
        assertFalse(band.isEmpty());
        String hash = AppHelper.bytesToHex(AppHelper.hmacSha256(AppHelper.getCurrentDateCompact(), band));
        // Hex characters 0–6 colour band 1 and 12–18 colour band 3, while band 2 (6–12) is checked
        // in the poll test of LiveTicketTest.
        assertEquals(Color.parseColor("#" + hash.substring(0, 6)), ((ColorDrawable) live.colorBand1Layout.getBackground()).getColor());
        assertEquals(Color.parseColor("#" + hash.substring(12, 18)), ((ColorDrawable) live.colorBand3Layout.getBackground()).getColor());
    }

    /** An earlier activation left unanswered queued its reversal; the next one succeeding removes only its own. */
    @Test
    public void earlierUnansweredActivationStaysQueuedForReversalWhenTheNextSucceeds() throws Exception {
        HomeActivity home = BuyApp.boughtRailTicket("11001");
        // The handler is built by hand with seq 9001 and is used only to queue its reversal
        // request.
        ActivateTicketHandler earlier = new ActivateTicketHandler();
        earlier.setContext(home.getApplication());
        ActivateTicketReqData request = new ActivateTicketReqData();
        request.setTrxTime(AppHelper.getNowTimestamp());
        ActivationSequenceList ticket = new ActivationSequenceList();
        ticket.setSeqId("9001");
        ticket.setTtId("11001");
        request.setTicketlist(new ArrayList<>(Collections.singletonList(ticket)));
        earlier.setReqData(request);
        // Queues the reversal for seq 9001, as for an activation whose answer never came.
        earlier.createActivationReversalRequest();
        BuyApp.toActivation(home, "NEWARK PENN to TRENTON");
        AccountApp.clickPositive();
        // the live ticket, or the wait before it, shows once the activation succeeded
        BuyApp.until(home, () -> BuyApp.shown(home) instanceof WaitingFragment || BuyApp.shown(home) instanceof OneWaySelviVanFragment);
        JSONObject queued = new PendingActionStore().getPendingActions();
        // The queue still holds the reversal for 9001, so the success removed only its own entry.
        assertEquals("activation_reversal", queued.optString("ACTION"));
        assertTrue(queued.getString("DATA").contains("9001"));
    }
}
