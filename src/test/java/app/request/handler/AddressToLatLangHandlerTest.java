/*
 * Takes the trip planner from its origin search to the destination screen, switches to typed
 * address entry, and checks that the address goes into the geocoding request and reaches the trip
 * options screen. RiderScreens holds the shown fragment, taps rows by their visible text, and
 * waits with until for a fragment class showing a given text.
 */
package app.request.handler;

import static app.telvaren.RiderScreens.shown;
import static app.telvaren.RiderScreens.tap;
import static app.telvaren.RiderScreens.until;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.SearchView;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.Fragments.WelleNia.TPOptionsFragment;
import com.ixveno.njtapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.telvaren.RiderScreens;
import app.wellenia.ui.DestinationFragment;
import stubserver.StubServer;

/** The trip planner's destination typed as an address, turned into a position by the geocoder (DestinationFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class, qualifiers = "h1600dp")
public class AddressToLatLangHandlerTest {

    @Test
    public void typedAddressBecomesTheTripDestination() throws Exception {
        RiderScreens.openTab(R.id.navigation_alerts);
        tap("Red Notes");
        until(app.wellenia.ui.TripPlannerOriginFragment.class, "");
        ((SearchView) shown().getView().findViewById(R.id.search_station)).setQuery("newark penn", false);
        // setQuery with submit false only types into the search box, which filters the station
        // list so this row can be tapped.
        tap("NEWARK PENN");
        until(DestinationFragment.class, "NEWARK PENN");
        // The address button switches the destination screen to free-text entry, and Done then
        // starts the geocoding lookup.
        shown().getView().findViewById(R.id.btn_address).performClick();
        ((EditText) shown().getView().findViewById(R.id.edt_address)).setText("Hoboken");
        shown().getView().findViewById(R.id.btn_done).performClick();
        until(TPOptionsFragment.class, "Hoboken");
        // The geocoder request's address parameter must be the typed text unchanged.
        assertEquals("Hoboken", StubServer.lastRequest("geocode/json").get("address"));
    }
}
