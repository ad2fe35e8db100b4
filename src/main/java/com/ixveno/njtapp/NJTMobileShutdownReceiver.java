/*
 * Handles the quickboot power-off broadcast by finishing any open NJTSelviVan and IxveNo screens,
 * clearing the app's notifications and stopping NJTAppService and NJTMobileService; any other
 * action does nothing.
 */
package com.ixveno.njtapp;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cymelia.NJTAppService;
import com.cymelia.NJTMobileService;

/**
 * Power-off-only counterpart of the steps in NJTMobileBroadcastReceiver. There is no try block, so
 * a null action propagates out of onReceive.
 */
public class NJTMobileShutdownReceiver extends BroadcastReceiver  {

    @Override
    public void onReceive(Context context, Intent intent) {
        String strAction = intent.getAction();;

        if (strAction.equals("android.intent.action.QUICKBOOT_POWEROFF"))
        {
            // The screens are finished before their services stop, each only when its static
            // instance is set.
            if (NJTSelviVan.instance != null) NJTSelviVan.instance.finish();
            if (IxveNo.instance != null) IxveNo.instance.finish();

            NotificationManager lclManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            lclManager.cancelAll();

            Intent iService = new Intent(context, NJTAppService.class);
            context.stopService(iService);

            iService = new Intent(context, NJTMobileService.class);
            context.stopService(iService);
        }

    }

}
