/*
 * A single Robolectric test: from the payment screen reached through BuyApp.toPaymentMethods, the
 * pay button is pressed and its result comes back without payment. The test then checks the shown
 * screen and StubServer's record of requests.
 */
package app.buy;

import static app.buy.BuyApp.shown;
import static app.buy.BuyApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** Google Pay closed without paying: its result comes back to the payment screen, which stays; nothing is authorised or bought. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class GooglePayTest {

    @Test
    public void cancelledGooglePayLeavesTheRiderOnThePaymentScreen() {
        HomeActivity activity = BuyApp.toPaymentMethods("11001");
        PaymentTypeFragment pay = (PaymentTypeFragment) shown(activity);
        assertEquals(View.VISIBLE, pay.gpayButton.getVisibility());
        // Billing is on, so the absence of any recorded request comes from the cancelled payment
        // and not from billing being off.
        StubServer.setPaying(true);

        pay.gpayButton.performClick();
        // The progress dialog closing marks the returned result as handled.
        until(activity, () -> !pay.progressDialog.isShowing());

        assertSame(pay, shown(activity));
        // Neither a transactions call nor a purchase body reached StubServer.
        assertNull(StubServer.lastRequest("transactions"));
        assertNull(StubServer.lastData("purchase"));
    }
}
