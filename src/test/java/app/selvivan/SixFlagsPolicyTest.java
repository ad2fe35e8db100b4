/*
 * Covers two parts of the Six Flags special promotion in the buy flow. The first test opens the
 * promotion's purchase policy from the info icon on its row and returns with Done. The second buys
 * one ticket with a saved card and checks the activated ticket's barcode and colour bands.
 * Navigation starts from the buy deep link, and every step waits with until for the screen or
 * label the next tap needs.
 */
package app.selvivan;

import static app.buy.BuyApp.findText;
import static app.buy.BuyApp.shown;
import static app.buy.BuyApp.tap;
import static app.buy.BuyApp.until;
import static app.buy.BuyApp.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.buy.BuyApp;
import app.buy.FareDetailAdapter;
import app.buy.PaymentTypeFragment;
import app.buy.SelectTicketFragment;
import app.busroute.ui.ViaStationFragment;
import app.common.utils.AppHelper;
import app.rail.origin.SpecialPromotionsFragment;
import app.ui.account.AccountApp;
import app.ui.widgets.NavigationHelper;

/** Special promotions: the Six Flags row's info icon shows its purchase policy with the limit; Done goes back; a bought package activates to its live ticket. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class SixFlagsPolicyTest {

    @Test
    public void infoIconShowsThePurchaseLimit() {
        HomeActivity activity = AccountApp.signedIn();
        new NavigationHelper().handleDeepLink(activity, "com.ixveno.njtapp/uri/buy");
        until(activity, () -> findText(view(activity), "Special Promotions") != null);
        tap(view(activity), "Special Promotions");
        until(activity, () -> shown(activity) instanceof SpecialPromotionsFragment && findText(view(activity), "Six Flags Great Adventure") != null);
        ((android.view.View) findText(view(activity), "Six Flags Great Adventure").getParent()).findViewById(R.id.img_infoIV).performClick();
        // The info icon is the img_infoIV view inside the row that holds the Six Flags label,
        // found through the label's parent. The wait also needs the policy fragment's view to
        // exist before its text is read.
        until(activity, () -> shown(activity) instanceof SixFlagsPolicyFragment && shown(activity).getView() != null);

        assertEquals("Up to 6 tickets may be bought per purchase.", ((SixFlagsPolicyFragment) shown(activity)).policyText.getText().toString());
        tap(view(activity), "Done");
        // Done goes back to the promotions list.
        until(activity, () -> shown(activity) instanceof SpecialPromotionsFragment);
    }

    @Test
    public void boughtTicketActivatesToItsLiveBarcode() throws Exception {
        HomeActivity activity = AccountApp.signedIn();
        new NavigationHelper().handleDeepLink(activity, "com.ixveno.njtapp/uri/buy");
        until(activity, () -> findText(view(activity), "Special Promotions") != null);
        tap(view(activity), "Special Promotions");
        until(activity, () -> findText(view(activity), "Six Flags Great Adventure") != null);
        tap(view(activity), "Six Flags Great Adventure");
        until(activity, () -> findText(view(activity), "NEWARK PENN (BUS LANES)") != null);
        tap(view(activity), "NEWARK PENN (BUS LANES)");
        until(activity, () -> shown(activity) instanceof ViaStationFragment && findText(view(activity), "Six Flags Great Adventure") != null);
        tap(view(activity), "Six Flags Great Adventure");
        // Waiting for child rows makes sure the fare list is laid out, so the first row's view
        // holder can be found.
        until(activity, () -> shown(activity) instanceof SelectTicketFragment && ((SelectTicketFragment) shown(activity)).fareRecycler.getChildCount() > 0);
        SelectTicketFragment select = (SelectTicketFragment) shown(activity);
        ((FareDetailAdapter.FareDetailViewHolder) select.fareRecycler.findViewHolderForAdapterPosition(0)).plusButton.performClick();
        // the park's notice for the rider's origin
        until(activity, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog must name the origin chosen above; clickPositive accepts it so payment can go
        // on.
        assertTrue(AccountApp.dialogText(), AccountApp.dialogText().contains("Newark Penn"));
        AccountApp.clickPositive();
        // Pay leads to the payment type screen, where the saved card labelled My Visa must be
        // listed before BuyApp pays with it.
        select.payButton.performClick();
        until(activity, () -> shown(activity) instanceof PaymentTypeFragment && findText(view(activity), "My Visa") != null);
        BuyApp.paidBySavedCard(activity);

        // BuyApp.activated is given the ticket name and the expected fragment class, and returns
        // that fragment for the checks below.
        SelviVanFragment live = BuyApp.activated(activity, "SIX FLAGS GREAT ADVENTURE", SelviVanFragment.class);
        // The barcode text must equal the BARCODE value in the ticket's activation data, and an
        // image must be set.
        assertEquals(live.activationData.getString("BARCODE"), live.barcodeText.getText().toString());
        assertTrue(live.barcodeImage.getDrawable() != null);
        // The band colours come from a hex string: AppHelper.hmacSha256 over the compact current
        // date and the COLOR_BAND value, turned to hex by bytesToHex. Band 1 uses characters 0 to
        // 5 and band 3 characters 12 to 17, each read as #rrggbb. For a string starting 1a2b3c,
        // band 1 is #1a2b3c.
        String hash = AppHelper.bytesToHex(AppHelper.hmacSha256(AppHelper.getCurrentDateCompact(), live.activationData.getString("COLOR_BAND")));
        // Only band 1 is waited for; band 3 is read at once after it, on the assumption that both
        // are set together.
        until(activity, () -> ((ColorDrawable) live.colorBand1.getBackground()).getColor() == Color.parseColor("#" + hash.substring(0, 6)));
        assertEquals(Color.parseColor("#" + hash.substring(12, 18)), ((ColorDrawable) live.colorBand3.getBackground()).getColor());
    }
}
