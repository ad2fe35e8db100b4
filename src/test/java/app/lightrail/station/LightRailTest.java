/*
 * Drives the light-rail screens from the home screen under Robolectric, and checks both what each
 * screen shows and what the stub server received. Helpers open the station list from a home tile,
 * walk the schedule search through the origin, destination and options screens, read a station's
 * stored favourite flag, and find a station's attached row. The tests chain these helpers. Every
 * step waits with TestApp.waitFor for the next fragment or row before touching it, because screens
 * and rows appear only after the click is handled. The favourite tests sign in and return to the
 * home destination first, so the home tiles are there to click.
 */
package app.lightrail.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.Fragments.MyLightRail.MyLRPredictionsListFragment;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.Taps;
import com.ixveno.njtapp.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.token.callbacks.LightRailOrgFragment;
import app.ui.account.AccountApp;

/** My Light Rail, from the home tile: a station's predictions, and its favourite flag (jobs 10, 11); light-rail schedules. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class LightRailTest {

    /**
     * Clicks the view tagged "103", waits for LightRailOrgFragment, then waits until adapter
     * position 1 has a bound holder, so callers can click position 1 at once. Either wait
     * returning false fails the test through assertTrue, before the list is returned.
     */
    static RecyclerView openStations(HomeActivity home) throws Exception {
        home.getWindow().getDecorView().findViewWithTag("103").performClick();
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof LightRailOrgFragment));
        // The list is taken from the fragment shown at this moment, and the wait below polls that
        // same RecyclerView instance.
        RecyclerView list = TestApp.shown(home).getView().findViewById(R.id.prod_rail_stations_recycler_view);
        assertTrue(TestApp.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null));
        return list;
    }

    /**
     * Reads the flag from a fresh LightRailStationContent rather than from the station object of
     * the row, so the result reflects what the click stored. A station matches only when both
     * stationCode and atisId are equal, and the first match wins.
     */
    static boolean favourite(LightRailStationContent.Station station) {
        for (LightRailStationContent.Station s : new LightRailStationContent().getAllRailOrgStations()) {
            if (s.stationCode.equals(station.stationCode) && s.atisId.equals(station.atisId)) {
                return s.favorite;
            }
        }
        // No matching station fails the test with AssertionError instead of returning false.
        throw new AssertionError("no station " + station.stationCode);
    }

    /**
     * Scans only the children currently attached to the RecyclerView and matches by stationCode
     * alone. It returns null when that station's row is not attached, so callers wait for a
     * non-null result.
     */
    static StationListAdapter.StationViewHolder row(RecyclerView list, LightRailStationContent.Station station) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            // The instanceof check skips holders of other kinds before the cast.
            if (holder instanceof StationListAdapter.StationViewHolder
                    && ((StationListAdapter.StationViewHolder) holder).station.stationCode.equals(station.stationCode)) {
                return (StationListAdapter.StationViewHolder) holder;
            }
        }
        return null;
    }

    @Test
    public void stationTapShowsItsPredictions() throws Exception {
        HomeActivity home = TestApp.home();
        RecyclerView list = openStations(home);
        // Position 1 is the row that openStations waited for.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof MyLRPredictionsListFragment));
        RecyclerView arrivals = TestApp.shown(home).getView().findViewById(R.id.recvw_my_bus_prediction);
        // The predictions list must already hold at least one row when the fragment is shown;
        // there is no wait here.
        assertTrue(arrivals.getAdapter().getItemCount() > 0);

        // A prediction's tap shows the stops of its trip (MyBusTripStopsTask).
        assertTrue(TestApp.waitFor(() -> arrivals.findViewHolderForAdapterPosition(0) != null));
        // the rows count down to their departures (not every one "Arriving now")
        assertTrue(app.buy.BuyApp.texts(arrivals), app.buy.BuyApp.texts(arrivals).contains("Scheduled, departing in"));
        // The trip number is read before the click so it can later be compared with the tripNumber
        // parameter of the getTripStops request.
        String tripNumber = ((app.token.callbacks.LightRailPredictionsAdapter.TripViewHolder) arrivals.findViewHolderForAdapterPosition(0)).trip.getOrigtatripno();
        arrivals.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof app.token.callbacks.LightRailTripsFragment));
        RecyclerView stops = ((app.token.callbacks.LightRailTripsFragment) TestApp.shown(home)).stopsList;
        // The adapter can still be null right after the fragment shows, hence the null check. More
        // than one stop row is required.
        assertTrue(TestApp.waitFor(() -> stops.getAdapter() != null && stops.getAdapter().getItemCount() > 1));
        // Ties the shown stops to the tapped prediction through the request that fetched them.
        assertEquals(tripNumber, stubserver.StubServer.lastRequest("getTripStops").get("tripNumber"));
    }

    /** From the home screen: Light Rail Schedules, Newark Penn to Branch Brook, get schedules; returns on the trip results. */
    static void toTripResults(HomeActivity home) throws Exception {
        // The view tagged "104" opens the menu whose "Light Rail Schedules" entry is tapped next.
        home.getWindow().getDecorView().findViewWithTag("104").performClick();
        assertTrue(TestApp.waitFor(() -> Taps.find(TestApp.shown(home).getView(), "Light Rail Schedules") != null));
        Taps.tap(TestApp.shown(home).getView(), "Light Rail Schedules");
        // The screens come in a fixed order: origin picker, then destination picker, then schedule
        // options. Each pick is made on the fragment shown after the previous wait.
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof LROriginFragment));
        pick(home, "Newark Penn");
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof LRDestinationFragment));
        pick(home, "Branch Brook");
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof ScheduleOptionsFragment));
        TestApp.shown(home).getView().findViewById(R.id.btn_get_schedules).performClick();
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof TripResultsFragment));
    }

    /**
     * The list is captured before the query is typed, so the wait polls the list of the fragment
     * shown when pick began. setQuery with false only filters and does not submit. The station is
     * then tapped by its visible text.
     */
    static void pick(HomeActivity home, String name) throws Exception {
        View list = TestApp.shown(home).getView().findViewById(R.id.prod_rail_stations_recycler_view);
        ((android.widget.SearchView) TestApp.shown(home).getView().findViewById(R.id.search_station)).setQuery(name, false);
        assertTrue(TestApp.waitFor(() -> Taps.find(list, name) != null));
        Taps.tap(list, name);
    }

    @Test
    public void scheduleBetweenTwoStationsListsItsTrips() throws Exception {
        HomeActivity home = TestApp.home();
        toTripResults(home);
        RecyclerView trips = TestApp.shown(home).getView().findViewById(R.id.recvw_sc_trips_list);
        assertTrue(TestApp.waitFor(() -> trips.getAdapter().getItemCount() > 0));
        // The query is saved so that the later swap can be detected as a changed schedule request.
        String query = stubserver.StubServer.lastRequest("getLightRailSchedule").get("query");
        assertTrue(query, query.contains("selOrigin="));

        // A trip's tap shows its legs, from the origin at its boarding time to the destination.
        assertTrue(TestApp.waitFor(() -> trips.findViewHolderForAdapterPosition(0) != null));
        // The first trip's boarding time is later compared, as exact text, with the start time of
        // the first leg.
        String boards = ((LightRailScheduleTripAdapter.TripViewHolder) trips.findViewHolderForAdapterPosition(0)).trip.getOnstoptime();
        // a direct trip: no transfers line
        assertFalse(app.buy.BuyApp.texts(trips), app.buy.BuyApp.texts(trips).contains("Transfers"));
        trips.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof TripDetailsFragment));
        RecyclerView legs = ((TripDetailsFragment) TestApp.shown(home)).tripsList;
        assertTrue(TestApp.waitFor(() -> legs.findViewHolderForAdapterPosition(0) != null));
        // Position 0 is the first leg, which must start at the chosen origin and show the same
        // boarding time.
        LrTripDetailsAdapter.TripDetailsViewHolder first = (LrTripDetailsAdapter.TripDetailsViewHolder) legs.findViewHolderForAdapterPosition(0);
        assertTrue(first.originText.getText().toString().contains("Newark Penn"));
        assertEquals(boards, first.startTimeText.getText().toString());
        assertTrue(Taps.find(legs, "Branch Brook") != null);

        // After the swap button, a trip's legs run from the new origin.
        home.onBackPressed();
        // The wait also requires the view, because the fragment can be current again before its
        // view is recreated after back.
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof TripResultsFragment && TestApp.shown(home).getView() != null));
        TestApp.shown(home).getView().findViewById(R.id.img_schedule_reverse).performClick();
        // A different query shows that the swap sent a new schedule request. The list is looked up
        // again only after that.
        assertTrue(TestApp.waitFor(() -> !query.equals(stubserver.StubServer.lastRequest("getLightRailSchedule").get("query"))));
        RecyclerView back = TestApp.shown(home).getView().findViewById(R.id.recvw_sc_trips_list);
        assertTrue(TestApp.waitFor(() -> back.findViewHolderForAdapterPosition(0) != null));
        back.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof TripDetailsFragment
                && ((TripDetailsFragment) TestApp.shown(home)).tripsList.findViewHolderForAdapterPosition(0) != null));
        LrTripDetailsAdapter.TripDetailsViewHolder leg = (LrTripDetailsAdapter.TripDetailsViewHolder)
                ((TripDetailsFragment) TestApp.shown(home)).tripsList.findViewHolderForAdapterPosition(0);
        assertTrue(leg.originText.getText().toString().contains("Branch Brook"));
        assertTrue(leg.destinationText.getText().toString().contains("Newark Penn"));
    }

    @Test
    public void favouriteIsSetAndClearedInTheStationTable() throws Exception {
        HomeActivity home = AccountApp.signedIn();
        home.navigateTo(R.id.navigation_home);
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof app.home2.HomeFragment));
        RecyclerView list = openStations(home);
        // The holder and its station are taken before the click, because the list is rebuilt
        // afterwards and this holder may stop showing that station.
        StationListAdapter.StationViewHolder row = (StationListAdapter.StationViewHolder) list.findViewHolderForAdapterPosition(1);
        LightRailStationContent.Station station = row.station;
        row.favoriteIcon.performClick();
        // Checked with no wait after the click, so the click must write the flag at once.
        assertTrue(favourite(station));

        // The list is rebuilt with the favourite on top; its icon clears the flag again.
        assertTrue(TestApp.waitFor(() -> row(list, station) != null));
        // row() finds the station's rebuilt row wherever it now sits, and its icon is tapped to
        // clear the flag.
        row(list, station).favoriteIcon.performClick();
        assertFalse(favourite(station));
    }

    @Test
    public void aScheduleFavouriteAddedOnTheResultsIsRemovedByTheNextTap() throws Exception {
        HomeActivity home = AccountApp.signedIn();
        home.navigateTo(R.id.navigation_home);
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof app.home2.HomeFragment));
        toTripResults(home);
        // star is the favourite toggle on the trip results screen. saved reads the favourites
        // stored under the "LightRailSchedule" module.
        View star = TestApp.shown(home).getView().findViewById(R.id.img_favstation);
        app.favorites.FavoriteStationContent saved = new app.favorites.FavoriteStationContent();
        star.performClick();
        // Checked with no wait after each click: one stored favourite after the first click, and
        // none after the second.
        assertEquals(1, saved.getFavStationsForModule("LightRailSchedule").size());
        // the second tap removes the favourite just added
        star.performClick();
        assertEquals(0, saved.getFavStationsForModule("LightRailSchedule").size());
    }
}
