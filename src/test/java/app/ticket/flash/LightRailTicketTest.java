package app.ticket.flash;

import static app.buy.BuyApp.findText;
import static app.buy.BuyApp.shown;
import static app.buy.BuyApp.tap;
import static app.buy.BuyApp.until;
import static app.buy.BuyApp.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
import app.buy.PurchaseCompleteFragment;
import app.buy.SelectTicketFragment;
import app.ui.account.AccountApp;
import app.ui.widgets.NavigationHelper;
import stubserver.StubServer;

/** A light-rail ride activated from My Tickets shows its live ticket; the validator video opens and closes on request. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class LightRailTicketTest {

    @Test
    public void activatedRideShowsTheTicketAndTheValidatorVideoOnRequest() {
        HomeActivity activity = AccountApp.signedIn();
        new NavigationHelper().handleDeepLink(activity, "com.ixveno.njtapp/uri/buy");
        until(activity, () -> findText(view(activity), "Light Rail") != null);
        tap(view(activity), "Light Rail");
        until(activity, () -> findText(view(activity), "NEWARK LIGHT RAIL") != null);
        tap(view(activity), "NEWARK LIGHT RAIL");
        until(activity, () -> findText(view(activity), "ONE WAY") != null);
        tap(view(activity), "ONE WAY");
        until(activity, () -> view(activity) != null && view(activity).findViewById(R.id.btn_select_tickets) != null);
        view(activity).findViewById(R.id.btn_select_tickets).performClick();
        until(activity, () -> shown(activity) instanceof SelectTicketFragment
                && ((SelectTicketFragment) shown(activity)).fareRecycler.findViewHolderForAdapterPosition(0) != null);
        SelectTicketFragment select = (SelectTicketFragment) shown(activity);
        ((FareDetailAdapter.FareDetailViewHolder) select.fareRecycler.findViewHolderForAdapterPosition(0)).plusButton.performClick();
        until(activity, () -> select.payButton.isEnabled());
        select.payButton.performClick();
        until(activity, () -> shown(activity) instanceof PaymentTypeFragment && findText(view(activity), "My Visa") != null);
        StubServer.setPaying(true);
        BuyApp.payBySavedCard(activity);
        until(activity, () -> shown(activity) instanceof PurchaseCompleteFragment);
        activity.navigateTo(R.id.navigation_mytickets);
        until(activity, () -> findText(view(activity), "1 Zone (INTRASTATE)") != null);
        tap(view(activity), "1 Zone (INTRASTATE)");
        until(activity, () -> view(activity).findViewById(R.id.bt_activate).isShown());
        view(activity).findViewById(R.id.bt_activate).performClick();
        until(activity, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AccountApp.dialogText(), AccountApp.dialogText().startsWith("You are activating a ticket for 1 Zone (INTRASTATE)."));
        AccountApp.clickPositive();
        until(activity, () -> shown(activity) instanceof SelviVanFragment4 && shown(activity).isResumed());
        SelviVanFragment4 live = (SelviVanFragment4) shown(activity);
        until(activity, () -> live.remainingTime.length() > 0);

        assertEquals(View.VISIBLE, live.selviVanLayout.getVisibility());
        assertEquals(View.GONE, live.videoContainer.getVisibility());
        assertEquals("INTRASTATE", live.passTitle.getText().toString());
        assertTrue(live.remainingTime.getText().toString(), live.remainingTime.getText().toString().matches("Expires in 00:01:[23]\\d:\\d\\d"));
        live.validatorInfoLink.performClick();
        assertEquals(View.VISIBLE, live.videoContainer.getVisibility());
        live.closeImage.performClick();
        assertEquals(View.GONE, live.videoContainer.getVisibility());
        assertEquals(View.VISIBLE, live.selviVanLayout.getVisibility());
    }
}
