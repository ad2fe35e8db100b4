/*
 * Robolectric tests of the side effects of opening Buy, with the account signed in for each of
 * them. Server messages are put into StubServer through the setup callback given to TestApp.home.
 * The tests then sign in through the sign-in screen, accept the dialog that follows, and open Buy
 * by deep link with openBuy. Checks read dialogs through ShadowDialog and AccountApp.dialogText,
 * the cached image file, and the favourites database and preferences the upgrade writes.
 */
package app.buy;

import static app.buy.BuyApp.findText;
import static app.buy.BuyApp.shown;
import static app.buy.BuyApp.tap;
import static app.buy.BuyApp.until;
import static app.buy.BuyApp.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.common.utils.AppPrefs;
import app.favorites.FavoriteStationContent;
import app.rail.origin.RailOrgFragment;
import app.rail.origin.SpecialPromotionsFragment;
import app.request.handler.SpecialPromotionHandler;
import app.ui.account.AccountApp;
import app.ui.widgets.NavigationHelper;
import stubserver.StubServer;

/** What the Buy screen does on opening besides listing products: the server's "Buy Tickets" message, the special promo, the one-time bus-favourite upgrade. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class BuyScreenTest {

    /**
     * Waits for BuyFragment to show the Rail product, the point at which these tests treat the Buy
     * screen as open.
     */
    static void openBuy(HomeActivity activity) {
        new NavigationHelper().handleDeepLink(activity, "com.ixveno.njtapp/uri/buy");
        until(activity, () -> shown(activity) instanceof BuyFragment && findText(view(activity), "Rail") != null);
    }

    @Test
    public void serverMessageForTheBuyScreenIsShownOnOpening() throws Exception {
        // The message is keyed to the Buy Tickets screen and added in TestApp.home's setup
        // callback.
        HomeActivity activity = TestApp.home(() -> StubServer.addAppMessage("Buy Tickets", "Fares change Sunday", "New fares start on Sunday."));
        AccountApp.typeAndSignIn(AccountApp.openSignIn(activity), AccountApp.EMAIL, AccountApp.PASSWORD);
        // The dialog raised after sign-in is confirmed first, so the next dialog ShadowDialog
        // reports is the one Buy raises.
        until(activity, () -> AppPrefs.isUserLoggedIn(activity) && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AccountApp.clickPositive();

        openBuy(activity);
        // The title is matched in the dialog's window; the body is then read through
        // AccountApp.dialogText.
        until(activity, () -> ShadowDialog.getLatestDialog().isShowing() && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Fares change Sunday") != null);
        assertEquals("New fares start on Sunday.", AccountApp.dialogText());
    }

    @Test
    public void specialPromoImageIsKeptAtLaunchAndItsMessageShownOnThePromotionOrigins() throws Exception {
        HomeActivity activity = TestApp.home(() -> StubServer.addAppMessage("Special Promo", "Marquee", "Image",
                "/mytix_resources/images/shore_promo.png", "Beach season", "Rail to the shore with beach admission."));
        // The promo image is fetched before sign-in; the file of its name must be non-empty in the
        // app's files directory.
        until(activity, () -> new SpecialPromotionHandler().isImageCached());
        assertTrue(new File(activity.getFilesDir(), "shore_promo.png").length() > 0);
        AccountApp.typeAndSignIn(AccountApp.openSignIn(activity), AccountApp.EMAIL, AccountApp.PASSWORD);
        until(activity, () -> AppPrefs.isUserLoggedIn(activity) && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AccountApp.clickPositive();

        openBuy(activity);
        tap(view(activity), "Special Promotions");
        until(activity, () -> shown(activity) instanceof SpecialPromotionsFragment && findText(view(activity), "Shore Beach Package") != null);
        // Choosing the beach package raises terms to accept; accepting moves to the rail origin
        // list, which then shows the promo's own message.
        tap(view(activity), "Shore Beach Package");
        until(activity, () -> ShadowDialog.getLatestDialog().isShowing() && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Accept and Continue") != null);
        AccountApp.clickPositive();
        until(activity, () -> shown(activity) instanceof RailOrgFragment && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Beach season") != null);
        assertEquals("Rail to the shore with beach admission.", AccountApp.dialogText());
        // The origin stations are checked only after the message has been read.
        until(activity, () -> findText(view(activity), "ABERDEEN-MATAWAN") != null);
    }

    @Test
    public void busFavouriteKeptByRouteNameGetsItsStopCodeOnce() throws Exception {
        HomeActivity activity = AccountApp.signedIn();
        Context context = RuntimeEnvironment.getApplication();
        // as a database upgrade from before stop codes were kept leaves a bus origin/destination favourite
        FavoriteStationContent favourites = new FavoriteStationContent();
        // Stores an origin/destination favourite that holds only a route name and no code, then
        // sets the upgrade pref to 1.
        favourites.insertStationItem("BusOrgDestPurchase", "BusOrgDestPurchase", "{\"route_name\":\"MAIN ST AT VALLEY RD WEST ORANGE\"}");
        AppPrefs.putString(context, "fav_bus_org_dest_purchase_upgraded", "1");

        openBuy(activity);
        // After Buy opens, the favourite is read back from the database: its name is kept and code
        // 20011 has been added.
        JSONObject favourite = new JSONObject(favourites.getFavStationsForModule("BusOrgDestPurchase").get(0).favInfo);
        assertEquals("MAIN ST AT VALLEY RD WEST ORANGE", favourite.getString("route_name"));
        assertEquals("20011", favourite.getString("code"));
        // The pref moves from 1 to 2, recording the upgrade as done.
        assertEquals("2", AppPrefs.getStringPref(context, "fav_bus_org_dest_purchase_upgraded"));
    }
}
