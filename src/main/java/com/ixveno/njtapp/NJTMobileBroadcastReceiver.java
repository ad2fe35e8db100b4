/*
 * Reacts to quickboot power-on and power-off broadcasts by stopping NJTAppService and
 * NJTMobileService and finishing IxveNo; power-off also finishes any NJTSelviVan screen and clears
 * the app's notifications. Any other action only logs entry and exit.
 */
package com.ixveno.njtapp;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cymelia.NJTAppService;
import com.cymelia.NJTMobileService;
import com.cymelia.XeroxLogger;

public class NJTMobileBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String strAction = "";
        strAction = intent.getAction();

        // A null action, or on power-on a null IxveNo instance, throws here and is caught below.
        try {
            XeroxLogger lgr = XeroxLogger.getInstance(context);
            lgr.LogDbg("IxveNo", "Enter onReceive NJTMobileBroadcastReceiver");

            if (strAction.equals("android.intent.action.QUICKBOOT_POWERON"))
            {
                Intent iService = new Intent(context, NJTAppService.class);
                context.stopService(iService);

                iService = new Intent(context, NJTMobileService.class);
                context.stopService(iService);

                // Both services are stopped before this call, so if it throws they stay stopped
                // and only the exit log is skipped.
                IxveNo.instance.finish();
            }
            else if (strAction.equals("android.intent.action.QUICKBOOT_POWEROFF"))
            {
                // On power-off the screens are finished before the services stop, each only when
                // its static instance is set.
                if (NJTSelviVan.instance != null) NJTSelviVan.instance.finish();
                if (IxveNo.instance != null) IxveNo.instance.finish();

                NotificationManager lclManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                lclManager.cancelAll();

                Intent iService = new Intent(context, NJTAppService.class);
                context.stopService(iService);

                iService = new Intent(context, NJTMobileService.class);
                context.stopService(iService);
            }

            lgr.LogDbg("IxveNo", "Exit onReceive NJTMobileBroadcastReceiver");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
