/*
 * Pays for ticket 11001 from the wallet. The row of payment type 1 is found in the adapter,
 * scrolled into view and tapped by its Wallet label. Billing is then switched on and the order
 * confirmed. The purchase's first payment must be of type 1 for the full 1825.
 */
package app.buy;

import static app.buy.BuyApp.findText;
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

/** Paying from the transit wallet (cash in the app switched on by the server): the balance covers the fare and the wallet is charged. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class WalletPaymentTest {

    @Test
    public void walletPaysTheFare() {
        HomeActivity activity = BuyApp.toPaymentMethods("11001");
        PaymentTypeFragment pay = (PaymentTypeFragment) shown(activity);
        int row = 0;
        while (!pay.paymentAdapter.payments.get(row).getPaymentType().equals("1")) row++;
        pay.paymentsList.scrollToPosition(row);
        until(activity, () -> findText(pay.paymentsList, "Wallet") != null);
        BuyApp.tap(pay.paymentsList, "Wallet");
        until(activity, () -> shown(activity) instanceof OrderSummaryFragment);

        StubServer.setPaying(true);
        ((OrderSummaryFragment) shown(activity)).confirmButton.performClick();
        until(activity, () -> shown(activity) instanceof PurchaseCompleteFragment);

        JsonObject payment = StubServer.lastData("purchase").getAsJsonArray("paymentlist").get(0).getAsJsonObject();
        assertEquals("1", payment.get("payment_type").getAsString());
        assertEquals("1825", payment.get("amt").getAsString());
    }
}
