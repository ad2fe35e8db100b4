/*
 * Walks the buy flow from a deep link through the special promotions list, the Six Flags
 * promotion, its origin stop and its event list. It then checks that choosing the event requests
 * fares under the promotion's id. Each tap is followed by an until that waits for both the
 * expected fragment and the label tapped next, since screens and their lists fill in after
 * navigation.
 */
package app.promotions;

import static app.buy.BuyApp.findText;
import static app.buy.BuyApp.shown;
import static app.buy.BuyApp.tap;
import static app.buy.BuyApp.until;
import static app.buy.BuyApp.view;
import static org.junit.Assert.assertEquals;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.busroute.ui.RailOriginFragment;
import app.busroute.ui.ViaStationFragment;
import app.rail.origin.SpecialPromotionsFragment;
import app.buy.SelectTicketFragment;
import app.ui.account.AccountApp;
import app.ui.widgets.NavigationHelper;
import stubserver.StubServer;

/** Buy → special promotion → Six Flags → origin: the promotion's events are listed; an available one asks its fares. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class PromotionsTest {

    @Test
    public void availableEventLeadsToItsFares() {
        HomeActivity activity = AccountApp.signedIn();
        new NavigationHelper().handleDeepLink(activity, "com.ixveno.njtapp/uri/buy");
        until(activity, () -> findText(view(activity), "Special Promotions") != null);
        tap(view(activity), "Special Promotions");
        // The promotion's name appears twice in the flow: first as the promotion row here, later
        // as the event row on the via-station screen.
        until(activity, () -> shown(activity) instanceof SpecialPromotionsFragment && findText(view(activity), "Six Flags Great Adventure") != null);
        tap(view(activity), "Six Flags Great Adventure");
        until(activity, () -> shown(activity) instanceof RailOriginFragment && findText(view(activity), "NEWARK PENN (BUS LANES)") != null);
        tap(view(activity), "NEWARK PENN (BUS LANES)");
        until(activity, () -> shown(activity) instanceof ViaStationFragment && findText(view(activity), "Six Flags Great Adventure") != null);

        tap(view(activity), "Six Flags Great Adventure");
        until(activity, () -> shown(activity) instanceof SelectTicketFragment);
        // The fare request is read from StubServer only after the ticket screen shows; its
        // promotion_id must be 9008.
        assertEquals("9008", StubServer.lastData("get_fare_details").get("promotion_id").getAsString());
    }
}
