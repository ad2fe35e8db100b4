package com.cymelia;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.az;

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
        // Not bindable; it is only ever started.
        return null;
    }

    @Override
    public void onCreate() {

        XeroxLogger.LogDbg("NJTAppService",
                "NJTAppService::start forground process");

        Intent notificationIntent = new Intent(this, IxveNo.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        notificationIntent.putExtra("key", "trigerred");

        az builder = new az(this);
        // Only the small icon differs between the two branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        { //Lollipop specific code
            builder.a(R.drawable.ic_launcher_trans).a("My Tix").b("NJ Transit App").a(pendingIntent).a(true).b(-2).b(false);
        }
        else
        {
            builder.a(R.drawable.ic_launcher).a("My Tix").b("NJ Transit App").a(pendingIntent).a(true).b(-2).b(false);
        }



        // startForeground needs a non-zero id. The same id is needed to update or remove this
        // notification.
        startForeground(22284, builder.a());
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
