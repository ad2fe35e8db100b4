/*
 * Drives the rail alert flow on a Robolectric HomeActivity. The test opens the alerts deep link,
 * picks Rail Schedules, and chooses origin and destination through pickStation. It then checks the
 * default arrival and return times, a round trip through the return-time picker, and the values
 * that view-trips leaves in BusRouteViewModel. TestApp.waitFor polls each condition because
 * screens and station lists appear asynchronously.
 */
package app.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.Taps;
import com.ixveno.njtapp.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.ui.widgets.NavigationHelper;
import app.viewmodel.BusRouteViewModel;

/** Rail transit alerts: origin, destination and times, then the trip tabs (job 13). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class RailAlertOptionsTest {

    /**
     * Works on whichever fragment is shown and expects it to have the station search and list
     * views. It types the name without submitting, waits until the filtered list shows an item
     * with that text, then taps it.
     */
    static void pickStation(HomeActivity home, String name) throws Exception {
        View view = TestApp.shown(home).getView();
        ((SearchView) view.findViewById(R.id.search_station)).setQuery(name, false);
        View list = view.findViewById(R.id.recvw_station_list);
        assertTrue(TestApp.waitFor(() -> Taps.find(list, name) != null));
        Taps.tap(list, name);
    }

    @Test
    public void defaultTimesShowAndViewTripsOpensTheTripTabs() throws Exception {
        HomeActivity home = TestApp.home();
        new NavigationHelper().handleDeepLink(home, "com.ixveno.njtapp/uri/mta");
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof TransitAlertsMainFragment));
        TestApp.shown(home).getView().findViewById(R.id.btn_add_new_alert).performClick();
        assertTrue(TestApp.waitFor(() -> Taps.find(TestApp.shown(home).getView(), "Rail Schedules") != null));
        Taps.tap(TestApp.shown(home).getView(), "Rail Schedules");
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof OriginStationListFragment));
        pickStation(home, "Trenton");
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof StationListFragment));
        // Scoped to the activity, so it is the instance any fragment gets from the activity's
        // provider.
        BusRouteViewModel model = new ViewModelProvider(home).get(BusRouteViewModel.class);
        model.originHour = "08"; // an earlier search's time: picking the destination resets it
        pickStation(home, "New York");
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof RailAlertOptionsFragment));
        View options = TestApp.shown(home).getView();
        // Arrival defaults to 06:00 AM even though originHour was set to "08" just before the
        // destination was picked.
        assertEquals("06:00 AM", ((TextView) options.findViewById(R.id.tv_aravil_destinations)).getText().toString());
        TextView returnTime = options.findViewById(R.id.tv_return_time_val);
        assertEquals("04:00 PM", returnTime.getText().toString());
        returnTime.performClick();
        // The latest dialog is the one the click above opened.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(12, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("12:30 PM", returnTime.getText().toString());
        returnTime.performClick(); // the picker opens at 12:30 PM again
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("12:30 PM", returnTime.getText().toString());

        options.findViewById(R.id.btn_view_trips).performClick();
        // Waits for the trip tabs and for departure trips to load, so the model fields checked
        // below are final.
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof TransitAlertMainFragment
                && model.departureTrips != null && model.departureTrips.getTrips().size() > 0));
        // The default 06:00 reached the model, replacing the "08" set earlier.
        assertEquals("06", model.originHour);
        assertEquals("00", model.originMinute);
        assertEquals("12", model.returnHour);
        // The departure tab fetched its trips from Trenton to New York at 06:00 AM.
        String query = stubserver.StubServer.lastRequest("getRailSchedule").get("query");
        // The query is passed as the assertion message so a failure shows what was actually sent.
        assertTrue(query, query.contains("hour=06"));
    }
}
