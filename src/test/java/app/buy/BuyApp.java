package app.buy;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.rail.origin.RailDestinationFragment;
import app.rail.origin.RailOriginFragment;
import app.ui.account.AccountApp;
import app.ui.tickets.LightRailRouteListFragment;
import app.ui.tickets.ZoneSelectionFragment;
import app.ui.widgets.NavigationHelper;

/**
 * Parts E1/E2's shared test steps: the seed account signed in (AccountApp) buys a one-way rail
 * ticket Newark Penn → Trenton (or a light-rail ride) with its saved card, through the app's own buy screens,
 * and activates it from My Tickets.
 * Tests using it run with {@code @Config(shadows = AppStart.UnrootedDevice.class)}.
 */
public final class BuyApp {

    private BuyApp() {
    }

    /** Signs in, goes Buy → Rail → Newark Penn → Trenton → one ticket of this type (tt_id) → pay; returns on the payment-method screen. */
    public static HomeActivity toPaymentMethods(String ttId) {
        return toPaymentMethods(ttId, "TRENT", "TRENTON");
    }

    /** toPaymentMethods to the destination typed as search and picked by its name. */
    public static HomeActivity toPaymentMethods(String ttId, String search, String destination) {
        HomeActivity activity = AccountApp.signedIn();
        new NavigationHelper().handleDeepLink(activity, "com.ixveno.njtapp/uri/buy");
        until(activity, () -> shown(activity) instanceof BuyFragment && findText(view(activity), "Rail") != null);
        tap(view(activity), "Rail");
        pickStation(activity, RailOriginFragment.class, "NEWARK PENN", "NEWARK PENN STATION");
        pickStation(activity, RailDestinationFragment.class, search, destination);
        until(activity, () -> shown(activity) instanceof SelectTicketFragment
                && ((SelectTicketFragment) shown(activity)).fareRecycler.getChildCount() > 0);
        SelectTicketFragment select = (SelectTicketFragment) shown(activity);
        payForOne(activity, select, ttId);
        until(activity, () -> shown(activity) instanceof PaymentTypeFragment && findText(view(activity), "My Visa") != null);
        return activity;
    }

    /** One ticket of the fare ttId on the fares screen, then pay. */
    public static void payForOne(HomeActivity activity, SelectTicketFragment select, String ttId) {
        int row = 0;
        while (!select.fareDetails.get(row).getmTicketId().equals(ttId)) row++;
        select.fareRecycler.scrollToPosition(row);
        final int fare = row;
        until(activity, () -> select.fareRecycler.findViewHolderForAdapterPosition(fare) != null);
        ((FareDetailAdapter.FareDetailViewHolder) select.fareRecycler.findViewHolderForAdapterPosition(fare)).plusButton.performClick();
        until(activity, () -> select.payButton.isEnabled());
        select.payButton.performClick();
    }

    /** From the payment-method screen: the saved card, its CVV, confirm. Returns at once (the purchase is under way). */
    public static OrderSummaryFragment payBySavedCard(HomeActivity activity) {
        tap(view(activity), "My Visa");
        until(activity, () -> shown(activity) instanceof OrderSummaryFragment);
        OrderSummaryFragment summary = (OrderSummaryFragment) shown(activity);
        summary.cvvEdit1.setText("123");
        summary.confirmButton.performClick();
        return summary;
    }

    /** From the payment-method screen: a new card of this number typed in, its CVV, confirm (billing on). Returns at once. */
    public static void payByNewCard(HomeActivity activity, String number) {
        payByNewCard(activity, number, "122030");
    }

    /** payByNewCard with the expiry typed as given, e.g. "1230" or "122030". */
    public static void payByNewCard(HomeActivity activity, String number, String expiry) {
        tap(view(activity), "Use a New Card");
        until(activity, () -> shown(activity) instanceof CardPaymentFragment);
        CardPaymentFragment card = (CardPaymentFragment) shown(activity);
        card.cardForm.getCardEditText().setText(number);
        card.cardForm.getExpirationDateEditText().setText(expiry);
        card.cardForm.getCvvEditText().setText("321");
        card.cardForm.getPostalCodeEditText().setText("07102");
        card.cardForm.getCardholderNameEditText().setText("Pat Rider");
        card.payButton.performClick();
        until(activity, () -> shown(activity) instanceof OrderSummaryFragment);

        stubserver.StubServer.setPaying(true);
        OrderSummaryFragment summary = (OrderSummaryFragment) shown(activity);
        summary.cvvEdit1.setText("321");
        summary.confirmButton.performClick();
    }

    /** A bought ticket of this type, e.g. "11001" one-way adult (billing on): returns on the purchase-complete screen. */
    public static HomeActivity boughtRailTicket(String ttId) {
        return paidBySavedCard(toPaymentMethods(ttId));
    }

