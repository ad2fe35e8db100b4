/*
 * Checks the wallet's store locator on a signed-in account with location granted and a simulated
 * GPS fix. setUp prepares the device and the account, puts MyTicketsFragment in the main frame and
 * lets the looper settle. The test then finds its WalletBalanceFragment child, taps the locator
 * button twice, waits for the map screen and checks the store request and the map markers.
 * tearDown clears the stub server after each test.
 */
package app.zallelix.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import app.common.utils.AppPrefs;
import app.ui.account.AccountApp;
import stubserver.StubServer;

/** Wallet screen: the store locator asks for the stores near the rider and shows them on a map. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class StoreLocatorTest {
    /**
     * Set in setUp and read by shown() and the test.
     */
    private HomeActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted up front, so the locator does not need to ask.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.735657);
        here.setLongitude(-74.172367);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The simulated fix carries the latitude the test later expects in the fragment's
        // lastLocation and in the store request.
        shadowOf(lm).simulateLocation(here);
        activity = AccountApp.signedIn();
        // Marked before MyTicketsFragment is added below; the test then expects that fragment to
        // hold a WalletBalanceFragment child.
        AppPrefs.setWalletAccountCreated(app, true);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, new MyTicketsFragment()).commitNow();
        // Runs half a second of looper time so the fragment and its children are created before
        // any test reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @After
    public void tearDown() {
        StubServer.reset();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    @Test
    public void storeLocatorShowsTheStoresNearTheRider() throws Exception {
        WalletBalanceFragment balance = null;
        for (Fragment f : shown().getChildFragmentManager().getFragments()) {
            if (f instanceof WalletBalanceFragment) balance = (WalletBalanceFragment) f;
        }
        assertNotNull(balance);
        // the first tap finds the rider's position, the second asks for the stores there
        balance.storeLocatorButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(40.735657, balance.lastLocation.getLatitude(), 1e-6);
        balance.storeLocatorButton.performClick();
        // Up to 100 rounds, each with a real 50 ms sleep for work off the main thread and half a
        // second of looper time; the assertion after the loop catches a timeout.
        for (int i = 0; i < 100 && !(shown() instanceof ZalleLixMapFragment); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(shown() instanceof ZalleLixMapFragment);

        Map<String, String> request = null;
        for (Map<String, String> r : StubServer.requests()) {
            // Overwriting on each match keeps the last request to the store host.
            if ("map.payithere.com".equals(r.get("host"))) request = r;
        }
        assertNotNull(request);
        assertEquals("40.735657", request.get("lat"));

        SupportMapFragment map = (SupportMapFragment) shown().getChildFragmentManager().findFragmentById(R.id.store_map);
        final GoogleMap[] ready = new GoogleMap[1];
        map.getMapAsync(m -> ready[0] = m);
        // getMapAsync delivers the map through the main looper, so ready is read only after
        // idling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ready[0].markers.size() > 0);
    }
}
