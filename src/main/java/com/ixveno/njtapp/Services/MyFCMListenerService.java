package com.ixveno.njtapp.Services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.NotificationsModel;
import com.ixveno.njtapp.R;

import g.d.c.x.p_2;
import app.common.utils.AppPrefs;
import app.common.utils.AppHelper;
import app.request.handler.NotificationStore;

import j.k.d.m_2;
import j.k.e.c.k_2;

import java.util.Map;

public class MyFCMListenerService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        try {
            final String from = message.l.getString("from");
            Map<String, String> payload = message.q0();
            if (payload.size() > 0) {
                final Bundle dataBundle = new Bundle();
                for (Map.Entry<String, String> entry : payload.entrySet()) {
                    dataBundle.putString(entry.getKey(), entry.getValue());
                }
                NotificationStore notificationStorefccServiceObj = new NotificationStore();
                notificationStorefccServiceObj.handleNotificationReceived(dataBundle);
                NotificationsModel notificationsModel = notificationStorefccServiceObj
                        .buildNotification(dataBundle);
                showNotification(dataBundle, notificationsModel);
            }

            if (message.r0() != null) {
                String messagetitle = message.r0().a;
                String messagebody = message.r0().b;
                XeroxLogger.LogDbg("MyFCMListenerService", " Title : " + messagetitle);
                XeroxLogger.LogDbg("MyFCMListenerService", " Text : " + messagebody);
            }
        } catch (Exception e) {
            XeroxLogger.LogDbg("", e.getMessage());
        }
    }

    @Override
    public void h(String token) {
        if (!TextUtils.isEmpty(token)) {
            Context context = getApplicationContext();
            String deviceSiteId = AppPrefs.deviceSiteId;
            String algoResult = p_2.y(token);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("REG_ID_FCM_NEW", algoResult);
            editor.commit();
            AppPrefs.setFcmRegIdMasStatus(getApplicationContext(), "0");
        }
    }

    public final void showNotification(final Bundle bundle, NotificationsModel notificationsModel) {

        String titlefcc = bundle.getString("subject");
        String title = titlefcc.length() > 0 ? titlefcc : "Metro Alert";
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.putExtra("notificationsModel", notificationsModel);
        int NOTIFICATION_ID = Integer.parseInt(bundle.getString("id"));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                NOTIFICATION_ID, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT, bundle);
        Uri soundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = "TravelAlerts_group";

        m_2 notificationBuilder =
                new m_2(this, channelId);
        notificationBuilder.t.icon = R.mipmap.ic_launcher;
        notificationBuilder.p = k_2.b.a(getResources(), R.color.notifyIconNjtBlue, null);
        AppHelper appHelper_notify = new AppHelper();
        appHelper_notify.createNotificationChannels(this);
        {
            notificationBuilder.c(true)
                    .e(title)
                    .d(Html.fromHtml(bundle.getString("message"), 0))
                    .g = pendingIntent;
            notificationBuilder.r = channelId;
            notificationBuilder.n = "Metro Alerts";
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(Integer.parseInt(bundle.getString("id")), notificationBuilder.a());
    }
}
