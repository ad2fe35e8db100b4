/*
 * Runs account deletion from the profile screen against the stub server, once with the right
 * password and once with a wrong one. deleteWith opens the profile, enters the password, submits,
 * waits for a showing dialog and confirms it. Each test then waits for the outcome and checks the
 * request sent and the sign-in state stored on the device.
 */
package app.profile;

import static app.ui.account.AccountApp.PASSWORD;
import static app.ui.account.AccountApp.idleUntil;
import static app.ui.account.AccountApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.common.utils.AppPrefs;
import app.ui.account.AccountApp;
import stubserver.StubServer;

/** Delete the account from the profile: the password goes to the server, the device forgets the user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class DeleteAccountTest {

    static DeleteAccountFragment deleteWith(HomeActivity activity, String password) {
        UserProfileTest.openProfile(activity).deleteButton.performClick();
        idleUntil(() -> shown(activity) instanceof DeleteAccountFragment);
        DeleteAccountFragment delete = (DeleteAccountFragment) shown(activity);
        delete.binding.passwordInput.setText(password);
        delete.binding.submitButton.performClick();
        // The confirmation must be showing before clickPositive answers it.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AccountApp.clickPositive();
        return delete;
    }

    @Test
    public void deletedAccountIsWipedFromTheDevice() {
        HomeActivity activity = AccountApp.signedIn();
        deleteWith(activity, PASSWORD);
        idleUntil(() -> shown(activity) instanceof DeleteAccountDoneFragment);

        // The typed password is sent in the body of the delete_user request.
        assertEquals(PASSWORD, StubServer.lastData("delete_user").get("password").getAsString());
        // After deletion the stored user id is the empty string, and the user is no longer logged
        // in.
        assertEquals("", AppPrefs.getUserId(activity));
        assertFalse(AppPrefs.isUserLoggedIn(activity));
    }

    @Test
    public void wrongPasswordKeepsTheAccount() {
        HomeActivity activity = AccountApp.signedIn();
        deleteWith(activity, "Wrong#2024");
        // Waits for both the recorded request and a showing dialog, which here is the error shown
        // after the server's answer.
        idleUntil(() -> StubServer.lastData("delete_user") != null && ShadowDialog.getLatestDialog().isShowing());

        assertEquals("The password is not correct.", AccountApp.dialogText());
        // The wrong password leaves the user on the delete screen and still logged in.
        assertTrue(shown(activity) instanceof DeleteAccountFragment);
        assertTrue(AppPrefs.isUserLoggedIn(activity));
    }
}
