package app.telvaren;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.TestApp;

import java.util.function.BooleanSupplier;

/** Part F's test steps on HomeActivity's frame: read the shown screen's text and tap rows by their text. */
public final class RiderScreens {
    public static HomeActivity home;

    private RiderScreens() {
    }

    /** The home screen (TestApp.home), then the bottom tab tabId. */
    public static HomeActivity openTab(int tabId) throws Exception {
        home = TestApp.home();
        home.findViewById(tabId).performClick();
        return home;
    }

    public static Fragment shown() {
        return TestApp.shown(home);
    }

    /** The visible texts of the shown screen, " | " between them. */
    public static String text() {
        return app.buy.BuyApp.texts(shown() == null ? null : shown().getView());
    }

    public static TextView find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = find(((ViewGroup) view).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Waits until the shown screen holds the text, then clicks the nearest clickable view around it. */
    public static void tap(String text) throws InterruptedException {
        until(() -> shown() != null && find(shown().getView(), text) != null);
        View v = find(shown().getView(), text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Idles the app (TestApp.waitFor) until the condition holds; fails showing the screen otherwise. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        boolean held = TestApp.waitFor(condition);
        assertTrue("timed out on " + shown() + ": " + text(), held);
    }

    /** Waits until a screen of the type shows the text. */
    public static <T extends Fragment> T until(Class<T> screen, String text) throws InterruptedException {
        until(() -> screen.isInstance(shown()) && text() .contains(text));
        return screen.cast(shown());
    }
}
