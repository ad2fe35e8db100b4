/*
 * Receives Firebase Cloud Messaging callbacks. A data message becomes a system notification, a
 * notification payload is only logged, and a refreshed registration token is stored encrypted. For
 * a data message, onMessageReceived copies the key/value map into a Bundle and passes it to
 * NotificationStore, which handles it and builds a model. It then hands the Bundle and the model
 * to showNotification, which posts on the TravelAlerts_group channel using the payload's subject,
 * message and id. onNewToken writes the encrypted token to default shared preferences and resets a
 * registration status flag through AppPrefs.
 */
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

import app.common.client.ApiClient;
import app.common.utils.AppPrefs;
import app.common.utils.AppHelper;
import app.request.handler.NotificationStore;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.Map;

public class MyFCMListenerService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        try {
            final String from = message.getFrom();
            Map<String, String> payload = message.getData();
            // Only data messages produce a notification here; a message with just a notification
            // payload reaches only the logging block below.
            if (payload.size() > 0) {
                final Bundle dataBundle = new Bundle();
                for (Map.Entry<String, String> entry : payload.entrySet()) {
                    dataBundle.putString(entry.getKey(), entry.getValue());
                }
                // handleNotificationReceived runs before buildNotification on the same
                // NotificationStore instance, and the built model travels as an extra on the
                // launch intent.
                NotificationStore notificationStorefccServiceObj = new NotificationStore();
                notificationStorefccServiceObj.handleNotificationReceived(dataBundle);
                NotificationsModel notificationsModel = notificationStorefccServiceObj
                        .buildNotification(dataBundle);
                showNotification(dataBundle, notificationsModel);
            }

            if (message.getNotification() != null) {
                String messagetitle = message.getNotification().getTitle();
                String messagebody = message.getNotification().getBody();
                XeroxLogger.LogDbg("MyFCMListenerService", " Title : " + messagetitle);
                XeroxLogger.LogDbg("MyFCMListenerService", " Text : " + messagebody);
            }
        } catch (Exception e) {
            // Any failure is logged with an empty tag and the notification is dropped, including a
            // missing or non-numeric id parsed in showNotification.
            XeroxLogger.LogDbg("", e.getMessage());
        }
    }

    @Override
    public void onNewToken(String token) {
        // TextUtils.isEmpty covers both null and empty, so no preference is written for either.
        if (!TextUtils.isEmpty(token)) {
            Context context = getApplicationContext();
            String deviceSiteId = AppPrefs.deviceSiteId;
            String algoResult = ApiClient.encrypt(token);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("REG_ID_FCM_NEW", algoResult);
            // commit writes synchronously, so the encrypted id is stored before the status flag is
            // reset to "0".
            editor.commit();
            AppPrefs.setFcmRegIdMasStatus(getApplicationContext(), "0");
        }
    }

    public final void showNotification(final Bundle bundle, NotificationsModel notificationsModel) {

        String titlefcc = bundle.getString("subject");
        String title = !TextUtils.isEmpty(titlefcc) ? titlefcc : "Metro Alert";
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.putExtra("notificationsModel", notificationsModel);
        // The payload id serves as both the PendingIntent request code and the notification id.
        // For example, id "42" gives request code 42, so a later message with id 42 replaces the
        // same notification, and FLAG_UPDATE_CURRENT replaces the intent extras.
        int NOTIFICATION_ID = Integer.parseInt(bundle.getString("id"));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Android 12 and up require an explicit mutability flag, hence FLAG_IMMUTABLE alongside
        // FLAG_UPDATE_CURRENT there.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                NOTIFICATION_ID, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT, bundle);
        Uri soundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = "TravelAlerts_group";

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setColor(ResourcesCompat.getColor(getResources(), R.color.notifyIconNjtBlue, null));
        AppHelper appHelper_notify = new AppHelper();
        // Channel setup runs before notify; on Android 8 and up a notification whose channel id
        // has not been created is not shown.
        appHelper_notify.createNotificationChannels(this);
        {
            notificationBuilder.setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(Html.fromHtml(bundle.getString("message"), 0))
                    .setContentIntent(pendingIntent);
            notificationBuilder.setChannelId(channelId);
            notificationBuilder.setGroup("Metro Alerts");
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(Integer.parseInt(bundle.getString("id")), notificationBuilder.build());
    }
}
