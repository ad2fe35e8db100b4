/*
 * Buys each pass or bus product through the real buy screens, opens its live screen from My
 * Tickets, and checks the text that screen shows. boughtBusTicket walks Buy, Bus, route and zone,
 * route 101 and a tariff, then pays for one ticket with the saved card. opened taps the My Tickets
 * row and waits for the expected fragment class. shows waits for the countdown and QR image and
 * returns the screen's visible text joined by " | ", whose leading fields the tests match with
 * regexes.
 */
package app.ticket.flash;

import static app.buy.BuyApp.findText;
import static app.buy.BuyApp.shown;
import static app.buy.BuyApp.tap;
import static app.buy.BuyApp.texts;
import static app.buy.BuyApp.until;
import static app.buy.BuyApp.view;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.buy.BuyApp;
import app.buy.SelectTicketFragment;
import app.ui.account.AccountApp;
import app.ui.widgets.NavigationHelper;

/** The pass and bus live tickets: each product bought, then opened from My Tickets, shows its own screen with countdown and QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class PassTicketScreensTest {

    /** Buy → Bus → by route and zone → 101 → one way (monthly for the pass), plus taps on the zone, one ticket of this type paid by the saved card. */
    static HomeActivity boughtBusTicket(String ttId, int morezones) {
        // Starts from a signed-in session, and the deep link then opens the buy screen directly.
        HomeActivity activity = AccountApp.signedIn();
        new NavigationHelper().handleDeepLink(activity, "com.ixveno.njtapp/uri/buy");
        until(activity, () -> findText(view(activity), "Bus") != null);
        tap(view(activity), "Bus");
        until(activity, () -> view(activity) != null && view(activity).findViewById(R.id.bus_purchase_rtzone) != null);
        view(activity).findViewById(R.id.bus_purchase_rtzone).performClick();
        until(activity, () -> findText(view(activity), "101") != null);
        tap(view(activity), "101");
        // Type 24701 is the monthly pass and takes the MONTHLY tariff, while any other id takes
        // ONE WAY.
        String tariff = ttId.equals("24701") ? "MONTHLY" : "ONE WAY";
        until(activity, () -> findText(view(activity), tariff) != null);
        tap(view(activity), tariff);
        until(activity, () -> findText(view(activity), "Select Tickets") != null);
        // Each plus adds a zone: 0 taps gives the 1 Zone (INTRASTATE) row used below, and 2 taps
        // give 3 Zones (INTERSTATE).
        for (int i = 0; i < morezones; i++) view(activity).findViewById(R.id.btn_plus).performClick();
        tap(view(activity), "Select Tickets");
        // payForOne needs the fare list loaded, so the wait checks that fareDetails is not empty.
        until(activity, () -> shown(activity) instanceof SelectTicketFragment && ((SelectTicketFragment) shown(activity)).fareDetails.size() > 0);
        SelectTicketFragment select = (SelectTicketFragment) shown(activity);
        BuyApp.payForOne(activity, select, ttId);
        // Payment goes on only once the saved card, My Visa, is listed.
        until(activity, () -> findText(view(activity), "My Visa") != null);
        return BuyApp.paidBySavedCard(activity);
    }

    /** A pass is active from its purchase: My Tickets → its row opens its live screen. */
    static HomeActivity opened(HomeActivity activity, String row, Class<? extends Fragment> screen) {
        activity.navigateTo(R.id.navigation_mytickets);
        until(activity, () -> findText(view(activity), row) != null);
        tap(view(activity), row);
        // Passes need no activation step, so tapping the row leads straight to the given screen
        // class.
        until(activity, () -> screen.isInstance(shown(activity)));
        return activity;
    }

    /** The live screen counts down and shows the QR code; returns its text. */
    static String shows(HomeActivity activity) {
        // (?s) lets .* cross line breaks in the joined text, and four two-digit groups show a
        // running countdown.
        until(activity, () -> texts(view(activity)).matches("(?s).*Expires in \\d\\d:\\d\\d:\\d\\d:\\d\\d.*"));
        // A BitmapDrawable in img_barcode means the QR image has been drawn.
        assertTrue(((ImageView) view(activity).findViewById(R.id.img_barcode)).getDrawable() instanceof BitmapDrawable);
        return texts(view(activity));
    }

    @Test
    public void weeklyRailPassShowsItsWeek() {
        String text = shows(opened(BuyApp.boughtRailTicket("14501"), "NEWARK PENN to TRENTON", RailWeeklySelviVanFragment.class));
        // After the stations come a WK field with digits and a dd/dd/dd date.
        assertTrue(text, text.matches("(?s)NEWARK PENN \\| TRENTON \\| .*WK\\d+ \\| \\d\\d/\\d\\d/\\d\\d \\|.*"));
    }

    @Test
    public void monthlyRailPassShowsItsMonth() {
        String text = shows(opened(BuyApp.boughtRailTicket("14701"), "NEWARK PENN to TRENTON", RailMonthlySelviVanFragment.class));
        // After the stations come a three-letter month and a 20xx year.
        assertTrue(text, text.matches("(?s)NEWARK PENN \\| TRENTON \\| .*[A-Z]{3} \\| 20\\d\\d \\|.*"));
    }

    @Test
    public void activatedBusRideShowsItsZones() {
        HomeActivity activity = boughtBusTicket("21001", 0);
        // A bus one-way (21001), unlike the passes, still has to be activated from its zone row.
        BuyApp.activated(activity, "1 Zone (INTRASTATE)", BusOneWaySelviVanFragment.class);
        String text = shows(activity);
        assertTrue(text, text.startsWith("INTRASTATE | 1 | ZONE RIDE | "));
    }

    @Test
    public void intrastateBusPassShowsTheMonthlyScreen() {
        String text = shows(opened(boughtBusTicket("24701", 0), "1 Zone (INTRASTATE)", MonthlySelviVanFragment.class));
        assertTrue(text, text.startsWith("BUS INTRASTATE PASS | 1 | ZONE | "));
    }

    @Test
    public void interstateBusPassShowsTheInterstateScreen() {
        // three zones reach the New York end of route 101
        String text = shows(opened(boughtBusTicket("24701", 2), "3 Zones (INTERSTATE)", SelviVanFragment.class));
        // The interstate pass opens SelviVanFragment instead of MonthlySelviVanFragment.
        assertTrue(text, text.startsWith("BUS INTERSTATE PASS | 3 | ZONES | "));
    }
}
