package app.tickets.list;

import static app.buy.BuyApp.findText;
import static app.buy.BuyApp.shown;
import static app.buy.BuyApp.until;
import static app.buy.BuyApp.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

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
import app.ui.account.AccountApp;
import stubserver.StubServer;

/** Ticket history: a weekly pass not yet used, or a ten-trip, is refunded from its row's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class RefundTicketTest {

    /** Buys a ticket of this type, opens the history tab, checks its row (this text) and refunds it from the row's menu; returns the refund sent. */
    static JsonObject refundedFromHistory(String ttId, String row) {
        HomeActivity activity = BuyApp.boughtRailTicket(ttId);
        activity.navigateTo(R.id.navigation_mytickets);
        until(activity, () -> shown(activity) instanceof MyTicketsMainFragment && shown(activity).getView() != null);
        ((ViewPager) view(activity).findViewById(R.id.container)).setCurrentItem(1);
        until(activity, () -> findText(view(activity), "Refund") != null);
        assertTrue(BuyApp.texts(view(activity)), findText(view(activity), row) != null);
        StubServer.clearRequests();
        BuyApp.tap(view(activity), "Refund");
        until(activity, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AccountApp.clickPositive();
        until(activity, () -> StubServer.lastData("process_refund") != null && ShadowDialog.getLatestDialog().isShowing()
                && AccountApp.dialogText().contains("Ref"));
        assertTrue(AccountApp.dialogText(), AccountApp.dialogText().matches("(?s)Your refund request has been submitted\\..*Ref.*\\d+.*"));
        return StubServer.lastData("process_refund");
    }

    @Test
    public void weeklyPassIsRefundedFromTheHistoryTab() {
        JsonObject sent = refundedFromHistory("14501", "Active Ticket");
        assertEquals("14501", sent.getAsJsonArray("ticketlist").get(0).getAsJsonObject().get("tt_id").getAsString());
    }

    /** The ten rides of a ten-trip share one printed serial: one history row, refundable. */
    @Test
    public void tenTripIsOneHistoryRowAndRefunded() {
        JsonObject sent = refundedFromHistory("13201", "Non-Active Ticket: 10");
        assertEquals("13201", sent.getAsJsonArray("ticketlist").get(0).getAsJsonObject().get("tt_id").getAsString());
    }
}
