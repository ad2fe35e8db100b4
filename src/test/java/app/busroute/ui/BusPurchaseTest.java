/*
 * Robolectric tests that drive the signed-in app from the Buy deep link along the bus purchase
 * paths: route and zone, origin and destination stops found by search, the trip planner from a
 * simulated GPS fix, and the promotions list. Each test taps visible texts or view ids and waits
 * on a screen class and text through the RiderScreens helpers, which act on the activity kept in
 * the static RiderScreens.home. Assertions read both the screens and what StubServer recorded of
 * the app's requests. Billing is switched on in StubServer before the one purchase is paid. The
 * h1600dp qualifier gives the tests a screen 1600dp tall.
 */
package app.busroute.ui;

import static app.telvaren.RiderScreens.shown;
import static app.telvaren.RiderScreens.tap;
import static app.telvaren.RiderScreens.text;
import static app.telvaren.RiderScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.SearchView;

import com.google.gson.JsonObject;
import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.Fragments.BusPurchase.BusDestStationFragment;
import com.ixveno.njtapp.Fragments.BusPurchase.BusOrgStationFragment;
import com.ixveno.njtapp.Fragments.WelleNia.TPOptionsFragment;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.buy.BuyApp;
import app.buy.BuyFragment;
import app.buy.FareDetailAdapter;
import app.buy.PaymentTypeFragment;
import app.buy.PurchaseCompleteFragment;
import app.buy.SelectTicketFragment;
import app.profile.UserProfileFragment;
import app.profile.UserProfileTest;
import app.rail.origin.SpecialPromotionsFragment;
import app.telvaren.RiderScreens;
import app.tickets.list.MyTicketsMainFragment;
import app.ui.account.AccountApp;
import app.ui.widgets.NavigationHelper;
import stubserver.StubServer;

