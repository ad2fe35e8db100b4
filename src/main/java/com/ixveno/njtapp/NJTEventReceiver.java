package com.ixveno.njtapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cymelia.XeroxLogger;

/**
 * IxveNo's receiver for the time, screen and app events of its filter: each one is passed on to
 * the web app under its action name.
 */
public class NJTEventReceiver extends BroadcastReceiver {
    public NJTEventReceiver(IxveNo activity) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        XeroxLogger.LogDbg("NJTEventReceiver", "onReceive " + intent.getAction());
        IxveNo.sendEventToWebView(intent.getAction());
    }
}