    /** From the payment-method screen, billing on: the saved card; returns on the purchase-complete screen. */
    public static HomeActivity paidBySavedCard(HomeActivity activity) {
        stubserver.StubServer.setPaying(true);
        payBySavedCard(activity);
        until(activity, () -> shown(activity) instanceof PurchaseCompleteFragment);
        return activity;
    }

    /** Signs in, goes Buy → Light Rail → Newark Light Rail; returns on its tariffs. */
    public static HomeActivity toLightRailTariffs() {
        HomeActivity activity = AccountApp.signedIn();
        new NavigationHelper().handleDeepLink(activity, "com.ixveno.njtapp/uri/buy");
        until(activity, () -> findText(view(activity), "Light Rail") != null);
        tap(view(activity), "Light Rail");
        until(activity, () -> findText(view(activity), "NEWARK LIGHT RAIL") != null);
        tap(view(activity), "NEWARK LIGHT RAIL");
        until(activity, () -> shown(activity) instanceof LightRailRouteListFragment && findText(view(activity), "ONE WAY") != null);
        return activity;
    }

    /** A bought one-way light-rail ride of one zone (billing on): returns on the purchase-complete screen. */
    public static HomeActivity boughtLightRailTicket() {
        HomeActivity activity = toLightRailTariffs();
        tap(view(activity), "ONE WAY");
        until(activity, () -> shown(activity) instanceof ZoneSelectionFragment && shown(activity).getView() != null);
        view(activity).findViewById(R.id.btn_select_tickets).performClick();
        return paidForFirstFare(activity);
    }

    /** On the fares screen (billing on): one ticket of the first fare, the saved card; returns on the purchase-complete screen. */
    public static HomeActivity paidForFirstFare(HomeActivity activity) {
        until(activity, () -> shown(activity) instanceof SelectTicketFragment
                && ((SelectTicketFragment) shown(activity)).fareRecycler.findViewHolderForAdapterPosition(0) != null);
        SelectTicketFragment select = (SelectTicketFragment) shown(activity);
        ((FareDetailAdapter.FareDetailViewHolder) select.fareRecycler.findViewHolderForAdapterPosition(0)).plusButton.performClick();
        until(activity, () -> select.payButton.isEnabled());
        select.payButton.performClick();
        until(activity, () -> shown(activity) instanceof PaymentTypeFragment && findText(view(activity), "My Visa") != null);
        return paidBySavedCard(activity);
    }

    /** From a bought ticket: My Tickets → its row (this text) → Activate; returns with the confirm dialog showing. */
    public static void toActivation(HomeActivity activity, String row) {
        activity.navigateTo(R.id.navigation_mytickets);
        until(activity, () -> findText(view(activity), row) != null);
        tap(view(activity), row);
        until(activity, () -> view(activity).findViewById(R.id.bt_activate).isShown());
        Dialog before = ShadowDialog.getLatestDialog();
        view(activity).findViewById(R.id.bt_activate).performClick();
        until(activity, () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    /** toActivation, confirmed: returns the live ticket screen of this kind once resumed. */
    public static <T extends Fragment> T activated(HomeActivity activity, String row, Class<T> live) {
        toActivation(activity, row);
        AccountApp.clickPositive();
        until(activity, () -> live.isInstance(shown(activity)) && shown(activity).isResumed());
        return live.cast(shown(activity));
    }

    private static void pickStation(HomeActivity activity, Class<? extends Fragment> screen, String search, String name) {
        // the list loads a moment after the screen starts; the rider types once it shows
        until(activity, () -> screen.isInstance(shown(activity))
                && ((ViewGroup) view(activity).findViewById(R.id.prod_rail_stations_recycler_view)).getChildCount() > 0);
        ((SearchView) view(activity).findViewById(R.id.search_station)).setQuery(search, false);
        until(activity, () -> findText(view(activity), name) != null);
        tap(view(activity), name);
    }

    public static Fragment shown(HomeActivity activity) {
        return AccountApp.shown(activity);
    }

    public static View view(HomeActivity activity) {
        return shown(activity) == null ? null : shown(activity).getView();
    }

    /** AccountApp.idleUntil; on a time-out says which screen was showing what. */
    public static void until(HomeActivity activity, BooleanSupplier done) {
        try {
            AccountApp.idleUntil(done);
        } catch (AssertionError e) {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            throw new AssertionError("timed out on " + shown(activity) + ": " + texts(view(activity))
                    + (dialog != null && dialog.isShowing() ? " dialog: " + texts(dialog.getWindow().getDecorView()) : ""));
        }
    }

    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The shown TextView whose text is exactly this, or null. */
    public static TextView findText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) view).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view that holds the text, as a finger on it would. */
    public static void tap(View root, String text) {
        View v = findText(root, text);
        assertTrue("no " + text + " in " + texts(root), v != null);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }
}
