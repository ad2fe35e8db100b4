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
        assertEquals("1825", payment.get("amt").getAsString());
        assertEquals("preauth", payment.get("psp_action").getAsString());
    }

    @Test
    public void expiryTypedWithATwoDigitYearIsSentAsMonthAndYear() {
        HomeActivity activity = BuyApp.toPaymentMethods("11001");
        BuyApp.payByNewCard(activity, "4111111111111111", "1230");
        until(activity, () -> shown(activity) instanceof PurchaseCompleteFragment);

        assertEquals("1230", StubServer.lastData("purchase").getAsJsonArray("paymentlist").get(0).getAsJsonObject().get("exp").getAsString());
    }
}
