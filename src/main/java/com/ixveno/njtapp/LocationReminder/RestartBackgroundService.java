/*
 * A broadcast receiver that starts LocationService as a foreground service on every broadcast it
 * gets, without looking at the intent's action or extras.
 */
package com.ixveno.njtapp.LocationReminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class RestartBackgroundService extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Start service!
        Intrinsics.checkNotNull(context);
        Intent service = new Intent(context, LocationService.class);
        context.startForegroundService(service);
    }
}
