/*
 * Checks paying with a card typed in on the card screen. Each test reaches the payment methods for
 * ticket 11001 through BuyApp, enters a card, and waits with until on the fragment shown. It then
 * reads the stub server's last purchase or update_paymethod_info request. Two tests also read
 * WorkManager's stored work inputs to check that the card number, and the CVV, are not among them.
 * A third test checks the expiry format that is sent.
 */
package app.buy;

import static app.buy.BuyApp.shown;
import static app.buy.BuyApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.Cursor;

import androidx.work.Data;
import androidx.work.impl.WorkManagerImpl;

import com.google.gson.JsonObject;
import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Paying for a rail ticket with a card typed in on the card screen: preauthorised in the vault, then bought. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class NewCardPaymentTest {

    @Test
    public void newCardIsPreauthorisedAndCharged() {
        HomeActivity activity = BuyApp.toPaymentMethods("11001");
        BuyApp.payByNewCard(activity, "4111111111111111");
        until(activity, () -> shown(activity) instanceof PurchaseCompleteFragment);

        JsonObject payment = StubServer.lastData("purchase").getAsJsonArray("paymentlist").get(0).getAsJsonObject();
        assertEquals("2", payment.get("payment_type").getAsString());
        // 1825 is the $18.25 fare in cents, the same total the promo test shows before any
        // discount.
        assertEquals("1825", payment.get("amt").getAsString());
        assertEquals("preauth", payment.get("psp_action").getAsString());
        // the vault had the card; WorkManager's database keeps neither its number nor its CVV
        List<Object> stored = storedWorkInput(activity);
        assertFalse(stored.contains("4111111111111111"));
        assertFalse(stored.contains("321"));
    }

    @Test
    public void newCardSavedWithThePurchaseIsStoredWithoutItsNumberInTheWorkDatabase() {
        HomeActivity activity = BuyApp.toPaymentMethods("11001");
        // Unlike payByNewCard, this test fills the form itself so that it can turn on the save
        // switch. No CVV is typed here.
        BuyApp.tap(BuyApp.view(activity), "Use a New Card");
        until(activity, () -> shown(activity) instanceof CardPaymentFragment);
        CardPaymentFragment card = (CardPaymentFragment) shown(activity);
        card.cardForm.getCardEditText().setText("5555555555554444");
        card.cardForm.getExpirationDateEditText().setText("122030");
        card.cardForm.getPostalCodeEditText().setText("07102");
        card.cardForm.getCardholderNameEditText().setText("Pat Rider");
        card.saveCardSwitch.setChecked(true);
        card.payButton.performClick();
        // With the card saved, paying leads to the order summary rather than straight to the
        // completed purchase. The card is first sent to update_paymethod_info with the store
        // action.
        until(activity, () -> shown(activity) instanceof OrderSummaryFragment);

        assertEquals("store", StubServer.lastData("update_paymethod_info").getAsJsonArray("paymentlist").get(0).getAsJsonObject().get("psp_action").getAsString());
        assertFalse(storedWorkInput(activity).contains("5555555555554444"));
    }

    /** The values of every work's input data as WorkManager keeps them in its database. */
    static List<Object> storedWorkInput(Context context) {
        List<Object> values = new ArrayList<>();
        // Reads WorkManager's own table directly. Each WorkSpec row's input column is a serialized
        // Data blob, which is decoded with Data.fromByteArray and flattened into one list. A
        // single contains check then covers every stored work. Try-with-resources closes the
        // cursor.
        try (Cursor rows = WorkManagerImpl.getInstance(context).getWorkDatabase().query("SELECT input FROM WorkSpec", null)) {
            while (rows.moveToNext()) values.addAll(Data.fromByteArray(rows.getBlob(0)).getKeyValueMap().values());
        }
        return values;
    }

    @Test
    public void expiryTypedWithATwoDigitYearIsSentAsMonthAndYear() {
        HomeActivity activity = BuyApp.toPaymentMethods("11001");
        // The expiry is given as 1230, month then two-digit year, and the purchase must carry it
        // unchanged.
        BuyApp.payByNewCard(activity, "4111111111111111", "1230");
        until(activity, () -> shown(activity) instanceof PurchaseCompleteFragment);

        assertEquals("1230", StubServer.lastData("purchase").getAsJsonArray("paymentlist").get(0).getAsJsonObject().get("exp").getAsString());
    }
}
