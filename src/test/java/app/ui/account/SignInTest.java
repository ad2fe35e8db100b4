/*
 * Signs in through the login screen with AccountApp's seed credentials or with wrong ones. The
 * tests then check the authenticateuser request the stub recorded, what the app stored in AppPrefs
 * and AppConfig, and the dialog that follows. One test reuses CreateAccountTest.created to leave
 * an account unverified, then uses the login screen's verify button to resend its code. The last
 * test checks that a malformed e-mail is flagged on its field before any request is made.
 */
package app.ui.account;

import static app.ui.account.AccountApp.EMAIL;
import static app.ui.account.AccountApp.PASSWORD;
import static app.ui.account.AccountApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.common.utils.AppPrefs;
import app.startup.AppConfig;
import stubserver.StubServer;

/** Sign in on the login screen the home icon opens while signed out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class SignInTest {

    @Test
    public void signInStoresTheSessionAndOffersTheImport() {
        HomeActivity activity = AccountApp.start();
        AccountApp.typeAndSignIn(AccountApp.openSignIn(activity), EMAIL, PASSWORD);
        // Sign-in completes asynchronously; the stored logged-in flag is what the test waits on
        // before reading the request.
        idleUntil(() -> AppPrefs.isUserLoggedIn(activity));

        JsonObject sent = StubServer.lastData("authenticateuser");
        assertEquals(EMAIL, sent.get("email").getAsString());
        assertEquals(PASSWORD, sent.get("password").getAsString());
        // a new device: the account's data is offered for import
        assertEquals("Y", sent.get("device_changed").getAsString());
        // The e-mail used to sign in becomes the stored user id.
        assertEquals(EMAIL, AppPrefs.getUserId(activity));
        assertFalse(AppConfig.lastSyncKey.isEmpty());
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(activity.getString(R.string.import_confirmation), AccountApp.dialogText());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStaysSignedOut() {
        HomeActivity activity = AccountApp.start();
        AccountApp.typeAndSignIn(AccountApp.openSignIn(activity), EMAIL, "Wrong#2024");
        // Waits for the dialog to be showing, not just created, before reading its text.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        assertEquals("The e-mail address or password is not correct.", AccountApp.dialogText());
        assertFalse(AppPrefs.isUserLoggedIn(activity));
    }

    @Test
    public void verifyButtonSendsTheCodeAgainAndOpensTheCodeScreen() {
        HomeActivity activity = AccountApp.start();
        // Leaves the new account created but not verified, the state the verify button acts on.
        CreateAccountTest.created(activity);
        String first = StubServer.verificationCode(CreateAccountTest.NEW_EMAIL);
        AccountApp.openSignIn(activity).binding.verifyEmailButton.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && activity.getString(R.string.pend_email_verify_msg).equals(AccountApp.dialogText()));
        // Accepting the pending-verification dialog both resends the code and opens the code
        // screen, as the assertions below show.
        AccountApp.clickPositive();
        idleUntil(() -> AccountApp.shown(activity) instanceof VerifyEmailFragment);

        JsonObject sent = StubServer.lastData("register_account");
        assertEquals("resend_code", sent.get("action_type").getAsString());
        assertEquals(CreateAccountTest.NEW_EMAIL, sent.get("email").getAsString());
        assertNotEquals(first, StubServer.verificationCode(CreateAccountTest.NEW_EMAIL));
    }

    @Test
    public void invalidEmailIsFlaggedWithoutARequest() {
        HomeActivity activity = AccountApp.start();
        GenericFragment login = AccountApp.openSignIn(activity);
        AccountApp.typeAndSignIn(login, "rider.example.com", PASSWORD);
        idleUntil(() -> login.binding.emailEdit.getError() != null);

        assertEquals(activity.getString(R.string.error_invalid_email), login.binding.emailEdit.getError().toString());
        // null: the malformed address never produced a sign-in request.
        assertTrue(StubServer.lastData("authenticateuser") == null);
    }
}
