/*
 * Drives the signed-in app through the home icon and the options list to the profile screen, then
 * checks what that screen loads and what it sends. All three tests share openProfile. Each test
 * waits for the stored zip code to appear before touching the form, because the account fills in
 * after the screen shows. StubServer is read by request name to check what was sent. A refused zip
 * code is checked by its error dialog and by the lack of any update_account data.
 */
package app.profile;

import static app.ui.account.AccountApp.EMAIL;
import static app.ui.account.AccountApp.idleUntil;
import static app.ui.account.AccountApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.Fragments.Options.OptionsFragment;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.common.utils.AppPrefs;
import app.ui.account.AccountApp;
import stubserver.StubServer;

/** The profile (options row 101 once signed in): shows the imported account and sends changes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class UserProfileTest {

    /** Home icon (signed in: the options list), then its profile row. */
    public static UserProfileFragment openProfile(HomeActivity activity) {
        // The click only starts the fragment change, so each step waits with idleUntil for the
        // expected fragment before casting shown(activity); casting earlier could meet the
        // previous screen.
        activity.findViewById(R.id.img_home).performClick();
        idleUntil(() -> shown(activity) instanceof OptionsFragment);
        ((OptionsFragment) shown(activity)).handleOptionSelected(0, "101");
        idleUntil(() -> shown(activity) instanceof UserProfileFragment);
        return (UserProfileFragment) shown(activity);
    }

    @Test
    public void profileShowsTheAccountAndSendsTheNewZipCode() {
        HomeActivity activity = AccountApp.signedIn();
        UserProfileFragment profile = openProfile(activity);
        // The account's zip code showing up marks the form as filled, so the fields below are read
        // only after loading.
        idleUntil(() -> "07102".equals(profile.postalCodeField.getText().toString()));
        assertEquals(EMAIL, profile.emailField.getText().toString());
        assertEquals("United States (US)", profile.countryCodeView.getText().toString());

        profile.postalCodeField.setText("07302");
        profile.updateButton.performClick();
        // Update sends in the background, so the test waits until StubServer holds an
        // update_account body before reading it; the email, untouched here, is expected alongside
        // the new zip code.
        idleUntil(() -> StubServer.lastData("update_account") != null);
        JsonObject sent = StubServer.lastData("update_account");
        assertEquals("07302", sent.get("zip_code").getAsString());
        assertEquals(EMAIL, sent.get("email").getAsString());
    }

    @Test
    public void newEmailIsTheBaselineOnceSaved() {
        HomeActivity activity = AccountApp.signedIn();
        UserProfileFragment profile = openProfile(activity);
        idleUntil(() -> "07102".equals(profile.postalCodeField.getText().toString()));

        profile.emailField.setText("new." + EMAIL);
        profile.updateButton.performClick();
        // The new email becoming the stored user id is taken as the sign that the save finished,
        // so the button check below sees the state after it.
        idleUntil(() -> ("new." + EMAIL).equals(AppPrefs.getUserId(activity)));
        // typing the saved zip code again changes nothing, so Update stays off
        profile.postalCodeField.setText("07102");
        assertFalse(profile.updateButton.isEnabled());
    }

    @Test
    public void zipCodeOfAnotherCountryIsRefusedBeforeTheServer() {
        HomeActivity activity = AccountApp.signedIn();
        UserProfileFragment profile = openProfile(activity);
        idleUntil(() -> "07102".equals(profile.postalCodeField.getText().toString()));

        // A code that is not valid for the account's country must be caught by the app itself: the
        // error dialog appears and no update_account request reaches StubServer.
        profile.postalCodeField.setText("M5H");
        profile.updateButton.performClick();
        String refused = activity.getString(R.string.error_invalid_zipcode);
        // Both conditions are needed, because a dialog can exist before its text is the invalid
        // zip code message.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && refused.equals(AccountApp.dialogText()));
        assertNull(StubServer.lastData("update_account"));
    }
}
