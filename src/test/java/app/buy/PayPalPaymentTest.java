/*
 * Tests a one-time PayPal payment against the stubbed PayPal client and the stub server.
 * payOnceWithPayPal taps the PayPal row and answers the dialog that appears with its negative
 * button. The test runs it twice. The first time PayPal.paying is off: only the client token is
 * fetched and no purchase is sent. The second time PayPal.paying and the server's paying flag are
 * both on: the order is confirmed and the purchase carries the fixed fake nonce.
 */
package app.buy;

import static app.buy.BuyApp.shown;
import static app.buy.BuyApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.braintreepayments.api.PayPal;
import com.google.gson.JsonObject;
import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Paying once with PayPal (not saved): the rider may cancel at PayPal; an approved nonce is charged. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class PayPalPaymentTest {

    @After
    public void payPalOff() {
        // PayPal.paying is static, so it is reset after each test to keep it from carrying over
        // into later tests.
        PayPal.paying = false;
    }

    private static void payOnceWithPayPal(HomeActivity activity) {
        // The earlier dialog is kept so that the wait below ends only on a new dialog, not on one
        // left over.
        Dialog before = ShadowDialog.getLatestDialog();
        BuyApp.tap(BuyApp.view(activity), "PayPal");
        until(activity, () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void cancelledAtPayPalBuysNothingThenApprovedIsCharged() {
        HomeActivity activity = BuyApp.toPaymentMethods("11001");
        payOnceWithPayPal(activity);
        until(activity, () -> StubServer.lastData("get_paypal_client_token") != null);
        // The cancelled attempt must land back on the payment methods with a view before the
        // purchase check means anything.
        until(activity, () -> shown(activity) instanceof PaymentTypeFragment && !(BuyApp.view(activity) == null));
        assertNull(StubServer.lastData("purchase"));

        PayPal.paying = true;
        StubServer.setPaying(true);
        payOnceWithPayPal(activity);
        until(activity, () -> shown(activity) instanceof OrderSummaryFragment);
        ((OrderSummaryFragment) shown(activity)).confirmButton.performClick();
        until(activity, () -> shown(activity) instanceof PurchaseCompleteFragment);

        JsonObject payment = StubServer.lastData("purchase").getAsJsonArray("paymentlist").get(0).getAsJsonObject();
        assertEquals("5", payment.get("payment_type").getAsString());
        assertEquals("fake-paypal-one-time-nonce", payment.get("payment_nonce").getAsString());
        assertEquals("1825", payment.get("amt").getAsString());
    }
}
