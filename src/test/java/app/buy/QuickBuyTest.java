/*
 * Buys rail ticket 11001, returns to the buy screen by deep link, and taps the first quick-buy
 * entry by its origin-destination text. The stub server's request log is cleared before the tap,
 * so the fare request awaited afterwards can only come from the quick buy. That request must carry
 * product 1 and the same origin and destination as the original purchase.
 */
package app.buy;

import static app.buy.BuyApp.shown;
import static app.buy.BuyApp.until;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.widgets.NavigationHelper;
import stubserver.StubServer;

/** Quick re-buy: tapping the rail ticket bought before on the buy screen asks the server for the fares of the same trip. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class, qualifiers = "h1600dp")
public class QuickBuyTest {

    @Test
    public void earlierRailTicketIsPricedAgain() {
        HomeActivity activity = BuyApp.boughtRailTicket("11001");
        new NavigationHelper().handleDeepLink(activity, "com.ixveno.njtapp/uri/buy");
        // The wait needs the recycler to exist and to hold a child, since the tap below reads the
        // view holder at position 0.
        until(activity, () -> shown(activity) instanceof BuyFragment && ((BuyFragment) shown(activity)).quickBtmBuyRecycler != null
                && ((BuyFragment) shown(activity)).quickBtmBuyRecycler.getChildCount() > 0);
        BuyFragment buy = (BuyFragment) shown(activity);
        // The original fare request is saved first because clearing the requests drops it.
        JsonObject bought = StubServer.lastData("get_fare_details");
        StubServer.clearRequests();
        BuyApp.tap(buy.quickBtmBuyRecycler, ((QuickBuyAdapter.TicketViewHolder) buy.quickBtmBuyRecycler
                .findViewHolderForAdapterPosition(0)).orgDestText.getText().toString());
        until(activity, () -> StubServer.lastData("get_fare_details") != null);

        JsonObject sent = StubServer.lastData("get_fare_details");
        assertEquals("1", sent.get("product_id").getAsString());
        assertEquals(bought.get("origin"), sent.get("origin"));
        assertEquals(bought.get("destination"), sent.get("destination"));
        // The purchase state the buy screen keeps is filled from the same earlier trip.
        assertEquals("TRENTON", buy.mPurchaseState.destinationText);
    }
}
