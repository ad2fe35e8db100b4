/*
 * Tests buying rail ticket 11001 with the saved card named My Visa. The first test completes a
 * purchase through BuyApp and checks the single ticket, the 1825 payment with its CVV, and that My
 * Tickets lists the trip. The second test pays without switching billing on in the stub server, so
 * the card is declined. The server's message is shown, the order summary stays, and My Tickets has
 * no such trip.
 */
package app.buy;

import static app.buy.BuyApp.findText;
import static app.buy.BuyApp.shown;
import static app.buy.BuyApp.until;
import static app.buy.BuyApp.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.tickets.list.MyTicketsMainFragment;
import app.ui.account.AccountApp;
import stubserver.StubServer;

/** Buying a rail ticket from the Buy screen with the saved card; billing declines unless it is on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class RailPurchaseTest {

    @Test
    public void boughtTicketIsChargedOnceAndShownInMyTickets() {
        HomeActivity activity = BuyApp.boughtRailTicket("11001");

        // BuyApp.texts joins a view's texts with " | ", so the first part is the heading of the
        // purchase-complete screen.
        assertEquals("Thank you for your purchase.", BuyApp.texts(view(activity)).split(" \\| ")[0]);
        JsonObject sent = StubServer.lastData("purchase");
        JsonObject ticket = sent.getAsJsonArray("ticketlist").get(0).getAsJsonObject();
        assertEquals(1, sent.getAsJsonArray("ticketlist").size());
        assertEquals("11001", ticket.get("tt_id").getAsString());
        assertEquals("100", ticket.get("origin").getAsString());
        assertEquals("180", ticket.get("destination").getAsString());
        JsonObject payment = sent.getAsJsonArray("paymentlist").get(0).getAsJsonObject();
        assertEquals("My Visa", payment.get("paymethod_id").getAsString());
        assertEquals("1825", payment.get("amt").getAsString());
        assertEquals("123", payment.get("cvv").getAsString());

        activity.navigateTo(R.id.navigation_mytickets);
        until(activity, () -> shown(activity) instanceof MyTicketsMainFragment && findText(view(activity), "NEWARK PENN to TRENTON") != null);
    }

    @Test
    public void declinedCardShowsTheServerMessageAndStoresNoTicket() {
        HomeActivity activity = BuyApp.toPaymentMethods("11001");
        // No setPaying(true) comes before this call, unlike in the flows that succeed, so the stub
        // server declines the charge.
        BuyApp.payBySavedCard(activity);
        until(activity, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        assertEquals("Your card was declined. No charge was made.", AccountApp.dialogText());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        // Comparing the exact class, rather than using instanceof, confirms that the order summary
        // itself is still shown once the dialog closes.
        assertEquals(OrderSummaryFragment.class, shown(activity).getClass());
        activity.navigateTo(R.id.navigation_mytickets);
        until(activity, () -> shown(activity) instanceof MyTicketsMainFragment);
        assertNull(findText(view(activity), "NEWARK PENN to TRENTON"));
    }
}