/** The buy screen's bus menu (by stops, by route and zone, by trip plan) and its special promotions, signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class, qualifiers = "h1600dp")
public class BusPurchaseTest {

    /**
     * Signs in and stores the activity in RiderScreens.home, which the static helpers and later
     * steps such as payBySavedCard and navigateTo use. It then opens Buy by deep link and taps the
     * product once its text is on the Buy screen.
     */
    static void openBuy(String product) throws Exception {
        RiderScreens.home = AccountApp.signedIn();
        new NavigationHelper().handleDeepLink(RiderScreens.home, "com.ixveno.njtapp/uri/buy");
        until(BuyFragment.class, product);
        tap(product);
    }

    @Test
    public void aRouteAndZoneLeadToItsFares() throws Exception {
        openBuy("Bus");
        until(BusPurchaseOptionsFragment.class, "Route and Zone");
        shown().getView().findViewById(R.id.bus_purchase_rtzone).performClick();
        until(RouteListFragment.class, "WEST ORANGE - NEW YORK");
        tap("1");
        until(BusRouteTariffFragment.class, "MONTHLY");
        tap("ONE WAY");
        until(ZoneSelectionFragment.class, "Select Zones");
        tap("Select Tickets");
        SelectTicketFragment fares = until(SelectTicketFragment.class, "");
        // Waits for fare rows to be laid out first: noneMatch on a still-empty fareDetails list
        // would return true and pass without checking anything.
        until(() -> fares.fareRecycler.getChildCount() > 0);
        assertTrue(fares.fareDetails.stream().noneMatch(f -> f.getmTicketId().equals("24701")));
    }

    @Test
    public void aRiderOfAnotherZipCodeFindsTheRoutesAndTheirMonthlyPass() throws Exception {
        RiderScreens.home = AccountApp.signedIn();
        UserProfileFragment profile = UserProfileTest.openProfile(RiderScreens.home);
        // Waits until the loaded profile shows the seed account's 07102, so the new code is typed
        // over a loaded profile.
        until(() -> "07102".equals(profile.postalCodeField.getText().toString()));
        profile.postalCodeField.setText("07302");
        profile.updateButton.performClick();
        // The toast confirms the update before Buy is opened, so the route list and the monthly
        // fare are reached with 07302 on the profile.
        until(() -> "Profile updated".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        new NavigationHelper().handleDeepLink(RiderScreens.home, "com.ixveno.njtapp/uri/buy");
        tap("Bus");
        until(BusPurchaseOptionsFragment.class, "Route and Zone");
        shown().getView().findViewById(R.id.bus_purchase_rtzone).performClick();
        until(RouteListFragment.class, "WEST ORANGE - NEW YORK");
        tap("101");
        tap("MONTHLY");
        until(ZoneSelectionFragment.class, "Select Zones");
        tap("Select Tickets");
        SelectTicketFragment fares = until(SelectTicketFragment.class, "Monthly - 1 Zone(s)");
        until(() -> fares.fareRecycler.getChildCount() > 0);
        // text() is the failure message, so a miss reports what the fares screen showed.
        assertTrue(text(), text().contains("Monthly Adult"));
    }

    @Test
    public void stopsPickedByNameBuyABusTicketShownInMyTickets() throws Exception {
        searchOriginStops("valley");
        tap("MAIN ST AT VALLEY RD WEST ORANGE");
        tap("BROAD ST STATION NEWARK");
        SelectTicketFragment fares = until(SelectTicketFragment.class, "One Way - 2 Zone(s)");
        until(() -> fares.fareRecycler.getChildCount() > 0);
        ((FareDetailAdapter.FareDetailViewHolder) fares.fareRecycler.findViewHolderForAdapterPosition(0)).plusButton.performClick();
        // Waits for Pay to become enabled after the plus adds one ticket of the first fare.
        until(() -> fares.payButton.isEnabled());
        fares.payButton.performClick();
        until(PaymentTypeFragment.class, "My Visa");
        // Billing is switched on in StubServer before the saved card is used, as
        // BuyApp.paidBySavedCard also does. payBySavedCard returns while the purchase is still
        // under way, hence the wait for the purchase-complete screen.
        StubServer.setPaying(true);
        BuyApp.payBySavedCard(RiderScreens.home);
        until(PurchaseCompleteFragment.class, "Thank you for your purchase.");

        // lastData("purchase") is the JSON body the app sent for the purchase; its first
        // ticketlist entry is the one ticket bought.
        JsonObject sent = StubServer.lastData("purchase");
        JsonObject ticket = sent.getAsJsonArray("ticketlist").get(0).getAsJsonObject();
        assertEquals("2", sent.get("product_id").getAsString());
        assertEquals("21001", ticket.get("tt_id").getAsString());
        assertEquals("MAIN ST AT VALLEY RD WEST ORANGE", ticket.get("origin_text").getAsString());
        assertEquals("BROAD ST STATION NEWARK", ticket.get("destination_text").getAsString());
        // 275 is the $ 2.75 that aPlannedTripsBusRideOpensItsFares reads on the same first fare
        // for this origin and destination, sent without the point: one ticket at 2.75 gives 275.
        assertEquals("275", sent.getAsJsonArray("paymentlist").get(0).getAsJsonObject().get("amt").getAsString());
        RiderScreens.home.navigateTo(R.id.navigation_mytickets);
        // The bought ride then appears in My Tickets under its type and route 101.
        until(MyTicketsMainFragment.class, "One Way Adult; Route: 101");
    }

    /** Opens the bus origin stops from Buy and narrows them to those whose name holds the given text. */
    private static void searchOriginStops(String name) throws Exception {
        openBuy("Bus");
        until(BusPurchaseOptionsFragment.class, "Origin and Destination");
        shown().getView().findViewById(R.id.bus_purchase_orgdest).performClick();
        // Waits for the unfiltered list, which holds the bus terminal, before any search text is
        // typed.
        until(BusOrgStationFragment.class, "PORT AUTHORITY BUS TERMINAL");
        ((SearchView) shown().getView().findViewById(R.id.search_station)).setQuery(name, false);
        // setQuery with submit false filters as typing would; the terminal dropping out of the
        // screen text shows the filter has applied.
        until(() -> !text().contains("PORT AUTHORITY"));
    }

    @Test
    public void aStopSearchMatchingNoFavoriteShowsNoFavoriteHeader() throws Exception {
        searchOriginStops("valley");
        // A search whose matches hold no favourite shows no Favorite header; the same is checked
        // on the destination list after searching broad.
        assertNull(text(), RiderScreens.find(shown().getView(), "Favorite"));
        tap("MAIN ST AT VALLEY RD WEST ORANGE");
        // Picking the origin opens the destination list, which again starts unfiltered with the
        // terminal.
        until(BusDestStationFragment.class, "PORT AUTHORITY BUS TERMINAL");
        ((SearchView) shown().getView().findViewById(R.id.search_station)).setQuery("broad", false);
        until(() -> !text().contains("PORT AUTHORITY"));
        assertNull(text(), RiderScreens.find(shown().getView(), "Favorite"));
    }

    /** From the device's position, the bus trip planner to the destination place, planned with the default options. */
    static void planTripFrom(double latitude, double longitude, String destination) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted on the shadowed application so the app may read
        // the fix set below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // Gives the fix the current time instead of Location's default time of zero.
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With the GPS provider enabled, the shadow LocationManager takes this fix as that
        // provider's location.
        shadowOf(lm).simulateLocation(here);
        openBuy("Bus");
        until(BusPurchaseOptionsFragment.class, "Trip Planner");
        shown().getView().findViewById(R.id.btn_trip_planer).performClick();
        until(BuyPlanTripFragment.class, "Select Destination");
        tap("Select Destination");
        // The destination chooser opens as a dialog, so its search view and rows are looked up in
        // the latest dialog's window, not in the shown fragment.
        Dialog places = ShadowDialog.getLatestDialog();
        ((SearchView) places.findViewById(R.id.search_station)).setQuery(destination, false);
        until(() -> RiderScreens.find(places.getWindow().getDecorView(), destination) != null);
        View row = RiderScreens.find(places.getWindow().getDecorView(), destination);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        until(BuyPlanTripFragment.class, destination);
        // The same button id on the planner screen now requests the plan to the chosen
        // destination.
        shown().getView().findViewById(R.id.btn_trip_planer).performClick();
    }

    @Test
    public void aTripPlanFromHereListsItsItineraries() throws Exception {
        planTripFrom(40.734223, -74.164550, "TRENTON");
        until(() -> text().contains("Trenton Transit Center"));
        // The request carries the fix as latitude,longitude; -74.164550 appears as -74.16455, the
        // text Java's Double.toString gives for that value.
        assertEquals("40.734223,-74.16455", StubServer.lastRequest("plantrip").get("TravelFromLatLong"));
    }

    @Test
    public void anArriveByTimeChosenInTheTripOptionsIsSentWithThePlan() throws Exception {
        planTripFrom(40.734223, -74.164550, "TRENTON");
        until(() -> text().contains("Trenton Transit Center"));
        shown().getView().findViewById(R.id.tv_departAt).performClick();
        until(TPOptionsFragment.class, "TRENTON").getView().findViewById(R.id.tv_time).performClick();
        // The time choice is a PopupMenu; its listener is called with the arrive-by item, as a tap
        // on that item would call it.
        PopupMenu times = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(times).getOnMenuItemClickListener().onMenuItemClick(times.getMenu().findItem(R.id.arrive_by_opt));
        shown().getView().findViewById(R.id.btn_get_schedules).performClick();
        // Back on the planner, which shows Trip Options, the plan is requested again with the
        // changed option.
        until(BuyPlanTripFragment.class, "Trip Options").getView().findViewById(R.id.btn_trip_planer).performClick();
        // The new plan request's time field holds A once arrive by is chosen.
        until(() -> "A".equals(StubServer.lastRequest("plantrip").get("time")));
    }

    @Test
    public void aPlannedTripsBusRideOpensItsFares() throws Exception {
        // from the West Orange stop of route 101 to Newark Broad St, near its Broad St Station stop
        planTripFrom(40.793230, -74.257300, "NEWARK BROAD STREET");
        tap("Branch Brook Park");
        // a light-rail itinerary has no bus ride to buy
        assertEquals("This trip has no bus ride with a fare to buy.", AccountApp.dialogText());
        // Dismissing the dialog leaves the itinerary list in place, so the bus itinerary can be
        // tapped next.
        AccountApp.clickPositive();
        tap("MAIN ST AT VALLEY RD WEST ORANGE");
        SelectTicketFragment fares = until(SelectTicketFragment.class, "One Way - 2 Zone(s)");
        until(() -> fares.fareRecycler.getChildCount() > 0);
        // The purchase model takes its stops from the itinerary's bus ride; they are the same two
        // stops picked by name in the stops test.
        assertEquals("MAIN ST AT VALLEY RD WEST ORANGE", fares.purchaseModel.originStop.name);
        assertEquals("BROAD ST STATION NEWARK", fares.purchaseModel.destinationStop.name);
        // $ 2.75 is the first fare's price for these stops; the stops test sees it sent as 275.
        assertEquals("$ 2.75", ((FareDetailAdapter.FareDetailViewHolder) fares.fareRecycler.findViewHolderForAdapterPosition(0)).price.getText().toString());
    }

    @Test
    public void aPromotionOpensItsOwnStationChoice() throws Exception {
        openBuy("Special Promotions");
        until(SpecialPromotionsFragment.class, "Six Flags Great Adventure");
        // The promotions list shows the beach package alongside the one tapped next.
        assertTrue(text(), text().contains("Shore Beach Package"));
        tap("Six Flags Great Adventure");
        // the Six Flags package (9008) starts from its two bus terminals
        until(RailOriginFragment.class, "NEW YORK (PABT)");
        // The second terminal is listed with the first on the package's origin screen.
        assertTrue(text(), text().contains("NEWARK PENN (BUS LANES)"));
    }
}
