package com.cymelia;

/**
 * Runs the PayPal authorization of PaypalPluginHandler off Cordova's web thread, on the activity
 * the plug-in was called from.
 */
public class PaypalAuthTask implements Runnable {
    private final PaypalPluginHandler handler;
    private final String clientToken;

    public PaypalAuthTask(PaypalPluginHandler handler, String clientToken) {
        this.handler = handler;
        this.clientToken = clientToken;
    }

    @Override
    public void run() {
        handler.processPaypalAuthorization(PaypalPluginHandler.mCtx, clientToken);
    }
}
