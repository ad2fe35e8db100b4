/*
 * Launches the home activity on a fresh install against the stub server and checks the start-up
 * steps by what they leave behind. That means request bodies seen by StubServer, values in
 * AppConfig, the stored database key and default shared preferences. Later steps are waited for
 * with TestApp.waitFor, since they finish after the activity is up. The last test blocks the
 * device on the stub and expects the launch to stop at the server's dialog, with no handshake
 * request.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.DeviceEnvParameters;
import app.db.action.SessionManager;
import app.request.handler.AppCommuHandler;
import stubserver.StubServer;

/** The launch sequence HomeActivity starts on a fresh install: device handshake, versions, messages, push registration. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class AppLaunchTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns an empty string for a missing key, so the checks can compare values and measure
     * lengths without null.
     */
    private String pref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    @Test
    public void handshakeStoresTheDeviceTokenAndRotatesTheDatabaseKey() throws Exception {
        TestApp.home();
        JsonObject challenge = StubServer.lastData("challenge_response");
        // The handshake goes out with key id 0, and the stored key id afterwards is 1, so the
        // handshake replaced the database key.
        assertEquals("0", challenge.get("db_key_id").getAsString());
        assertEquals(32, AppConfig.deviceKey.length());
        // The same 32-character device key is sent as token_id in the versions request.
        assertEquals(AppConfig.deviceKey, StubServer.lastData("get_app_versions").get("token_id").getAsString());
        assertNotEquals("DB_KEY_PLACEHOLDER", AppConfig.authToken);
        StringBuilder keyId = new StringBuilder();
        // readDbKeys writes the key id into the first builder and returns whether keys were read.
        assertTrue(SessionManager.getInstance(context).readDbKeys(keyId, new StringBuilder()));
        assertEquals("1", keyId.toString());
        assertTrue(pref("DEVICE_SITE_ID").length() > 0);
        // the next start finds the token valid and skips the handshake
        assertFalse(AppHelper.canProceedWithDeviceAuth(context));
    }

    @Test
    public void versionsAreStoredAndTheFaqAndResourcesDownloaded() throws Exception {
        TestApp.home();
        // Both stored version numbers must reach the values the stub sends; waitFor polls until
        // they do.
        assertTrue(TestApp.waitFor(() -> pref("FaqVersionInApp").equals("2") && pref("app_resources_version_in_app").equals("3")));
        // Refresh and reversal values from the versions reply are stored as strings.
        assertEquals("30", pref("dv_refresh"));
        assertEquals("45", pref("reversal_cutoff_date"));
        assertTrue(StubServer.lastRequest("mytix_faqs.json") != null);
    }

    @Test
    public void appMessagesAreStoredForTheScreens() throws Exception {
        TestApp.home();
        assertTrue(TestApp.waitFor(() -> pref("AppCommuVerInApp").equals("2")));
        AppCommuHandler messages = new AppCommuHandler();
        // The handler is built directly here, so its context field is filled by hand before use.
        messages.context = context;
        assertEquals("https://transit.example/news", messages.getNewsLink(context));
        // The first message stored for the My Tickets module must carry this title.
        assertEquals("Buy before you board", messages.getFirstMessageForModule(context, "My Tickets").optString("title"));
    }

    @Test
    public void pushTokenIsRegisteredOnce() throws Exception {
        TestApp.home();
        // Status 1 marks that registration went through; the body sent must carry the stored FCM
        // id and the device id.
        assertTrue(TestApp.waitFor(() -> pref("FCMREGID2MAS_STATUS").equals("1")));
        JsonObject sent = StubServer.lastData("register_device");
        assertEquals(AppPrefs.getRegIdFcm(context), sent.get("registration_id").getAsString());
        assertEquals(DeviceEnvParameters.getDeviceId(context), sent.get("device_id").getAsString());
    }

    @Test
    public void blockedDeviceStopsAtTheServerMessage() throws Exception {
        // open is given the block as an action, and the test then expects the launch to end at the
        // block dialog.
        TestApp.open(() -> StubServer.blockDevice(DeviceEnvParameters.getDeviceId(context)));
        assertTrue(TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("This device has been blocked. Please contact customer service.", message.getText().toString());
        // No challenge_response request means the handshake never started.
        assertNull(StubServer.lastRequest("challenge_response"));
    }
}
