package app.tickets.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.gson.JsonObject;
import com.ixveno.njtapp.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.buy.BuyApp;
import app.common.utils.AppHelper;
import app.ticket.flash.OneWaySelviVanFragment;
import stubserver.StubServer;

/** My Tickets: select the bought ticket, activate it; the live ticket shows the day's colour bands. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class ActivateTicketTest {

    @Test
    public void activatedTicketShowsItsLiveColourBands() throws Exception {
        OneWaySelviVanFragment live = BuyApp.activated(BuyApp.boughtRailTicket("11001"), "NEWARK PENN to TRENTON", OneWaySelviVanFragment.class);

        JsonObject sent = StubServer.lastData("activate_ticket");
        assertEquals("11001", sent.getAsJsonArray("ticketlist").get(0).getAsJsonObject().get("tt_id").getAsString());
        String band = live.ticketData.getString("COLOR_BAND");
        assertFalse(band.isEmpty());
        String hash = AppHelper.bytesToHex(AppHelper.hmacSha256(AppHelper.getCurrentDateCompact(), band));
        assertEquals(Color.parseColor("#" + hash.substring(0, 6)), ((ColorDrawable) live.colorBand1Layout.getBackground()).getColor());
        assertEquals(Color.parseColor("#" + hash.substring(12, 18)), ((ColorDrawable) live.colorBand3Layout.getBackground()).getColor());
    }
}
