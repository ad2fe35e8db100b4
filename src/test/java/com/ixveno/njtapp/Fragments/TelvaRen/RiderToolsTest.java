package com.ixveno.njtapp.Fragments.TelvaRen;

import static app.telvaren.RiderScreens.shown;
import static app.telvaren.RiderScreens.tap;
import static app.telvaren.RiderScreens.text;
import static app.telvaren.RiderScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.telvaren.ElevatorStatusFragment;
import app.telvaren.RiderScreens;
import app.telvaren.TransitMapsFragment;

/** The rider-tools tab: its tools, the system-status banner from the three alert feeds, elevator status and the maps. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class RiderToolsTest {

    @Test
    public void hubListsTheToolsAndTheLinesWithAlerts() throws Exception {
        RiderScreens.openTab(R.id.navigation_alerts);
        TelvaRenFragment hub = until(TelvaRenFragment.class, "Elevator Status");
        until(() -> hub.systemAlertLayout.getVisibility() == View.VISIBLE);
        // 7 tools, the news row kept while the server gives a news link
        assertEquals(7, hub.telvaRenList.getAdapter().getItemCount());
        // the banner lists the lines whose feeds carry alerts: rail NEC and bus 101
        String shown = text();
        assertTrue(shown, shown.contains("Northeast Corridor") && shown.contains("Bus"));
        assertEquals(2, hub.systemAlertList.getAdapter().getItemCount());
    }

    @Test
    public void elevatorStatusListsTheStationsWithAnElevatorOut() throws Exception {
        RiderScreens.openTab(R.id.navigation_alerts);
        tap("Elevator Status");
        // of the rail stations only Metropark has an elevator out (the server's station advisory)
        ElevatorStatusFragment elevators = until(ElevatorStatusFragment.class, "Metropark");
        assertEquals(1, elevators.elevatorRecycler.getAdapter().getItemCount());
    }

    @Test
    public void transitMapsOpenTheMapPdf() throws Exception {
        RiderScreens.openTab(R.id.navigation_alerts);
        tap("System Maps");
        until(TransitMapsFragment.class, "Rail System Map");
        tap("Rail System Map");
        Intent viewer = Shadows.shadowOf(RiderScreens.home).getNextStartedActivity();
        assertEquals("https://media.example/pdf/maps/rail_system_map.pdf", viewer.getDataString());
        assertEquals("application/pdf", viewer.getType());
    }
}
