/*
 * Opens the trip planner from the rider-tools tab through its Red Notes entry. It picks an origin
 * and a destination by typing into the station search and tapping the match, then asks for
 * schedules from the options screen. RiderScreens.until waits for a screen of the given class and
 * returns it, so each step starts on the screen the previous one opened. The tests check the
 * plantrip request and the itinerary list, and that the destination screen's spinner is gone.
 */
package app.wellenia.ui;

import static app.telvaren.RiderScreens.shown;
import static app.telvaren.RiderScreens.tap;
import static app.telvaren.RiderScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SearchView;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.Fragments.WelleNia.TPOptionsFragment;
import com.ixveno.njtapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.telvaren.RiderScreens;
import stubserver.StubServer;

/** The trip planner from the rider-tools tab: red notes, origin, destination, options, itineraries. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class, qualifiers = "h1600dp")
public class TripPlannerTest {

    /**
     * The false flag sets the query text without submitting it; the tap on the matching station
     * that follows makes the choice.
     */
    static void search(String text) {
        ((SearchView) shown().getView().findViewById(R.id.search_station)).setQuery(text, false);
    }

    @Test
    public void aTripBetweenTwoStationsListsItsItineraries() throws Exception {
        RiderScreens.openTab(R.id.navigation_alerts);
        tap("Red Notes");
        TripPlannerOriginFragment origin = until(TripPlannerOriginFragment.class, "");
        // the red notes were fetched (basic auth) before the planner opened
        assertTrue(origin.viewModel.redNotes.length > 0);
        search("newark penn");
        tap("NEWARK PENN");
        until(DestinationFragment.class, "NEWARK PENN");
        search("trenton");
        tap("TRENTON");
        until(TPOptionsFragment.class, "TRENTON");
        shown().getView().findViewById(R.id.btn_get_schedules).performClick();
        TripResultsDateFragment results = until(TripResultsDateFragment.class, "TRENTON");
        // The results screen shows before its list fills, so this waits for at least one itinerary
        // row.
        until(() -> results.tripsList.getAdapter() != null && results.tripsList.getAdapter().getItemCount() > 0);
        assertEquals("NEWARK PENN", StubServer.lastRequest("plantrip").get("starting_street_address"));
        assertEquals("TRENTON", StubServer.lastRequest("plantrip").get("dest_street_address"));
    }

    @Test
    public void theDestinationListShowsNoSpinnerOnceLoaded() throws Exception {
        RiderScreens.openTab(R.id.navigation_alerts);
        tap("Red Notes");
        until(TripPlannerOriginFragment.class, "");
        search("newark penn");
        tap("NEWARK PENN");
        DestinationFragment destination = until(DestinationFragment.class, "NEWARK PENN");
        // Comparing against VISIBLE lets either hidden state pass.
        assertNotEquals(View.VISIBLE, destination.progressBar.getVisibility());
    }
}
