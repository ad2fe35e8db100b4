/*
 * A Cordova plugin that starts a Braintree payment authorization for the web UI. execute reads a
 * client token from the first argument's JSON and stores the callback and activity in static
 * fields. It then queues a PaypalAuthTask on Cordova's thread pool and keeps the callback open
 * with a NO_RESULT reply. processPaypalAuthorization sets up Braintree with a PaypalSetupListener,
 * and userCanceled closes the stored callback with an error. Because the callback, activity and
 * Braintree state are static, a new execute call replaces the callback of any earlier one.
 */
package com.cymelia;

import android.app.Activity;

import com.braintreepayments.api.Braintree;
import com.braintreepayments.api.data.BraintreeData;
import com.braintreepayments.api.data.BraintreeEnvironment;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class handles all the calls from UI that require access to the NATIVE layer
 */
public class PaypalPluginHandler extends CordovaPlugin {

    public static final String PROCESS_PAYPAL_AUTH = "processPaypalAuthorization";

    private static final String mLogName = "PaypalPluginHandler";

    static Activity mCtx = null;

    public static Braintree myBraintree = null;
    public static String myPaymentMethodNounce = null;

    public static CallbackContext myCallbackContext = null;

    public static boolean paypalUILaunched = false;


    public PaypalPluginHandler() {
        super();

        XeroxLogger.FunctionEnter();
    }

    /**
     * Collects device data for the given activity in the PRODUCTION Braintree environment and
     * returns it as a string.
     */
    public static String getPaypalDeviceData(Activity ctx) {
        String myDeviceData = "";

        XeroxLogger.FunctionEnter();

        XeroxLogger.LogDbg(PROCESS_PAYPAL_AUTH, "BraintreeData...");
        BraintreeData mBraintreeData = new BraintreeData(ctx, BraintreeEnvironment.PRODUCTION);

        XeroxLogger.LogDbg(PROCESS_PAYPAL_AUTH, "mBraintreeData.collectDeviceData()...");
        myDeviceData = mBraintreeData.collectDeviceData();

        XeroxLogger.LogDbg(PROCESS_PAYPAL_AUTH, "myDeviceData = " + myDeviceData);
        XeroxLogger.FunctionExit();

        return myDeviceData;
    }

    /**
     * myCallbackContext stays null until execute has handled processPaypalAuthorization, so call
     * this only after that. keepCallback false closes the callback, and no later result reaches
     * the UI.
     */
    public static void userCanceled() {

        String errMsg = "Cancelled";
        PluginResult result = new PluginResult(PluginResult.Status.ERROR, errMsg);
        result.setKeepCallback(false);
        myCallbackContext.sendPluginResult(result);
    }

    @Override
    public boolean execute(String action, JSONArray args,
                           CallbackContext callbackContext) {

        XeroxLogger.FunctionEnter();

        try {

            XeroxLogger.FunctionLog( "action = " + action);
            // args[0] must be JSON text holding data.clientToken. It is parsed before the action
            // is checked, so a malformed argument ends in the catch for any action.
            String uiData = args.getString(0);

            JSONObject jo = new JSONObject(uiData);

            JSONObject data = jo.getJSONObject("data");
            String clientToken = data.getString("clientToken");


            if (PROCESS_PAYPAL_AUTH.equals(action)) {

                myCallbackContext = callbackContext;

                mCtx = this.cordova.getActivity();

                // The authorization work runs on Cordova's thread pool rather than the calling
                // thread; the task gets this plugin and the token.
                Runnable workerTask = new PaypalAuthTask(this, clientToken);
                this.cordova.getThreadPool().execute(workerTask);

                // NO_RESULT with keepCallback true makes Cordova hold the callback open, so a
                // later result such as userCanceled's error can still be delivered.
                PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT, "success");
                result.setKeepCallback(true);

                XeroxLogger.LogDbg("NJTMobileApplicationPluginHandler", "processPaypalAuthorization::PluginResult.Status.NO_RESULT...");
                myCallbackContext.sendPluginResult(result);

            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }

        XeroxLogger.FunctionExit();
        // Returns true for every action, unknown ones and those that threw included, so Cordova
        // never reports an invalid action.
        return true;
    }

    public void processPaypalAuthorization(Activity ctx, String clientToken) {

        try {

            XeroxLogger.FunctionEnter();

            // Cleared before each setup so the state of an earlier launch does not carry over.
            paypalUILaunched = false;

            // The listener gets this plugin and the activity.
            Braintree.setup(ctx, clientToken, new PaypalSetupListener(this, ctx));

            XeroxLogger.FunctionExit();
        } catch (Exception ex) {

            XeroxLogger.LogDbg("testPayPal", "Got Exception " + ex.getMessage());

            XeroxLogger.FunctionExit();
        }
    }

}
