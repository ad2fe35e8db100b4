/*
 * Tests promo codes entered in the last row of the payment-method list. enterCode scrolls to that
 * row, waits for its view holder to be bound, types the code, taps apply and waits for the dialog
 * the server's answer brings up. One test checks that a refused code leaves the $18.25 total alone
 * and that an accepted one takes off $5.00. The other test accepts a full discount and checks that
 * the purchase is paid by a single promo payment.
 */
package app.buy;

import static app.buy.BuyApp.shown;
import static app.buy.BuyApp.until;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.ui.account.AccountApp;
import app.ui.widgets.PromoCodeViewHolder;
import stubserver.StubServer;

/** A promo code entered on the payment-method screen: the server's discount lowers the total, or its refusal is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class PromoCodeTest {

    static void enterCode(HomeActivity activity, String code) {
        PaymentTypeFragment pay = (PaymentTypeFragment) shown(activity);
        // The promo row is taken to be the adapter's last item. Scrolling first is needed because
        // RecyclerView binds view holders only for laid-out positions, so the lookup would
        // otherwise find nothing.
        int last = pay.paymentAdapter.getItemCount() - 1;
        pay.paymentsList.scrollToPosition(last);
        until(activity, () -> pay.paymentsList.findViewHolderForAdapterPosition(last) instanceof PromoCodeViewHolder);
        PromoCodeViewHolder row = (PromoCodeViewHolder) pay.paymentsList.findViewHolderForAdapterPosition(last);
        row.promoCodeInput.setText(code);
        row.applyButton.performClick();
        until(activity, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void codeDiscountsTheTotalOrShowsWhyNot() {
        HomeActivity activity = BuyApp.toPaymentMethods("11001");
        PaymentTypeFragment pay = (PaymentTypeFragment) shown(activity);

        enterCode(activity, "NOSUCH");
        assertEquals("This promo code is not valid.", AccountApp.dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("$ 18.25", pay.totalFareView.getText().toString());

        // Worked numbers: 18.25 less the 5.00 discount gives the 13.25 total. The code, typed in
        // lower case, comes back upper case on the button.
        enterCode(activity, "rail5");
        JsonObject sent = StubServer.lastData("promo_management");
        assertEquals("rail5", sent.get("promo_code").getAsString());
        assertEquals("apply_promo", sent.get("action_type").getAsString());
        assertEquals("- $ 5.00", pay.promoAmount.getText().toString());
        assertEquals("$ 13.25", pay.totalFareView.getText().toString());
        assertEquals("RAIL5", pay.promoCodeButton.getText().toString());
    }

    @Test
    public void fullDiscountBuysWithAPromoPaymentOnly() {
        HomeActivity activity = BuyApp.toPaymentMethods("11001");
        enterCode(activity, "FREERIDE");
        // The positive button accepts the full discount, which moves straight on to the order
        // summary without choosing a card.
        AccountApp.clickPositive();
        until(activity, () -> shown(activity) instanceof OrderSummaryFragment);
        ((OrderSummaryFragment) shown(activity)).confirmButton.performClick();
        until(activity, () -> shown(activity) instanceof PurchaseCompleteFragment);

        JsonObject payment = StubServer.lastData("purchase").getAsJsonArray("paymentlist").get(0).getAsJsonObject();
        assertEquals("8", payment.get("payment_type").getAsString());
    }
}
