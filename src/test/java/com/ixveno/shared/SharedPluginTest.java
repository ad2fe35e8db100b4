/*
 * Robolectric tests that call IxveNoSharedPluginHandler and PaypalPluginHandler through execute
 * and read their replies from Answers, a CallbackContext that keeps each result's message string
 * in arrival order. call wraps one request: it passes a single string argument and returns the
 * data object of the first reply. Each station test first gets the StationDbHelper instance before
 * calling the handler. The PayPal test sets the static PayPal.paying to choose between the
 * cancelled and the approved path.
 */
package com.ixveno.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braintreepayments.api.PayPal;
import com.cymelia.PaypalPluginHandler;
import com.ixveno.njtapp.IxveNo;
import com.ixveno.njtapp.TestApp;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.action.StationDbHelper;

/** The Cordova plug-ins of config.xml (shared stations, after IxveNo opened the shared DB; PayPal), called as Cordova calls them. */
@RunWith(RobolectricTestRunner.class)
public class SharedPluginTest {
    /**
     * An argument that names only an app source, used to list the favourites kept for it.
     */
    static final String MYTIX = "[{\"app_source\":\"mytix\"}]";
    /**
     * One station row in the JSON shape the favourite calls take; its name_short is what the
     * listing reads back.
     */
    static final String PENN = "[{\"station_code\":0,\"penta_id\":\"NY\",\"atis_id\":105,\"name_short\":\"NY PENN STATION\","
            + "\"stop_name\":\"New York Penn\",\"name\":\"New York Penn Station\"}]";

    /** Collects what the plug-in answers instead of a web view. */
    static class Answers extends CallbackContext {
        final JSONArray results = new JSONArray();
        /**
         * No web view is passed; the override below keeps every result here instead.
         */
        Answers() { super("1", null); }
        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            // Index 0 is the first reply and index 1 the second, which is how the tests tell an
            // acknowledgement from an outcome.
            results.put(pluginResult.getStrMessage());
        }
    }

    /**
     * A handler that sends no reply makes getString(0) throw JSONException, so a silent action
     * fails the test rather than passing.
     */
    static JSONObject call(String action, String arg) throws Exception {
        Answers answers = new Answers();
        new IxveNoSharedPluginHandler().execute(action, new JSONArray().put(arg), answers);
        return new JSONObject(answers.results.getString(0)).getJSONObject("data");
    }

    @After
    public void payPalOff() {
        // The flag is static, so it is reset after each test; otherwise the approved path would
        // carry into later tests.
        PayPal.paying = false;
    }

    @Test
    public void favouriteStationIsSavedListedAndCleared() throws Exception {
        StationDbHelper.getInstance(RuntimeEnvironment.getApplication());
        // A status_code of "0" is the success answer; the bad request below answers "1".
        assertEquals("0", call(IxveNoSharedPluginHandler.SET_FAVORITE_STATIONS, PENN).getString("status_code"));
        JSONArray favourites = call(IxveNoSharedPluginHandler.GET_FAVORITE_STATIONS, MYTIX).getJSONArray("result");
        assertEquals(1, favourites.length());
        assertEquals("NY PENN STATION", favourites.getJSONObject(0).getString("name_short"));

        // The same row is passed to clear it, and the following listing must then be empty.
        call(IxveNoSharedPluginHandler.CLEAR_FAVORITE_STATIONS, PENN);
        assertEquals(0, call(IxveNoSharedPluginHandler.GET_FAVORITE_STATIONS, MYTIX).getJSONArray("result").length());
        // the stations list holds only the rows usable from the asked source
        JSONArray dvStations = call(IxveNoSharedPluginHandler.GET_STATIONS, "[{\"app_source\":\"dv\"}]").getJSONArray("result");
        assertTrue(dvStations.length() > 0);
        // Every row must carry dv_available "1"; the length check above stops an empty list from
        // passing this loop trivially.
        for (int i = 0; i < dvStations.length(); i++) {
            assertEquals("1", dvStations.getJSONObject(i).getString("dv_available"));
        }
    }

    @Test
    public void aBadRequestAnswersTheErrorCallback() throws Exception {
        StationDbHelper.getInstance(RuntimeEnvironment.getApplication());
        // A string that is not JSON must come back as an answer with status_code "1" rather than
        // escape execute as an exception.
        JSONObject answer = call(IxveNoSharedPluginHandler.PROCESS_ACTION, "not json");
        assertEquals("1", answer.getString("status_code"));
    }

    @Test
    public void payPalAnswersCancelledThenTheApprovedNonce() throws Exception {
        PaypalPluginHandler plugin = new PaypalPluginHandler();
        // The plug-in gets a Cordova interface around an IxveNo activity that is built but not
        // started; the web view and preferences arguments are null.
        plugin.privateInitialize("PaypalPluginHandler", new CordovaInterfaceImpl(Robolectric.buildActivity(IxveNo.class).get()), null, null);
        String args = new JSONArray().put("{\"data\":{\"clientToken\":\"client-token\"}}").toString();
        Answers cancelled = new Answers();
        plugin.execute(PaypalPluginHandler.PROCESS_PAYPAL_AUTH, args, cancelled);
        // Two replies are awaited. With PayPal.paying still false, the second is the plain string
        // Cancelled.
        assertTrue(TestApp.waitFor(() -> cancelled.results.length() == 2));
        assertEquals("Cancelled", cancelled.results.getString(1));

        PayPal.paying = true;
        Answers paid = new Answers();
        plugin.execute(PaypalPluginHandler.PROCESS_PAYPAL_AUTH, args, paid);
        assertTrue(TestApp.waitFor(() -> paid.results.length() == 2));
        // The approved outcome is JSON whose data holds status_code "0" and a result with the
        // nonce and device data.
        JSONObject answer = new JSONObject(paid.results.getString(1)).getJSONObject("data");
        assertEquals("0", answer.getString("status_code"));
        assertEquals("fake-paypal-one-time-nonce", answer.getJSONObject("result").getString("nonce"));
        assertTrue(answer.getJSONObject("result").getString("device_data").contains("device_session_id"));
    }
}
