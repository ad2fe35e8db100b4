/*
 * Opens rows of the More tab while signed out, and checks the screen, dialog or outgoing intent
 * that each row produces. tapRow starts the app and switches to the dashboard navigation item. It
 * then scrolls the options list until the titled row is laid out, and taps it. Each test then
 * waits for its fragment or dialog, or reads the next started activity from the Robolectric
 * shadow.
 */
package app.profile;

import static app.ui.account.AccountApp.idleUntil;
import static app.ui.account.AccountApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.Fragments.Options.OptionsFragment;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.Taps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.common.utils.AppPrefs;
import app.ui.account.AccountApp;

/** The rows of the More tab and the screens they open, signed out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class OptionScreensTest {

    /** More tab, then the row with this title, as the user taps it. */
    static HomeActivity tapRow(String title) {
        HomeActivity activity = AccountApp.start();
        activity.findViewById(R.id.navigation_dashboard).performClick();
        idleUntil(() -> shown(activity) instanceof OptionsFragment);
        RecyclerView rows = ((OptionsFragment) shown(activity)).recyclerView;
        // A RecyclerView lays out only the rows in view. So the loop scrolls one position at a
        // time and idles the main looper until the title is found or every adapter position has
        // been tried.
        for (int i = 0; Taps.find(rows, title) == null && i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        Taps.tap(rows, title);
        return activity;
    }

    @Test
    public void termsShowTheBundledPolicy() {
        HomeActivity activity = tapRow("Terms of Use");
        idleUntil(() -> shown(activity) instanceof TermsOfUseFragment);
        WebView page = shown(activity).getView().findViewById(R.id.wv_terms_of_use);
        // The page was loaded with Base64-encoded data, so it is decoded before its text is
        // searched.
        String html = new String(Base64.decode(shadowOf(page).getLastLoadData().data, Base64.DEFAULT));
        assertTrue(html, html.contains("Privacy Policy") && !html.contains("black"));
    }

    @Test
    public void aboutShowsTheBuildAndNoSignedInVersions() {
        HomeActivity activity = tapRow("About");
        idleUntil(() -> shown(activity) instanceof AboutAppFragment);
        AboutAppFragment about = (AboutAppFragment) shown(activity);
        assertEquals("2024010100", about.buildNumberText.getText().toString());
        assertEquals("2024.1.1A", about.appVersionText.getText().toString());
        // Signed out, the transit version text reads "N/A".
        assertEquals("N/A", about.trxVersionText.getText().toString());
    }

    @Test
    public void policeHelpTextsTheTransitPolice() throws Exception {
        HomeActivity activity = tapRow("Transit Police");
        idleUntil(() -> shown(activity) instanceof PoliceHelpFragment);
        TextView callNumber = shown(activity).getView().findViewById(R.id.text_police_call_num);
        assertEquals("Call: 1-555-010-0100", callNumber.getText().toString());
        // The call number is linked: its first URL span must be a tel: link holding digits only.
        assertEquals("tel:15550100100", callNumber.getUrls()[0].getURL());
        Taps.tap(shown(activity).getView(), "Text Transit Police");
        // Texting starts its activity at once, with no permission step, and the sms data string is
        // checked.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("sms:55501", sms.getDataString());

        // the call button asks for a permission the app declares, and calls once it is granted
        Taps.tap(shown(activity).getView(), "Call Transit Police");
        // The first call tap requests a permission instead of calling. That permission must be
        // among those the app's manifest requests.
        String asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions[0];
        assertTrue(Arrays.asList(activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(asked));
        // After the grant, a second tap starts the dial intent.
        shadowOf(activity.getApplication()).grantPermissions(asked);
        Taps.tap(shown(activity).getView(), "Call Transit Police");
        assertEquals("tel:+1-555-010-0100", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void contactUsOpensTheContactPage() {
        HomeActivity activity = tapRow("Contact Us");
        // Contact Us opens no fragment. It starts a VIEW intent, which is read from the shadow.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().endsWith("/customerservice/ContactUsMobile2"));
    }

    @Test
    public void themeChoiceIsStoredForTheNextStart() {
        HomeActivity activity = tapRow("Theme");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView themes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The theme dialog opens with item 2 checked. Choosing item 1 and idling stores index 1
        // and turns the dark theme on.
        assertEquals(2, themes.getCheckedItemPosition());
        themes.performItemClick(themes.getChildAt(1), 1, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, AppPrefs.getThemeSelectionIndex(activity));
        assertTrue(app.common.utils.AppHelper.isDarkTheme(activity));
    }
}
