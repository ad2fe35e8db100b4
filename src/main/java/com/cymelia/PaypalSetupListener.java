/*
 * One object handles both Braintree callbacks, keeping shared state in PaypalPluginHandler's
 * static fields. A successful setup registers this same object as the nonce listener before
 * opening PayPal, so the nonce it later gets arrives in onPaymentMethodNonce. Only the activity is
 * kept from the constructor.
 */
package com.cymelia;

import android.app.Activity;

import com.braintreepayments.api.Braintree;
import com.ixveno.shared.IxveNoSharedPluginHandler;

import org.apache.cordova.PluginResult;
import org.json.JSONObject;

/**
 * Once Braintree is set up, opens the PayPal screen (request code 100, which IxveNo's
 * onActivityResult hands back to Braintree) and answers the kept web callback with the nonce and
 * the device data; a failed setup answers it with the error.
 */
public class PaypalSetupListener implements Braintree.BraintreeSetupFinishedListener, Braintree.PaymentMethodNonceListener {
    private final Activity ctx;

    public PaypalSetupListener(PaypalPluginHandler handler, Activity ctx) {
        this.ctx = ctx;
    }

    @Override
    public void onBraintreeSetupFinished(boolean setupSuccessful, Braintree braintree, String errorMessage, Exception exception) {
        XeroxLogger.LogDbg("PaypalSetupListener", "onBraintreeSetupFinished " + setupSuccessful);
        if (setupSuccessful) {
            // Kept in a static field so the Braintree instance outlives this listener.
            PaypalPluginHandler.myBraintree = braintree;
            // Registered before PayPal starts so that the nonce from that flow reaches this
            // object.
            braintree.addListener(this);
            PaypalPluginHandler.paypalUILaunched = true;
            braintree.startPayWithPayPal(ctx, 100);
        } else {
            // Error replies carry code "1" with Braintree's message; the success reply below
            // carries "0".
            PaypalPluginHandler.myCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR,
                    IxveNoSharedPluginHandler.getResponseJson(PaypalPluginHandler.PROCESS_PAYPAL_AUTH, "1", errorMessage, null)));
        }
    }

    @Override
    public void onPaymentMethodNonce(String paymentMethodNonce) {
        PaypalPluginHandler.myPaymentMethodNounce = paymentMethodNonce;
        try {
            JSONObject result = new JSONObject();
            result.put("nonce", paymentMethodNonce);
            // Device data is read through the same activity the PayPal screen was started from.
            result.put("device_data", PaypalPluginHandler.getPaypalDeviceData(ctx));
            PaypalPluginHandler.myCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK,
                    IxveNoSharedPluginHandler.getResponseJson(PaypalPluginHandler.PROCESS_PAYPAL_AUTH, "0", "Success", result.toString())));
        } catch (Exception ex) {
            // A failure here is only logged, and the web callback gets no reply.
            XeroxLogger.LogDbg("PaypalSetupListener", "onPaymentMethodNonce Exception " + ex.getMessage());
        }
    }
}
