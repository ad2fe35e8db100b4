/*
 * Tests the purchase-complete screen after two kinds of purchase. The first test pays for ticket
 * 11001 with a new card number and records every fragment that resumes, so it can show that
 * SonicViewFragment appeared on the way to PurchaseCompleteFragment. The second test seeds the
 * purchase counter at 2 before buying ticket 14701. It then checks the rating dialog, the
 * departure favourites saved for both stations, and the route request sent by the next-train
 * button.
 */
package app.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.departure.adapter.DestinationTripResultsFragment;
import app.favorites.FavoriteStationContent;
import stubserver.StubServer;

/** The purchase-complete screen: after a Mastercard purchase the sonic animation leads to it; what it offers after a purchase. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseCompleteTest {

    @Test
    @Config(shadows = AppStart.UnrootedDevice.class)
    public void mastercardPurchasePlaysTheSonicAnimationThenThePurchaseCompleteScreen() {
        HomeActivity activity = BuyApp.toPaymentMethods("11001");
        List<Fragment> resumed = new ArrayList<>();
        // The callbacks are registered before paying so that a fragment shown only briefly, like
        // the animation, is still caught. The false argument limits them to the activity's own
        // fragment manager, not child managers.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                resumed.add(f);
            }
        }, false);
        BuyApp.payByNewCard(activity, "5555555555554444");
        BuyApp.until(activity, () -> BuyApp.shown(activity) instanceof PurchaseCompleteFragment);

        assertTrue(resumed.stream().anyMatch(f -> f instanceof SonicViewFragment));
        assertEquals("Thank you for your purchase.",
                ((TextView) BuyApp.view(activity).findViewById(R.id.tv_confirm_activation)).getText().toString());
    }

    /** A monthly pass as the third purchase: the rating prompt, both stations saved as departure favourites, the ticket's next train. */
    @Test
    @Config(shadows = AppStart.UnrootedDevice.class)
    public void thirdPurchaseOfAMonthlyPassAsksForARatingSavesItsStationsAndFindsTheNextTrain() throws Exception {
        // commit, rather than apply, writes the count synchronously, so it is in place before the
        // purchase reads it. With 2 stored, this purchase is the third.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("no_of_purchases", 2).commit();
        HomeActivity activity = BuyApp.boughtRailTicket("14701");
        assertTrue(BuyApp.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Rate the App") != null);
        List<String> favourites = new ArrayList<>();
        for (FavoriteStationContent.FavoriteItem f : new FavoriteStationContent().getFavStationsForModule("RailDVModule")) {
            favourites.add(new JSONObject(f.favInfo).getString("station_code"));
        }
        // The favourites are compared as a list, so their order matters too: 100 before 180.
        assertEquals(Arrays.asList("100", "180"), favourites);

        ((PurchaseCompleteFragment) BuyApp.shown(activity)).nextAvailTrainButton.performClick();
        // the trips found depend on the hour; the request and the screen do not
        BuyApp.until(activity, () -> BuyApp.shown(activity) instanceof DestinationTripResultsFragment);
        // lastRequest gives the request's parameters as a string map, unlike lastData, which gives
        // a JSON body.
        Map<String, String> sent = StubServer.lastRequest("getDepartureRoute");
        assertEquals("NP", sent.get("from"));
        assertEquals("TR", sent.get("to"));
    }
}
