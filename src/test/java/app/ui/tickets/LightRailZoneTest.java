/*
 * Buys a light-rail ticket through the tariff and zone screens, with fares and purchase served by
 * the stub. BuyApp.toLightRailTariffs opens the line's tariff list, and picking ONE WAY or MONTHLY
 * opens ZoneSelectionFragment, whose select button requests the fare details. The one-way test
 * raises the zone count to two and pays for the first fare. It then checks the request fields, the
 * charged amount and the My Tickets entry. The monthly test checks the fares it lists.
 */
package app.ui.tickets;

import static app.buy.BuyApp.findText;
import static app.buy.BuyApp.shown;
import static app.buy.BuyApp.tap;
import static app.buy.BuyApp.until;
import static app.buy.BuyApp.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.buy.BuyApp;
import app.buy.SelectTicketFragment;
import stubserver.StubServer;

/** Buy → Light Rail → a line with a one-way and a monthly tariff → one way → two zones with plus → its fares, bought. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class LightRailZoneTest {

    @Test
    public void riderPicksTheTariffAndTheZoneCount() {
        // the shipped tariff: the Newark line sells monthly passes too and one-way rides of one or two zones
        HomeActivity activity = BuyApp.toLightRailTariffs();
        // The MONTHLY entry showing means the tariff list has loaded.
        until(activity, () -> findText(view(activity), "MONTHLY") != null);
        tap(view(activity), "ONE WAY");
        // The fragment and its view appear on a later looper pass, so both are waited for before
        // the cast.
        until(activity, () -> shown(activity) instanceof ZoneSelectionFragment && shown(activity).getView() != null);
        ZoneSelectionFragment zones = (ZoneSelectionFragment) shown(activity);
        // The count starts at one; a single plus makes two.
        assertEquals("1", zones.selectedZoneText.getText().toString());
        zones.plusButton.performClick();
        assertEquals("2", zones.selectedZoneText.getText().toString());
        view(activity).findViewById(R.id.btn_select_tickets).performClick();
        BuyApp.paidForFirstFare(activity);

        // The chosen count of two reaches get_fare_details as no_of_zones.
        assertEquals("2", StubServer.lastData("get_fare_details").get("no_of_zones").getAsString());
        assertEquals("7", StubServer.lastData("get_fare_details").get("fare_table_no").getAsString());
        // two zones cost twice the one-zone ride (225) and My Tickets names the span bought
        assertEquals("450", StubServer.lastData("purchase").getAsJsonArray("paymentlist").get(0).getAsJsonObject().get("amt").getAsString());
        activity.navigateTo(R.id.navigation_mytickets);
        until(activity, () -> findText(view(activity), "2 Zones (INTRASTATE)") != null);
    }

    @Test
    public void monthlyOpensItsZonesAndFares() {
        HomeActivity activity = BuyApp.toLightRailTariffs();
        until(activity, () -> findText(view(activity), "MONTHLY") != null);
        tap(view(activity), "MONTHLY");
        until(activity, () -> shown(activity) instanceof ZoneSelectionFragment && shown(activity).getView() != null);
        view(activity).findViewById(R.id.btn_select_tickets).performClick();
        // Waits until the fare list is filled, not just shown.
        until(activity, () -> shown(activity) instanceof SelectTicketFragment && !((SelectTicketFragment) shown(activity)).fareDetails.isEmpty());

        assertEquals("4", StubServer.lastData("get_fare_details").get("tariff_type").getAsString());
        // Every listed monthly fare belongs to the same ticket id.
        assertTrue(((SelectTicketFragment) shown(activity)).fareDetails.stream().allMatch(f -> f.getmTicketId().equals("84701")));
    }
}
