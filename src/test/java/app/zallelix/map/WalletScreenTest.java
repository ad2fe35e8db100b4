/*
 * Signs in, opens the wallet through its deep link and checks what the wallet screen shows. That
 * is the server's balance, the account number under its barcode image, and the seed account's one
 * load in Recent Activity. balance() finds the WalletBalanceFragment inside MyTicketsFragment and
 * returns null until it exists with a view, so the polling conditions can call it at any time.
 */
package app.zallelix.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.buy.BuyApp;
import app.ui.account.AccountApp;
import app.ui.widgets.NavigationHelper;
import stubserver.StubServer;

/** The wallet screen shows the account's balance from the server, its number as a barcode and its recent activity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class WalletScreenTest {

    @Test
    public void walletShowsBalanceBarcodeAndActivity() {
        HomeActivity activity = AccountApp.signedIn();
        new NavigationHelper().handleDeepLink(activity, "com.ixveno.njtapp/uri/wallet");
        BuyApp.until(activity, () -> balance(activity) != null && balance(activity).balanceTextView != null
                && balance(activity).balanceTextView.getText().toString().equals("$ 50.00"));

        WalletBalanceFragment wallet = balance(activity);
        // The wallet request body names the get_account call.
        assertTrue(StubServer.lastData("wallet_mgmt").toString().contains("get_account"));
        assertEquals("77001", wallet.barcodeValueTextView.getText().toString());
        assertNotNull(wallet.barcodeImageView.getDrawable());

        BuyApp.tap(BuyApp.view(activity), "Recent Activity");
        BuyApp.until(activity, () -> BuyApp.findText(BuyApp.view(activity), "Load") != null);
        // the seed account's one load, three days ago: its day, not today's
        String day = java.time.LocalDate.now().minusDays(3).format(java.time.format.DateTimeFormatter.ofPattern("dd"));
        // The collected screen texts double as the failure message, so a miss shows what was on
        // screen.
        assertTrue(BuyApp.texts(BuyApp.view(activity)), BuyApp.texts(BuyApp.view(activity)).contains("Load | $ 50.00 | " + day + " | "));
    }

    private static WalletBalanceFragment balance(HomeActivity activity) {
        Fragment shown = BuyApp.shown(activity);
        // null until MyTicketsFragment is both shown and added, since its child fragment manager
        // is read only after that.
        if (!(shown instanceof MyTicketsFragment) || !shown.isAdded()) return null;
        for (Fragment f : shown.getChildFragmentManager().getFragments()) {
            if (f instanceof WalletBalanceFragment && f.getView() != null) return (WalletBalanceFragment) f;
        }
        return null;
    }
}
