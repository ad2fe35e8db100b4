/*
 * Drives account creation through the UI and checks what reaches the stub server. fill opens the
 * create form from the sign-in screen, fills every field with fixed values and the given password,
 * and submits. created builds on fill by accepting the e-mail confirmation dialog, then returns
 * the code screen. The tests read the recorded register_account bodies and the codes StubServer
 * keeps for each address, then drive either the code screen or the form's error.
 */
package app.ui.account;

import static app.ui.account.AccountApp.idleUntil;
import static app.ui.account.AccountApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Create an account from the sign-in screen, then verify the e-mail with the code the server sent (or sent again). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class CreateAccountTest {
    /**
     * Shared with SignInTest, which creates the same account and then looks up its code by this
     * address.
     */
    static final String NEW_EMAIL = "new.rider@example.com";

    /** Fills the form; the binding's view names are crossed (phoneInput holds the e-mail, ...). */
    static CreateAccountFragment fill(HomeActivity activity, String password) {
        // The sign-in screen's primary button leads to the create form; the screen changes
        // asynchronously, so the next line waits for it before casting.
        AccountApp.openSignIn(activity).binding.primaryDialogButton.performClick();
        idleUntil(() -> shown(activity) instanceof CreateAccountFragment);
        CreateAccountFragment form = (CreateAccountFragment) shown(activity);
        form.binding.phoneInput.setText(NEW_EMAIL);
        form.binding.emailInput.setText(NEW_EMAIL);
        // The password and its repetition get the same value, so a rejection can only come from
        // the password check.
        form.binding.zipPinInput.setText(password);
        form.binding.confirmEmailInput.setText(password);
        // The phone number with dashes; the first test expects the request's phone_no to end in
        // these ten digits without them.
        form.binding.dateInput.setText("201-555-0147");
        form.binding.pinInput.setText("07030");
        form.binding.confirmPasswordInput.setText("7");
        form.binding.newPasswordInput.setText("4");
        form.binding.submitButton.performClick();
        // The form is returned even when submission is refused, so the weak-password test can read
        // the field error.
        return form;
    }

    /** Fills the form with a good password and confirms the e-mail: the code screen. */
    static VerifyEmailFragment created(HomeActivity activity) {
        fill(activity, "Fresh#2024");
        // the zip code matches the country: the e-mail confirmation comes up
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && AccountApp.dialogText().contains(NEW_EMAIL));
        // Accepting the dialog is what moves on to the code screen; the wait below would time out
        // without this click.
        AccountApp.clickPositive();
        idleUntil(() -> shown(activity) instanceof VerifyEmailFragment);
        return (VerifyEmailFragment) shown(activity);
    }

    @Test
    public void newAccountIsCreatedAndItsEmailVerified() {
        HomeActivity activity = AccountApp.start();
        VerifyEmailFragment verify = created(activity);

        JsonObject created = StubServer.lastData("register_account");
        assertEquals("create", created.get("action_type").getAsString());
        assertEquals(NEW_EMAIL, created.get("email").getAsString());
        // endsWith lets the test pass whatever the app puts ahead of the ten digits typed in fill.
        assertTrue(created.get("phone_no").getAsString().endsWith("2015550147"));
        assertEquals("0704", created.get("dob").getAsString());

        // The code the stub issued for this address at creation, entered as a rider would copy it
        // from the e-mail.
        verify.binding.otpInput.setText(StubServer.verificationCode(NEW_EMAIL));
        verify.binding.submitButton.performClick();
        idleUntil(() -> shown(activity) instanceof VerifySuccessFragment);
        assertEquals("activate", StubServer.lastData("register_account").get("action_type").getAsString());
        // The stub drops a used code, so looking it up again gives null.
        assertNull(StubServer.verificationCode(NEW_EMAIL));
        // the app goes to the background and comes back: the success screen is still shown
        TestApp.controller.pause().stop().restart().resume();
        assertTrue(shown(activity) instanceof VerifySuccessFragment);
    }

    @Test
    public void resentCodeReplacesTheFirstOne() {
        HomeActivity activity = AccountApp.start();
        VerifyEmailFragment verify = created(activity);
        // Read before the resend, since the resend replaces the address's code in the stub.
        String first = StubServer.verificationCode(NEW_EMAIL);
        verify.binding.resendButton.performClick();
        idleUntil(() -> "resend_code".equals(StubServer.lastData("register_account").get("action_type").getAsString()));
        assertEquals(NEW_EMAIL, StubServer.lastData("register_account").get("email").getAsString());
        assertNotEquals(first, StubServer.verificationCode(NEW_EMAIL));

        // The replaced code must now be refused: the error dialog shows and the rider stays on the
        // code screen.
        verify.binding.otpInput.setText(first);
        verify.binding.submitButton.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && "The verification code is not correct.".equals(AccountApp.dialogText()));
        assertTrue(shown(activity) instanceof VerifyEmailFragment);
    }

    @Test
    public void weakPasswordIsFlaggedWithoutARequest() {
        HomeActivity activity = AccountApp.start();
        // Differs from the accepted password only in the missing capital letter and symbol.
        CreateAccountFragment form = fill(activity, "fresh2024");
        idleUntil(() -> form.binding.zipPinInput.getError() != null);

        assertEquals(activity.getString(R.string.pwd_policy_msg), form.binding.zipPinInput.getError().toString());
        // null means no register_account request reached the stub, so the password was rejected
        // before any request was sent.
        assertNull(StubServer.lastData("register_account"));
    }
}
