/*
 * Signs in as an agency employee under Robolectric and drives the employee ID form that follows.
 * form() waits until the add fragment is on screen, checks that the name field is prefilled with
 * the sign-in email, types the ID into emailInput, and hands back the fragment along with its
 * activity through a one-element array. The tests then open or skip the terms dialog and press
 * save. They check through StubServer whether a "get_employee_profile" request went out and what
 * it carried.
 */
package app.camera;

import static app.ui.account.AccountApp.idleUntil;
import static app.ui.account.AccountApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

import app.home2.HomeFragment;
import app.ui.account.AccountApp;
import stubserver.StubServer;

/** An agency employee signing in is offered the employee ID form; the lookup needs the terms accepted. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class EmployeeLookupTest {

    /**
     * shownIn must have at least one slot. Index 0 receives the activity, because the method's
     * return value is already taken by the fragment.
     */
    static EmployeeProfileAddFragment form(HomeActivity[] shownIn) {
        HomeActivity activity = AccountApp.signedIn("sam.staff@agency.example", "Staff#2024");
        shownIn[0] = activity;
        idleUntil(() -> shown(activity) instanceof EmployeeProfileAddFragment);
        EmployeeProfileAddFragment form = (EmployeeProfileAddFragment) shown(activity);
        assertEquals("sam.staff@agency.example", form.binding.nameInput.getText().toString());
        form.binding.emailInput.setText("E4521");
        return form;
    }

    @Test
    public void employeeIdIsLookedUpOnceTheTermsAreAccepted() {
        HomeActivity[] activity = new HomeActivity[1];
        EmployeeProfileAddFragment form = form(activity);
        form.binding.statusText.performClick();
        // Waits for the accept button as well as the dialog, because the button field is set only
        // after the dialog has built its view.
        idleUntil(() -> form.termsDialog != null && form.termsDialog.acceptButton != null);
        form.termsDialog.acceptButton.performClick();
        form.binding.saveButton.performClick();
        // The edit fragment replacing the add fragment shows that the lookup answered.
        idleUntil(() -> shown(activity[0]) instanceof EmployeeProfileEditFragment);

        JsonObject sent = StubServer.lastData("get_employee_profile");
        assertEquals("sam.staff@agency.example", sent.get("email").getAsString());
        // The request pairs the sign-in email with the typed ID E4521.
        assertEquals("E4521", sent.get("emp_id").getAsString());
    }

    /** The screen re-created (a rotation) while the terms are open: the app goes on at home, the terms closed. */
    @Test
    public void rotationWithTheTermsOpenGoesOnAtHome() {
        EmployeeProfileAddFragment form = form(new HomeActivity[1]);
        form.binding.statusText.performClick();
        idleUntil(() -> form.termsDialog != null && form.termsDialog.acceptButton != null);
        // recreate returns a new activity, and form still points at the fragment of the old one,
        // so the check goes through rotated.
        HomeActivity rotated = TestApp.controller.recreate().get();
        idleUntil(() -> shown(rotated) instanceof HomeFragment
                && rotated.getSupportFragmentManager().findFragmentByTag("EmployeeTermsDialog") == null);
    }

    @Test
    public void termsNotAcceptedStopsTheLookup() {
        HomeActivity[] activity = new HomeActivity[1];
        EmployeeProfileAddFragment form = form(activity);
        form.binding.saveButton.performClick();
        // The message is read from resources, so the expected text follows the app's own strings.
        String refused = activity[0].getString(R.string.error_accept_employee_terms);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && refused.equals(AccountApp.dialogText()));
        // No recorded request means the refusal stopped the lookup before it reached the server.
        assertNull(StubServer.lastData("get_employee_profile"));
    }
}
