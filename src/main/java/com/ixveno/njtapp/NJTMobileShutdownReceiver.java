package com.ixveno.njtapp;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cymelia.NJTAppService;
import com.cymelia.NJTMobileService;

/**
 * Power-off-only counterpart of the steps in NJTMobileBroadcastReceiver. There is no try block, so
 * a null action or a null static instance propagates out of onReceive.
 */
public class NJTMobileShutdownReceiver extends BroadcastReceiver  {

    @Override
    public void onReceive(Context context, Intent intent) {
        String strAction = intent.getAction();;

        if (strAction.equals("android.intent.action.QUICKBOOT_POWEROFF"))
        {
            NJTSelviVan.instance.finish();
            IxveNo.instance.finish();

            NotificationManager lclManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            lclManager.cancelAll();

            Intent iService = new Intent(IxveNo.instance, NJTAppService.class);
            IxveNo.instance.stopService(iService);

            iService = new Intent(IxveNo.instance, NJTMobileService.class);
            IxveNo.instance.stopService(iService);
        }

    }

}
