package com.ixveno.njtapp.LocationReminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixveno.njtapp.Application.NJTApplication;

/**
 * The 3-hour alarm HomeActivity sets: clears the stored reminders and stops LocationService.
 */
public final class StopLocationService extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ((NJTApplication) context.getApplicationContext()).component.removeAllReminders();
        context.stopService(new Intent(context, LocationService.class));
    }
}
