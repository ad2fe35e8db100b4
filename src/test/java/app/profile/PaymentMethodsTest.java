package app.profile;

import static app.ui.account.AccountApp.idleUntil;
import static app.ui.account.AccountApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.gson.JsonObject;
import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.Taps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.account.AccountApp;
import app.ui.widgets.NavigationHelper;
import stubserver.StubServer;

/** The wallet link for an account without a transit wallet opens its payment methods: saved cards, deleted by their swipe menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class PaymentMethodsTest {

    @Test
    public void walletLinkWithoutAWalletListsTheSavedCardToDelete() {
        HomeActivity activity = AccountApp.signedIn("sam.staff@agency.example", "Staff#2024");
        // the import stores the saved cards before it asks for the purchase history
        idleUntil(() -> StubServer.lastData("get_purchase_history") != null);
        new NavigationHelper().handleDeepLink(activity, "com.ixveno.njtapp/uri/wallet");
        idleUntil(() -> shown(activity) instanceof PaymentMethodsFragment
                && Taps.find(shown(activity).getView(), "Work Visa") != null);
        assertTrue(StubServer.lastData("wallet_mgmt").toString().contains("get_account"));
        // the payments client answers not ready: no Google Pay button
        assertNotEquals(View.VISIBLE, shown(activity).getView().findViewById(R.id.layout_g_pay).getVisibility());

        Taps.tap(shown(activity).getView(), "Delete");
        idleUntil(() -> Taps.find(shown(activity).getView(), "Work Visa") == null);
        JsonObject sent = StubServer.lastData("update_paymethod_info").getAsJsonArray("paymentlist").get(0).getAsJsonObject();
        assertEquals("D", sent.get("operation_type").getAsString());
        assertEquals("Work Visa", sent.get("payment_id").getAsString());
        assertTrue(shown(activity) instanceof PaymentMethodsFragment);

        // once the payments client answers ready, the Google Pay row shows its name
        PaymentsClient.readyToPay = true;
        try {
            new NavigationHelper().handleDeepLink(activity, "com.ixveno.njtapp/uri/wallet");
            idleUntil(() -> shown(activity).getView() != null
                    && Taps.find(shown(activity).getView().findViewById(R.id.layout_g_pay), "Google Pay") != null);
        } finally {
            PaymentsClient.readyToPay = false;
        }
    }
}
