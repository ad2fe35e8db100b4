/*
 * Walks the forgotten-password flow against the stub server. openReset takes the sign-in screen's
 * secondary button and then the e-mail check to reach the reset screen. That check records a
 * VERIFY_EMAIL request and leaves an open reset code for the address. submit then types the new
 * password and its confirmation and submits. The tests check either the RESET_PWD request and the
 * closed reset, or the mismatch error with no RESET_PWD sent.
 */
package app.ui.account;

import static app.ui.account.AccountApp.EMAIL;
import static app.ui.account.AccountApp.idleUntil;
import static app.ui.account.AccountApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** Forgotten password: the e-mail is checked, then a new password is set. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class ForgotPasswordTest {

    /** "Forgot password" on the sign-in screen, then the e-mail check: the reset screen. */
    static EmailFragment openReset(HomeActivity activity) {
        AccountApp.openSignIn(activity).binding.secondaryDialogButton.performClick();
        idleUntil(() -> shown(activity) instanceof ResetPasswordEmailFragment);
        ResetPasswordEmailFragment verify = (ResetPasswordEmailFragment) shown(activity);
        // The field called codeEdit takes the account's e-mail here.
        verify.binding.codeEdit.setText(EMAIL);
        verify.binding.submitButton.performClick();
        idleUntil(() -> shown(activity) instanceof EmailFragment);
        return (EmailFragment) shown(activity);
    }

    /** confirmEmailEdit holds the new password, emailEdit its confirmation. */
    static void submit(EmailFragment reset, String password, String confirmation) {
        reset.binding.confirmEmailEdit.setText(password);
        reset.binding.emailEdit.setText(confirmation);
        reset.binding.submitButton.performClick();
    }

    @Test
    public void emailIsVerifiedThenThePasswordReset() {
        HomeActivity activity = AccountApp.start();
        EmailFragment reset = openReset(activity);
        assertEquals("VERIFY_EMAIL", StubServer.lastData("forgetpassword").get("action_type").getAsString());
        // The stub holds a reset code for the address as long as the reset is open.
        assertNotNull(StubServer.resetCode(EMAIL));
        // The reset screen carries the checked address on to the RESET_PWD request.
        assertEquals(EMAIL, reset.email);

        submit(reset, "Newer#2025", "Newer#2025");
        idleUntil(() -> shown(activity) instanceof ResetPasswordCompleteFragment);
        JsonObject sent = StubServer.lastData("forgetpassword");
        assertEquals("RESET_PWD", sent.get("action_type").getAsString());
        assertEquals("Newer#2025", sent.get("newPassword").getAsString());
        assertEquals(EMAIL, sent.get("email").getAsString());
        // the server took the new password and closed the reset
        assertNull(StubServer.resetCode(EMAIL));
    }

    @Test
    public void differentConfirmationIsShownOnTheConfirmField() {
        HomeActivity activity = AccountApp.start();
        EmailFragment reset = openReset(activity);
        submit(reset, "Newer#2025", "Newer#2026");
        // The mismatch is reported on the layout around emailEdit, the confirmation field.
        idleUntil(() -> reset.binding.emailLayout.getError() != null);

        assertEquals(activity.getString(R.string.paasword_not_matching), reset.binding.emailLayout.getError().toString());
        // The last request is still the e-mail check, so no RESET_PWD left the app.
        assertEquals("VERIFY_EMAIL", StubServer.lastData("forgetpassword").get("action_type").getAsString());
    }
}
