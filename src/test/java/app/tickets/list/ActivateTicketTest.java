package app.tickets.list;

import static app.buy.BuyApp.findText;
import static app.buy.BuyApp.shown;
import static app.buy.BuyApp.until;
import static app.buy.BuyApp.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.gson.JsonObject;
import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.buy.BuyApp;
import app.common.utils.AppHelper;
import app.ticket.flash.OneWaySelviVanFragment;
import app.ui.account.AccountApp;
import stubserver.StubServer;

/** My Tickets: select the bought ticket, activate it; the live ticket shows the day's colour bands. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class ActivateTicketTest {

    @Test
    public void activatedTicketShowsItsLiveColourBands() throws Exception {
        HomeActivity activity = BuyApp.boughtRailTicket("11001");
        activity.navigateTo(R.id.navigation_mytickets);
        until(activity, () -> findText(view(activity), "NEWARK PENN to TRENTON") != null);
        BuyApp.tap(view(activity), "NEWARK PENN to TRENTON");
        until(activity, () -> view(activity).findViewById(R.id.bt_activate).isShown());
        view(activity).findViewById(R.id.bt_activate).performClick();
        until(activity, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AccountApp.clickPositive();
        until(activity, () -> shown(activity) instanceof OneWaySelviVanFragment);

        JsonObject sent = StubServer.lastData("activate_ticket");
        assertEquals("11001", sent.getAsJsonArray("ticketlist").get(0).getAsJsonObject().get("tt_id").getAsString());
        OneWaySelviVanFragment live = (OneWaySelviVanFragment) shown(activity);
        String band = live.ticketData.getString("COLOR_BAND");
        assertFalse(band.isEmpty());
        String hash = AppHelper.bytesToHex(AppHelper.hmacSha256(AppHelper.getCurrentDateCompact(), band));
        assertEquals(Color.parseColor("#" + hash.substring(0, 6)), ((ColorDrawable) live.colorBand1Layout.getBackground()).getColor());
        assertEquals(Color.parseColor("#" + hash.substring(12, 18)), ((ColorDrawable) live.colorBand3Layout.getBackground()).getColor());
    }
}
