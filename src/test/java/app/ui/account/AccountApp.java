package app.ui.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.TestApp;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import app.common.utils.AppPrefs;
import stubserver.StubServer;

/**
 * Part D's tests: starts the app as the launcher does on the replacement server and goes through
 * its own sign-in screen. Tests using it run with {@code @Config(shadows = AppStart.UnrootedDevice.class)}.
 */
public final class AccountApp {
    public static final String EMAIL = "rider@example.com";
    public static final String PASSWORD = "Rider#2024";

    private AccountApp() {
    }

    /** HomeActivity on the home screen (TestApp: fresh process, reset server), signed out. */
    public static HomeActivity start() {
        try {
            return TestApp.home();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, letting the app's own threads and workers answer, until done holds. */
    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    public static Fragment shown(HomeActivity activity) {
        return TestApp.shown(activity);
    }

    /** The home icon while signed out opens the sign-in screen. */
    public static GenericFragment openSignIn(HomeActivity activity) {
        activity.findViewById(R.id.img_home).performClick();
        idleUntil(() -> shown(activity) instanceof GenericFragment);
        return (GenericFragment) shown(activity);
    }

    public static void typeAndSignIn(GenericFragment login, String email, String password) {
        login.binding.emailEdit.setText(email);
        login.binding.passwordEdit.setText(password);
        login.binding.loginButton.performClick();
    }

    /** Signs the seed account in on a new device and accepts the import of its data. */
    public static HomeActivity signedIn() {
        return signedIn(EMAIL, PASSWORD);
    }

    public static HomeActivity signedIn(String email, String password) {
        HomeActivity activity = start();
        typeAndSignIn(openSignIn(activity), email, password);
        idleUntil(() -> AppPrefs.isUserLoggedIn(activity) && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        clickPositive();
        idleUntil(() -> StubServer.lastData("user_profile") != null);
        return activity;
    }

    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static void clickPositive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        button.performClick();
    }
}
