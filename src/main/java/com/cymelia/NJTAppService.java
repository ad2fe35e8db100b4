/*
 * Keeps the app in the foreground by posting an ongoing, minimum-priority notification as soon as
 * the service is created, and tapping that notification brings the IxveNo activity back to the
 * front. The service cannot be bound. Start commands get the default Service handling.
 */
package com.cymelia;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.ixveno.njtapp.IxveNo;
import com.ixveno.njtapp.R;

/**
 * Runs in the foreground with a notification whose tap opens IxveNo.
 */
public class NJTAppService extends Service {
    public NJTAppService() {
        XeroxLogger.LogDbg("NJTAppService",
                "NJTAppService::NJTAppService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses every bind request, so the service can be started but not bound.
        return null;
    }

    @Override
    public void onCreate() {

        XeroxLogger.LogDbg("NJTAppService",
                "NJTAppService::start forground process");

        Intent notificationIntent = new Intent(this, IxveNo.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // setFlags replaces any earlier flags, so it must come before addFlags. SINGLE_TOP with
        // CLEAR_TOP reuses a running IxveNo at the top of its task instead of stacking a new copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_IMMUTABLE stops whoever fires the PendingIntent from altering the intent it wraps.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        notificationIntent.putExtra("key", "trigerred");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        // Lollipop and later get the transparent launcher icon, and older versions the regular
        // one. Both are ongoing and not auto-cancelled, so the user cannot swipe them away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        { //Lollipop specific code
            builder.setSmallIcon(R.drawable.ic_launcher_trans).setContentTitle("My Tix").setContentText("NJ Transit App").setContentIntent(pendingIntent).setOngoing(true).setPriority(NotificationCompat.PRIORITY_MIN).setAutoCancel(false);
        }
        else
        {
            builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle("My Tix").setContentText("NJ Transit App").setContentIntent(pendingIntent).setOngoing(true).setPriority(NotificationCompat.PRIORITY_MIN).setAutoCancel(false);
        }



        // startForeground binds this notification to the service under a fixed nonzero id; the
        // platform rejects id 0.
        startForeground(22284, builder.build());
        super.onCreate();

        XeroxLogger.LogDbg("NJTAppService",
                "NJTAppService::onCreate");
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
