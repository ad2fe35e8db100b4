package com.ixveno.njtapp;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cymelia.NJTAppService;
import com.cymelia.NJTMobileService;
import com.cymelia.XeroxLogger;

/**
 * Handles the QUICKBOOT power-on and power-off broadcasts by finishing the app's activities and
 * stopping its two services.
 */
public class NJTMobileBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String strAction = "";
        strAction = intent.getAction();

        // A null action, or a static instance that is still null, throws here and is caught below.
        // When that happens, the remaining shutdown steps are skipped.
        try {
            XeroxLogger lgr = XeroxLogger.getInstance(context);
            lgr.LogDbg("IxveNo", "Enter onReceive NJTMobileBroadcastReceiver");

            if (strAction.equals("android.intent.action.QUICKBOOT_POWERON"))
            {
                Intent iService = new Intent(context, NJTAppService.class);
                context.stopService(iService);

                iService = new Intent(context, NJTMobileService.class);
                context.stopService(iService);

                IxveNo.instance.finish();
            }
            else if (strAction.equals("android.intent.action.QUICKBOOT_POWEROFF"))
            {
                NJTSelviVan.instance.finish();
                IxveNo.instance.finish();

                NotificationManager lclManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                lclManager.cancelAll();

                // The intents and stopService calls go through IxveNo.instance rather than the
                // receiver's context, so this branch needs that activity to exist.
                Intent iService = new Intent(IxveNo.instance, NJTAppService.class);
                IxveNo.instance.stopService(iService);

                iService = new Intent(IxveNo.instance, NJTMobileService.class);
                IxveNo.instance.stopService(iService);
            }

            lgr.LogDbg("IxveNo", "Exit onReceive NJTMobileBroadcastReceiver");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
