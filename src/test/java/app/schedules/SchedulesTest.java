/*
 * Opens the schedules card from the home screen and checks each of its routes. Printable
 * timetables hand a PDF link to another activity. The rail schedule goes from station search to
 * trip results, trip details and the live train's stops. The bus schedule goes from stops to trip
 * details and a favourite toggle. Each test sets RiderScreens.home to the activity under test
 * before any shown() or tap() call.
 */
package app.schedules;

import static app.telvaren.RiderScreens.shown;
import static app.telvaren.RiderScreens.tap;
import static app.telvaren.RiderScreens.text;
import static app.telvaren.RiderScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.SearchView;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.Fragments.RailSchedules.RailScheduleTripDetailsFragment;
import com.ixveno.njtapp.Fragments.RailSchedules.RailScheduleTripResultsFragment;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.bus.schedule.BusScheduleDestFragment;
import app.bus.schedule.RailOrgFragment;
import app.bus.schedule.BusScheduleOptionsFragment;
import app.bus.schedule.TripDetailsFragment;
import app.bus.schedule.TripResultsFragment;
import app.departure.adapter.DvStopsMainFragment;
import app.rail.schedule.ui.RailDestinationSelectFragment;
import app.rail.schedule.ui.RailOriginSelectFragment;
import app.rail.schedule.ui.RailScheduleOptionsFragment;
import app.telvaren.RiderScreens;
import stubserver.StubServer;

/** The schedules card of the home screen: its menu, printable timetables, rail and bus schedules. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class, qualifiers = "h1600dp")
public class SchedulesTest {

    static void openSchedules() throws Exception {
        // A fresh home activity from TestApp becomes the one RiderScreens works on; the card is
        // found by its view tag, and the wait ends when the product list shows Bus Schedules.
        RiderScreens.home = TestApp.home();
        shown().getView().findViewWithTag("104").performClick();
        until(ProductListFragment.class, "Bus Schedules");
    }

    /** From the schedules list: Bus Schedules, Broad St at Market St to Exchange Place, get schedules. */
    static void busSchedulesBroadStToExchangePlace() throws Exception {
        tap("Bus Schedules");
        until(RailOrgFragment.class, "BROAD ST AT MARKET ST");
        tap("BROAD ST AT MARKET ST");
        until(BusScheduleDestFragment.class, "");
        tap("EXCHANGE PLACE");
        until(BusScheduleOptionsFragment.class, "EXCHANGE PLACE");
        // The method ends at the click; callers wait for the results screen themselves.
        shown().getView().findViewById(R.id.btn_get_schedules).performClick();
    }

    /**
     * Types into the station search box without submitting, which filters the list so the row
     * tapped next is present.
     */
    static void search(String text) {
        ((SearchView) shown().getView().findViewById(R.id.search_station)).setQuery(text, false);
    }

    @Test
    public void printableTimetablesOpenTheLinePdf() throws Exception {
        openSchedules();
        tap("Printable Timetables");
        until(PrintableTimetableFragment.class, "Northeast Corridor Line");
        tap("Northeast Corridor Line");
        // Robolectric records the activities the app starts instead of launching them; the next
        // one is the viewer intent, whose data must be the line's PDF link.
        Intent viewer = Shadows.shadowOf(RiderScreens.home).getNextStartedActivity();
        assertEquals("https://media.example/pdf/rail/nec.pdf", viewer.getDataString());
    }

    @Test
    public void railScheduleShowsTripsTheirStopsAndTheLiveTrain() throws Exception {
        openSchedules();
        tap("Rail Schedules");
        until(RailOriginSelectFragment.class, "");
        search("Newark Penn");
        tap("Newark Penn Station");
        until(RailDestinationSelectFragment.class, "NEWARK PENN STATION");
        search("Trenton");
        tap("Trenton Transit Center");
        until(RailScheduleOptionsFragment.class, "TRENTON");
        shown().getView().findViewById(R.id.btn_get_schedules).performClick();
        // until returns the fragment it waited for, so the trips list can be read once it has
        // rows.
        RailScheduleTripResultsFragment results = until(RailScheduleTripResultsFragment.class, "TRENTON");
        until(() -> results.tripsList.getChildCount() > 0);
        // the stations go as "<atis id>_<line>"
        assertEquals("107_NEC", StubServer.lastRequest("getRailSchedule").get("selOrigin"));
        assertEquals("148_NEC", StubServer.lastRequest("getRailSchedule").get("selDestination"));
        // Opening the first trip leads to details that show train #3801.
        results.tripsList.getChildAt(0).performClick();
        until(RailScheduleTripDetailsFragment.class, "#3801");
        // live stops open for today's trips only: the device clock (Robolectric's, which the
        // framework's DateUtils reads) is set to the wall clock that the app's Calendar reads
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Tapping the line label on the trip details opens the live stops for that train, and the
        // stops text must include Metropark.
        tap("NEC");
        until(DvStopsMainFragment.class, "Trenton");
        assertTrue(text(), text().contains("Metropark"));
    }

    @Test
    public void busScheduleShowsTheTripsBetweenTwoStops() throws Exception {
        openSchedules();
        busSchedulesBroadStToExchangePlace();
        // The results screen counts as reached when this pair's transit time reads 36 mins; the
        // request must have named Exchange Place as destination.
        TripResultsFragment results = until(TripResultsFragment.class, "Transit Time: 36 mins");
        assertEquals("EXCHANGE PLACE", StubServer.lastRequest("getBusSchedule").get("destDesc"));
        results.resultsList.getChildAt(0).performClick();
        // the trip's bus leg: route 1 from Broad St (zone 1) to Exchange Place (zone 2), two zones
        until(TripDetailsFragment.class, "BROAD ST AT MARKET ST");
        assertTrue(text(), text().contains("EXCHANGE PLACE") && text().contains("| 1 |") && text().contains("2\n ZONES"));
    }

    @Test
    public void aBusScheduleFavouriteAddedOnTheResultsIsRemovedByTheNextTap() throws Exception {
        // This path starts signed in, goes to the home tab and waits for HomeFragment before using
        // the card, instead of calling openSchedules.
        RiderScreens.home = app.ui.account.AccountApp.signedIn();
        RiderScreens.home.navigateTo(R.id.navigation_home);
        until(() -> shown() instanceof app.home2.HomeFragment);
        shown().getView().findViewWithTag("104").performClick();
        until(ProductListFragment.class, "Bus Schedules");
        busSchedulesBroadStToExchangePlace();
        android.view.View star = until(TripResultsFragment.class, "Transit Time").getView().findViewById(R.id.img_favstation);
        // The same FavoriteStationContent is queried after each tap for the BusSchedule module.
        app.favorites.FavoriteStationContent saved = new app.favorites.FavoriteStationContent();
        star.performClick();
        assertEquals(1, saved.getFavStationsForModule("BusSchedule").size());
        // the second tap removes the favourite just added
        star.performClick();
        assertEquals(0, saved.getFavStationsForModule("BusSchedule").size());
    }
}
