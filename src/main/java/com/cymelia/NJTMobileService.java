package com.cymelia;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.background.ReversalSyncManager;

/**
 * Background service the ticket screens schedule with the action "flash": it sends the queued
 * DATA_SYNCH_SERVICE actions (flash events, reversals) to the server. The intervals are the
 * alarm periods of its callers, in milliseconds.
 */
public class NJTMobileService extends Service {
    public static final long COMMUNICATION_INTERVAL = 1800000L;
    public static final long REVERSAL_INTERVAL = 120000L;
    public static final long ACTIVATION_INTERVAL = 60000L;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        XeroxLogger.LogDbg("NJTMobileService", "onStartCommand action: " + (intent != null ? intent.getStringExtra("action") : null));
        ReversalSyncManager.getInstance().initiateReversalProcess(true);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
