/*
 * Tests dividing the fare across two payment methods. toSplitPay opens the payment methods for
 * ticket 11001, finds the Split Pay row by its payment type and taps it. The main test adds a new
 * card in the second list, enters 10.00 and 8.25, and picks the saved card first and the new card
 * second. It then confirms with a CVV for each card and checks that one purchase carries both
 * payments. The other tests check that a lone decimal point keeps submit disabled and that the
 * new-card row shows its chevron.
 */
package app.buy;

import static app.buy.BuyApp.findText;
import static app.buy.BuyApp.shown;
import static app.buy.BuyApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** Split pay: part of the fare on the saved card, the rest on a new card, sent in one purchase. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class SplitPayTest {

    /** A one-way ticket to the payment methods, then Split Pay. */
    static HomeActivity toSplitPay() {
        HomeActivity activity = BuyApp.toPaymentMethods("11001");
        PaymentTypeFragment pay = (PaymentTypeFragment) shown(activity);
        int row = 0;
        while (!pay.paymentAdapter.payments.get(row).getPaymentType().equals("-1")) row++;
        // Scrolling brings that row into view, so a view exists for findText to find its label.
        pay.paymentsList.scrollToPosition(row);
        until(activity, () -> findText(pay.paymentsList, "Split Pay") != null);
        BuyApp.tap(pay.paymentsList, "Split Pay");
        return activity;
    }

    @Test
    public void fareIsSplitBetweenSavedAndNewCard() {
        HomeActivity activity = toSplitPay();
        until(activity, () -> shown(activity) instanceof SplitPayFragment && findText(((SplitPayFragment) shown(activity)).paymentList2, "Use a New Card") != null);
        BuyApp.tap(((SplitPayFragment) shown(activity)).paymentList2, "Use a New Card");
        until(activity, () -> shown(activity) instanceof CardPaymentFragment);
        CardPaymentFragment card = (CardPaymentFragment) shown(activity);
        card.cardForm.getCardEditText().setText("5555555555554444");
        card.cardForm.getExpirationDateEditText().setText("122030");
        card.cardForm.getCvvEditText().setText("456");
        card.cardForm.getPostalCodeEditText().setText("07102");
        card.cardForm.getCardholderNameEditText().setText("Pat Rider");
        card.payButton.performClick();
        // Back on the split screen, more than one child in the second list means a row for the new
        // card has joined it.
        until(activity, () -> shown(activity) instanceof SplitPayFragment
                && ((SplitPayFragment) shown(activity)).paymentList2.getChildCount() > 1);

        SplitPayFragment split = (SplitPayFragment) shown(activity);
        // Worked split: 10.00 plus 8.25 makes the 18.25 fare, which is sent below as 1000 and 825.
        split.amountField1.setText("10.00");
        split.amountField2.setText("8.25");
        BuyApp.tap(split.paymentList1, "My Visa");
        // The new card is the last row of the second list. It is tapped by the first of its texts,
        // whatever the card label reads.
        View newCard = split.paymentList2.getChildAt(split.paymentList2.getChildCount() - 1);
        BuyApp.tap(newCard, BuyApp.texts(newCard).split(" \\| ")[0]);
        until(activity, () -> split.submitButton.isEnabled());
        split.submitButton.performClick();
        until(activity, () -> shown(activity) instanceof OrderSummaryFragment);

        // Billing is switched on only now, just before confirming, so this purchase goes through.
        StubServer.setPaying(true);
        OrderSummaryFragment summary = (OrderSummaryFragment) shown(activity);
        summary.cvvEdit1.setText("123");
        summary.cvvEdit2.setText("456");
        summary.confirmButton.performClick();
        until(activity, () -> shown(activity) instanceof PurchaseCompleteFragment);

        JsonArray payments = StubServer.lastData("purchase").getAsJsonArray("paymentlist");
        assertEquals(2, payments.size());
        assertEquals("My Visa", payments.get(0).getAsJsonObject().get("paymethod_id").getAsString());
        assertEquals("1000", payments.get(0).getAsJsonObject().get("amt").getAsString());
        assertEquals("825", payments.get(1).getAsJsonObject().get("amt").getAsString());
        // Only the new card is preauthorised, just as in a single new-card payment.
        assertEquals("preauth", payments.get(1).getAsJsonObject().get("psp_action").getAsString());
    }

    @Test
    public void aDecimalPointAloneInTheFirstAmountLeavesSubmitOff() {
        HomeActivity activity = toSplitPay();
        until(activity, () -> shown(activity) instanceof SplitPayFragment && findText(((SplitPayFragment) shown(activity)).paymentList1, "My Visa") != null);

        SplitPayFragment split = (SplitPayFragment) shown(activity);
        // A lone "." is not an amount, so even with a card chosen the submit button must stay off.
        split.amountField1.setText(".");
        BuyApp.tap(split.paymentList1, "My Visa");
        assertFalse(split.submitButton.isEnabled());
    }

    @Test
    public void theNewCardRowShowsItsChevron() {
        HomeActivity activity = toSplitPay();
        until(activity, () -> shown(activity) instanceof SplitPayFragment && findText(((SplitPayFragment) shown(activity)).paymentList2, "Use a New Card") != null);

        ImageView chevron = ((View) findText(((SplitPayFragment) shown(activity)).paymentList2, "Use a New Card").getParent()).findViewById(R.id.img_chevron);
        // A missing drawable maps to 0, which no resource id has, so the assertion fails with a
        // value rather than a null pointer.
        assertEquals(R.drawable.ic_chevron, chevron.getDrawable() == null ? 0 : shadowOf(chevron.getDrawable()).getCreatedFromResId());
    }
}
