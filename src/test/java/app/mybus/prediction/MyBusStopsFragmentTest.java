/*
 * Exercises the bus prediction flow under Robolectric: choosing a route, a direction and a stop;
 * entering or scanning a stop number; and the nearby tab, fed by a faked last known location. Each
 * step clicks through the UI and waits with TestApp.waitFor for the next fragment or view. It then
 * checks what the stub server last recorded for the named call. The first test follows an arrival
 * to its trip stops, and checks the passenger-load caption and a theme text colour. The second
 * pops back to the Stop tab between the typed lookup and the scanned one.
 */
package app.mybus.prediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.Taps;
import com.ixveno.njtapp.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** MyBus: a route, its direction, its stops and a stop's predictions, from the home tile (jobs 7, 8). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class MyBusStopsFragmentTest {

    @Test
    public void routeDirectionAndStopOpenThePredictions() throws Exception {
        HomeActivity home = TestApp.home();
        // The view tagged "102" opens MyBusMainFragment.
        home.getWindow().getDecorView().findViewWithTag("102").performClick();
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof MyBusMainFragment));
        // The routes tab is item 0 of the tabs adapter, and its view is searched for the route's
        // visible name.
        View routes = ((MyBusMainFragment) TestApp.shown(home)).tabsAdapter.getItem(0).getView();
        assertTrue(TestApp.waitFor(() -> Taps.find(routes, "West Orange") != null));
        Taps.tap(routes, "West Orange");
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof MyBusDirectionFragment));
        // Checked as soon as the direction fragment shows, so the getBusDirections request has
        // already been recorded by then.
        assertTrue(StubServer.lastRequest("getBusDirections").get("query").contains("101"));
        View directions = TestApp.shown(home).getView().findViewById(R.id.recyvw_tariff_types);
        assertTrue(TestApp.waitFor(() -> Taps.find(directions, "New York") != null));
        Taps.tap(directions, "New York");
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof MyBusStopsFragment));
        View stops = TestApp.shown(home).getView().findViewById(R.id.recvw_station_list);
        // The stop name is matched as exact visible text in the stop list.
        assertTrue(TestApp.waitFor(() -> Taps.find(stops, "MAIN ST AT DAY ST") != null));

        Taps.tap(stops, "MAIN ST AT DAY ST");
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof MyBusPredictionFragment));
        assertTrue(StubServer.lastRequest("getBusDataByDirection").get("query").contains("20012"));
        TextView title = TestApp.shown(home).getView().findViewById(R.id.tv_route_name);
        // The title is matched case-sensitively against an upper-case part of the route name.
        assertTrue(title.getText().toString(), title.getText().toString().contains("ORANGE"));
        androidx.recyclerview.widget.RecyclerView arrivals = TestApp.shown(home).getView().findViewById(R.id.recvw_my_bus_prediction);
        assertTrue(arrivals.getAdapter().getItemCount() > 0);

        // The listed buses' passenger load (GetMyBusPassengerLoadHandler) captions their rows.
        assertTrue(TestApp.waitFor(() -> arrivals.findViewHolderForAdapterPosition(0) != null));
        // The first arrival's bus number must appear in the vid parameter of the getVehicles
        // request, which ties the load lookup to the listed buses.
        String bus = ((MyBusPredictionsRecyclerViewAdapter.RecyclerViewHolder) arrivals.findViewHolderForAdapterPosition(0)).trip.getBusNo();
        // getVehicles is awaited on its own, because the load request is sent after the
        // predictions are shown.
        assertTrue(TestApp.waitFor(() -> StubServer.lastRequest("getVehicles") != null));
        assertTrue(StubServer.lastRequest("getVehicles").get("vid").contains(bus));
        // The caption is awaited until it is shown, then it must equal exactly one of three load
        // labels.
        assertTrue(TestApp.waitFor(() -> ((MyBusPredictionsRecyclerViewAdapter.RecyclerViewHolder) arrivals.findViewHolderForAdapterPosition(0)).seatsStatusText.isShown()));
        TextView seats = ((MyBusPredictionsRecyclerViewAdapter.RecyclerViewHolder) arrivals.findViewHolderForAdapterPosition(0)).seatsStatusText;
        assertTrue(seats.getText().toString(), java.util.Arrays.asList("Many seats", "Some seats", "Full").contains(seats.getText().toString()));

        // An arrival's tap shows the stops of its trip.
        assertTrue(TestApp.waitFor(() -> arrivals.findViewHolderForAdapterPosition(0) != null));
        // The origin trip number is read before the tap and matched against the tripNumber
        // parameter of getTripStops.
        String trip = ((MyBusPredictionsRecyclerViewAdapter.RecyclerViewHolder) arrivals.findViewHolderForAdapterPosition(0)).trip.getOrigtatripno();
        arrivals.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof DvStopsListFragment));
        androidx.recyclerview.widget.RecyclerView tripStops = ((DvStopsListFragment) TestApp.shown(home)).stopsList;
        // The adapter can be null just after the fragment shows, and more than one stop is
        // required.
        assertTrue(TestApp.waitFor(() -> tripStops.getAdapter() != null && tripStops.getAdapter().getItemCount() > 1));
        assertEquals(trip, StubServer.lastRequest("getTripStops").get("tripNumber"));
        // Its captions take the theme's text colour.
        assertEquals(app.common.client.ApiClient.resolveColorAttr(home, R.attr.primaryTextColor),
                ((DvStopsListFragment) TestApp.shown(home)).stopsText.getCurrentTextColor());
    }

    @Test
    public void typedAndScannedStopNumbersOpenTheirPredictions() throws Exception {
        HomeActivity home = TestApp.home();
        home.getWindow().getDecorView().findViewWithTag("102").performClick();
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof MyBusMainFragment));
        MyBusMainFragment main = (MyBusMainFragment) TestApp.shown(home);
        // Switches the pager to item 2 before reading that page's view. The wait below requires
        // the page to be shown, not merely created.
        main.viewPager.setCurrentItem(2);
        View stopTab = main.tabsAdapter.getItem(2).getView();
        assertTrue(TestApp.waitFor(() -> stopTab != null && stopTab.isShown()));
        // The stop number goes into the main fragment's search view, and the Stop tab's own button
        // submits it.
        main.searchView.setQuery("20012", false);
        stopTab.findViewById(R.id.btn_search_stops).performClick();
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof MyBusPredictionFragment));
        assertTrue(StubServer.lastRequest("getBusData").get("query").contains("stop=20012"));

        // Back on the Stop tab, its QR scan (pref enable_mybus_qrcode) hands a stop number back.
        home.getSupportFragmentManager().popBackStack();
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof MyBusMainFragment
                && ((MyBusMainFragment) TestApp.shown(home)).viewPager.getCurrentItem() == 2));
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home).getView().findViewById(R.id.btn_scan_code_norm) != null
                && TestApp.shown(home).getView().findViewById(R.id.btn_scan_code_norm).isShown()));
        TestApp.shown(home).getView().findViewById(R.id.btn_scan_code_norm).performClick();
        // The scan button starts an activity for a result. The test reads that intent from the
        // shadow instead of running the scanner.
        android.content.Intent scan = org.robolectric.Shadows.shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(com.ixveno.njtapp.Fragments.MyBus.BarcodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned stop number is handed back in the "data" extra with RESULT_OK. It must start
        // a new lookup with that stop.
        org.robolectric.Shadows.shadowOf(home).receiveResult(scan, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("data", "20011"));
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof MyBusPredictionFragment));
        assertTrue(StubServer.lastRequest("getBusData").get("query").contains("stop=20011"));
    }

    @Test
    public void nearbyTabListsTheStopsAroundTheLastLocation() throws Exception {
        HomeActivity home = TestApp.home();
        // Grants both location permissions and enables GPS with a last known location, so the
        // nearby tab can read a position without a live fix.
        org.robolectric.Shadows.shadowOf(home.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager locations = (android.location.LocationManager) home.getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(40.7712);
        here.setLongitude(-74.2329);
        // The fix is stamped with the current time.
        here.setTime(System.currentTimeMillis());
        org.robolectric.Shadows.shadowOf(locations).setLocationEnabled(true);
        org.robolectric.Shadows.shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        org.robolectric.Shadows.shadowOf(locations).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);
        home.getWindow().getDecorView().findViewWithTag("102").performClick();
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof MyBusMainFragment));
        MyBusMainFragment main = (MyBusMainFragment) TestApp.shown(home);
        // The nearby page is pager item 1. Its fragment is taken from the tabs adapter, because
        // the fragment shown is MyBusMainFragment.
        main.viewPager.setCurrentItem(1);
        MyBusNearByFragment nearby = (MyBusNearByFragment) main.tabsAdapter.getItem(1);
        // A bus token first, then the stops within 500 m.
        assertTrue(TestApp.waitFor(() -> nearby.adapter != null && nearby.adapter.getItemCount() > 0));
        assertTrue(TestApp.waitFor(() -> Taps.find(nearby.getView(), "MAIN ST AT DAY ST") != null));
        // The radius is compared as the string "500", the form in which the getLocations request
        // recorded it.
        assertEquals("500", StubServer.lastRequest("getLocations").get("radius"));
    }
}
