/*
 * Calls NavigationHelper.handleDeepLink on a signed-in HomeActivity and checks where each link
 * lands. The wallet link shows MyTicketsFragment and sends a wallet_mgmt request. One rewards link
 * shows OptionsFragment listing row 112, and the module rewards link starts an ACTION_VIEW intent
 * for the portal. The second test stores an address with a plus sign as the user id and checks the
 * encryptEmail request carries it unchanged.
 */
package com.ixveno.njtapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.ixveno.njtapp.Fragments.Options.OptionsFragment;

import app.common.utils.AppPrefs;
import app.ui.account.AccountApp;
import app.ui.widgets.NavigationHelper;
import app.zallelix.map.MyTicketsFragment;
import stubserver.StubServer;

/** The wallet and rewards links (carousel, deep links): the wallet screen with its balance; the rewards portal for the rider. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class WalletRewardsLinkTest {

    @Test
    public void walletAndRewardsLinksOpenTheirPages() throws Exception {
        HomeActivity home = AccountApp.signedIn();
        View loader = home.findViewById(R.id.rl_progress_bar);
        TestApp.waitFor(() -> loader.getVisibility() != View.VISIBLE);
        new NavigationHelper().handleDeepLink(home, "com.ixveno.njtapp/uri/wallet");
        // Requiring both the fragment and a hidden loader means the wait also covers the wallet
        // request.
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof MyTicketsFragment && loader.getVisibility() != View.VISIBLE));
        assertTrue(StubServer.lastData("wallet_mgmt") != null);

        // the rewards link lands on the More screen, which lists the rewards row (112) the server switched on
        new NavigationHelper().handleDeepLink(home, "com.ixveno.njtapp/uri/njtrewards");
        // The rows are matched on the string form of adapter.items, where each row appears as
        // JSON, so row 112 shows as "id":"112".
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof OptionsFragment
                && ((OptionsFragment) TestApp.shown(home)).adapter.items.toString().contains("\"id\":\"112\"")));

        new NavigationHelper().handleDeepLink(home, "com.njtapp://ixvenoModule/rewards");
        // peekNextStartedActivity leaves the intent queued, so the check can run again while
        // waiting; getNextStartedActivity below then takes it.
        assertTrue(TestApp.waitFor(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(Shadows.shadowOf(home).peekNextStartedActivity().getAction())));
        Uri portal = Shadows.shadowOf(home).getNextStartedActivity().getData();
        assertEquals("portal.loyalty.example", portal.getHost());
        // The portal address must carry a non-empty userId query parameter for the rider.
        assertTrue(portal.getQueryParameter("userId").length() > 0);
    }

    @Test
    public void rewardsLinkSendsAnEmailWithAPlusSignAsIs() throws Exception {
        HomeActivity home = AccountApp.signedIn();
        // the rider's account e-mail, as a profile change stores it
        AppPrefs.setUserId(home, "riley+rewards@example.com");
        new NavigationHelper().handleDeepLink(home, "com.njtapp://ixvenoModule/rewards");
        // Waiting for the ACTION_VIEW intent means the encryptEmail request has been made by the
        // time it is read.
        assertTrue(TestApp.waitFor(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(Shadows.shadowOf(home).peekNextStartedActivity().getAction())));
        assertEquals("riley+rewards@example.com", StubServer.lastRequest("encryptEmail").get("email"));
    }
}
