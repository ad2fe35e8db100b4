/*
 * Drives the departure board under Robolectric, starting from the home tile tagged "101".
 * openBoard waits for DVMainFragment and takes its first pager page, the station list. It then
 * searches for and taps "New York" and waits until the board fragment is shown, which the tests
 * share. From there the tests use the line filter, a train's stops with its capacity sheet and a
 * trip reminder, and the refresh timed by the "dv_refresh" preference. They also cover the
 * destination search and the nearby-trains page, checking the requests StubServer recorded.
 */
package app.departure.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.Fragments.DepartureVision.DVStationsFragment;
import com.ixveno.njtapp.Fragments.DepartureVision.ZalleLixListFragment;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.DVItem;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.Taps;
import com.ixveno.njtapp.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.viewmodel.DepartureVisionViewModel;

/** Departure board: station list, live board and a train's stops, from the home tile (jobs 1, 2, 4). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class DepartureVisionBoardTest {

    /** Home tile, New York on the station list: the live board. */
    static ZalleLixListFragment openBoard(HomeActivity home) throws Exception {
        // The tile is found by its view tag on the window's decor view.
        home.getWindow().getDecorView().findViewWithTag("101").performClick();
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof DVMainFragment));
        DVStationsFragment stations = (DVStationsFragment) ((DVMainFragment) TestApp.shown(home)).pagerAdapter.getItem(0);
        // The station page's searchView may still be null at this point, so the wait comes first.
        assertTrue(TestApp.waitFor(() -> stations.searchView != null));
        stations.searchView.setQuery("New York", false);
        View list = stations.getView().findViewById(R.id.recvw_station_list);
        // The row exists only after the filtered list is laid out, so it is awaited before the
        // tap.
        assertTrue(TestApp.waitFor(() -> Taps.find(list, "New York") != null));
        Taps.tap(list, "New York");
        // The station tap fetches a token, the banners and then the board.
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof ZalleLixListFragment));
        ZalleLixListFragment board = (ZalleLixListFragment) TestApp.shown(home);
        return board;
    }

    @Test
    public void stationTapShowsTheBoardAndATrainTapShowsItsStops() throws Exception {
        HomeActivity home = TestApp.home();
        ZalleLixListFragment board = openBoard(home);
        RecyclerView trains = board.getView().findViewById(R.id.recvw_dv_trains_list);
        assertTrue(trains.getAdapter().getItemCount() > 0);
        // Only the start of the label is compared, against the last_updated string.
        assertTrue(((TextView) board.getView().findViewById(R.id.tv_last_updated)).getText().toString()
                .startsWith(home.getString(R.string.last_updated)));

        // The line filter keeps the board to one line, and the choice in the view model.
        board.getView().findViewById(R.id.img_filter).performClick();
        RecyclerView lines = board.filterPopup.getContentView().findViewById(R.id.notificationlist);
        // The click on the next line needs the view holder at position 1 bound in the popup's
        // list.
        TestApp.waitFor(() -> lines.findViewHolderForAdapterPosition(1) != null);
        lines.findViewHolderForAdapterPosition(1).itemView.performClick();
        String line = board.filterLines.get(1);
        // ViewModelProvider on the activity gives the activity-scoped instance. The board shares
        // that instance, so the filter choice shows up in stationName.
        DepartureVisionViewModel model = new androidx.lifecycle.ViewModelProvider(home).get(DepartureVisionViewModel.class);
        assertEquals(line, model.stationName);
        DVItem train = null;
        // Items of message type 0 are trains. Each must carry the chosen line, and train ends up
        // as the last of them.
        for (DVItem item : board.trainsAdapter.items) {
            if (item.getMsgType() == 0) {
                assertEquals(line, item.getLineAbbrevation());
                train = item;
            }
        }
        board.onTrainItemClick(train);
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof DvStopsMainFragment));
        RecyclerView stops = TestApp.shown(home).getView().findViewById(R.id.recvw_dv_stops_list);
        assertTrue(TestApp.waitFor(() -> stops.getAdapter() != null && stops.getAdapter().getItemCount() > 1));
        // The capacity sheet: the train's cars and the captions of the DVStops/TrainCapacity resource.
        TextView capacity = TestApp.shown(home).getView().findViewById(R.id.bottomsheet_header_name);
        // The sheet's header is built from the train id of the tapped row.
        assertEquals("How full is train #" + train.getTrainID(), capacity.getText().toString());
        assertEquals("Plenty of seats", ((TextView) TestApp.shown(home).getView().findViewById(R.id.percent_30)).getText().toString());
        assertTrue(((RecyclerView) TestApp.shown(home).getView().findViewById(R.id.cars_list_view)).getAdapter().getItemCount() > 0);

        // A tap on the train's last stop, confirmed, sets geofence reminders for the trip (job 5).
        org.robolectric.Shadows.shadowOf(home.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // The last child is the train's last stop only once the rows are laid out, hence the wait.
        assertTrue(TestApp.waitFor(() -> stops.getChildCount() > 1));
        stops.getChildAt(stops.getChildCount() - 1).performClick();
        assertTrue(TestApp.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null));
        android.app.Dialog pin = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) pin).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // REMINDERS reads "" until a reminder is saved, and a saved one carries a latLng entry.
        assertTrue(TestApp.waitFor(() -> home.getSharedPreferences("ReminderRepository", 0).getString("REMINDERS", "").contains("latLng")));
        // Setting the reminder leaves the chosen train in the view model, with stopName holding
        // its line abbreviation.
        assertEquals(train.getTrainID(), model.train.getTrainID());
        assertEquals(train.getLineAbbrevation(), model.stopName);
    }

    @Test
    public void aTrainsStopsReloadWhenTheRefreshMinutesAreUp() throws Exception {
        HomeActivity home = TestApp.home();
        ZalleLixListFragment board = openBoard(home);
        DVItem train = null;
        for (DVItem item : board.trainsAdapter.items) {
            // train keeps the first train-type item, whereas the filter test keeps the last.
            if (item.getMsgType() == 0 && train == null) {
                train = item;
            }
        }
        board.onTrainItemClick(train);
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof DvStopsMainFragment));
        // The server's configuration sets "dv_refresh" in minutes; once they are up the stops reload.
        int minutes = Integer.parseInt(app.common.utils.AppPrefs.getStringPref(home, "dv_refresh"));
        assertTrue(minutes > 1);
        // Clearing the recorded requests means only a request sent during the wait below can
        // satisfy the check.
        stubserver.StubServer.clearRequests();
        // idleFor moves the main looper's clock forward by the refresh minutes and runs the posts
        // that fall due in that span, among them the timed reload.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(minutes));
        assertTrue(TestApp.waitFor(() -> stubserver.StubServer.lastRequest("getTrainStops") != null));
    }

    @Test
    public void theBoardKeepsRefreshingAfterAnUnreadableReply() throws Exception {
        HomeActivity home = TestApp.home();
        ZalleLixListFragment board = openBoard(home);
        // The countdown has run out and sent its refresh, whose reply could not be read.
        board.refreshHandler.removeCallbacksAndMessages(null);
        // onUiAction receives a DEPARTURE_VISION reply with null data, the unreadable reply
        // described above.
        board.onUiAction(0, app.request.handler.ApiRequestType.DEPARTURE_VISION, null);
        int minutes = Integer.parseInt(app.common.utils.AppPrefs.getStringPref(home, "dv_refresh"));
        stubserver.StubServer.clearRequests();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(minutes));
        // A getTrainSchedule request within the refresh minutes shows that the countdown was
        // restarted.
        assertTrue(TestApp.waitFor(() -> stubserver.StubServer.lastRequest("getTrainSchedule") != null));
    }

    @Test
    public void destinationRowFindsTheTripsToAStation() throws Exception {
        HomeActivity home = TestApp.home();
        ZalleLixListFragment board = openBoard(home);
        // The board's first row picks a destination.
        Taps.tap(board.getView().findViewById(R.id.recvw_dv_trains_list), "Select Destination");
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof DestinationListFragment));
        ((android.widget.SearchView) TestApp.shown(home).getView().findViewById(R.id.search_station)).setQuery("Trenton", false);
        View list = TestApp.shown(home).getView().findViewById(R.id.recvw_station_list);
        assertTrue(TestApp.waitFor(() -> Taps.find(list, "Trenton") != null));
        Taps.tap(list, "Trenton");
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof DestinationTripResultsFragment));
        RecyclerView legs = TestApp.shown(home).getView().findViewById(R.id.recvw_sc_trips_list);
        assertTrue(legs.getAdapter().getItemCount() > 0);
        // lastRequest returns the recorded request's fields. The route query must carry the codes
        // NY and TR for the two stations chosen, and the query is printed if it does not.
        String query = stubserver.StubServer.lastRequest("getDepartureRoute").get("query");
        assertTrue(query, query.contains("from=NY") && query.contains("to=TR"));
    }

    @Test
    public void trainsNearMeAreListedForTheLastLocation() throws Exception {
        HomeActivity home = TestApp.home();
        org.robolectric.Shadows.shadowOf(home.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager locations = (android.location.LocationManager) home.getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        // The device stands where a train of the timetable is now (the whole line in reach).
        java.net.URL all = new java.net.URL("https://dv.service.example/api/DepartureVision/getNearTrains"
                + "?username=API_USER_PLACEHOLDER&password=API_PASSWORD_PLACEHOLDER&lat=40.5&lng=-74.3&radius=100000");
        // Reads a nearby-trains list over a wide radius from the same service the app calls, and
        // places the device at the first train's LAT and LON.
        org.json.JSONObject train = new org.json.JSONObject(new String(all.openStream().readAllBytes())).getJSONArray("Train").getJSONObject(0);
        here.setLatitude(Double.parseDouble(train.getString("LAT")));
        here.setLongitude(Double.parseDouble(train.getString("LON")));
        here.setTime(System.currentTimeMillis());
        org.robolectric.Shadows.shadowOf(locations).setLocationEnabled(true);
        org.robolectric.Shadows.shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // Location and the GPS provider are switched on, and the fix becomes the last known
        // location that the nearby page uses.
        org.robolectric.Shadows.shadowOf(locations).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);
        home.getWindow().getDecorView().findViewWithTag("101").performClick();
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof DVMainFragment));
        DVMainFragment main = (DVMainFragment) TestApp.shown(home);
        // Page 1 of the pager is the nearby-trains list.
        main.viewPager.setCurrentItem(1);
        NearbyTrainsFragment nearby = (NearbyTrainsFragment) main.pagerAdapter.getItem(1);
        assertTrue(TestApp.waitFor(() -> nearby.trains != null && nearby.trains.size() > 1));
        // Index 1, not 0, holds the train taken from the service.
        assertEquals(train.getString("TRAIN_ID"), nearby.trains.get(1).train.trainId);
        // The app's own request asks for radius=1000, much narrower than the 100000 used above.
        assertTrue(stubserver.StubServer.lastRequest("getNearTrains").get("query").contains("radius=1000"));
    }
}
