/*
 * Turns the extras of a received broadcast into a stored notification, a status-bar alert and a
 * web-view event. The extras are copied into a JSON object under the same nine keys that
 * callNotificationScreen reads and saved through NotificationStore. They are then used to build an
 * alert whose tap opens NotificationActivity with those fields. After posting the alert, the page
 * is sent a NOTIFICATION_UPDATED event carrying the store's active count.
 */
package com.ixveno.njtapp;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.cymelia.XeroxLogger;

import app.request.handler.NotificationStore;

import org.json.JSONObject;

public class NJTMobileGcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        XeroxLogger.LogDbg("NJTMobileGcmBroadcastReceiver", "onReceive::Enter");

        Bundle extras = intent.getExtras();

        XeroxLogger.FunctionEnter();
        try {
            // A broadcast with no extras is ignored apart from logging and the result code.
            if (extras != null && !extras.isEmpty()) {

                JSONObject dictPNData = new JSONObject();
                String sNotificationID = extras.getString("id");
                String sPriority = extras.getString("priority");
                String sSubject = extras.getString("subject");
                String sBody = extras.getString("message");
                String sColor = extras.getString("colorCode");
                String sBand = extras.getString("colorBand");
                String sCategory = extras.getString("category");
                String sScheduled = extras.getString("scheduleDate");
                String sExpire = extras.getString("expireDate");

                dictPNData.put("NOTIFICATION_ID", sNotificationID);
                dictPNData.put("PRIORITY", sPriority);
                dictPNData.put("SUBJECT", sSubject);
                dictPNData.put("BODY", sBody);
                dictPNData.put("COLOR", sColor);
                dictPNData.put("BAND_KEY", sBand);
                dictPNData.put("CATEGORY", sCategory);
                dictPNData.put("SCHEDULED", sScheduled);
                dictPNData.put("EXPIRY", sExpire);

                XeroxLogger.LogDbg("NJTMobileGcmBroadcastReceiver",extras.getString("message"));

                NotificationStore opener = new NotificationStore();

                // Saved before the id and priority are parsed, so a message with a missing or
                // non-numeric id is stored but posts no alert and sends no event; the
                // NumberFormatException is caught below.
                opener.saveNotification(dictPNData);


                int iID = Integer.parseInt(sNotificationID);
                int iPriority = Integer.parseInt(sPriority);

                XeroxLogger.FunctionEnter();
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // The id serves as both the PendingIntent request code and the notification id, so
                // a second message with id 42 updates the first one's intent extras and replaces
                // its alert instead of adding another.
                PendingIntent appIntent = PendingIntent.getActivity(context, iID, NotificationActivity.createIntent(context, "" + iID, "" + iPriority, sSubject, sBody, sColor, sBand, sCategory, sScheduled, sExpire), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
                // From Lollipop on, small icons are drawn as white silhouettes, so the transparent
                // icon is used there.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mBuilder.setSmallIcon(R.drawable.ic_launcher_trans).setContentTitle("MyTix Alert: " + sSubject).setContentText(sBody).setContentIntent(appIntent).setAutoCancel(true).setOnlyAlertOnce(true);
                } else {
                    mBuilder.setSmallIcon(R.drawable.ic_launcher).setContentTitle("MyTix Alert: " + sSubject).setContentText(sBody).setContentIntent(appIntent).setAutoCancel(true).setOnlyAlertOnce(true);
                }
                // The parsed priority is passed unchanged; NotificationCompat defines priorities
                // from -2 to 2.
                mBuilder.setPriority(iPriority);




                mNotificationManager.notify(iID, mBuilder.build());
                XeroxLogger.FunctionExit();
                // With 3 active notifications the page receives {"event": "NOTIFICATION_UPDATED",
                // "data":[{"notif_count": "3"}]}, with the count as a string.
                String sStatus = "{\"notif_count\": \"" + opener.getActiveNotificationCount() + "\"}";
                String sResult = "{\"event\": \"NOTIFICATION_UPDATED\", \"data\":[" + sStatus + "]}";
                IxveNo.sendEventToWebView(sResult);
            }

            XeroxLogger.LogDbg("NJTMobileGcmBroadcastReceiver","onReceive::Exit");
        } catch (Exception e) {
            XeroxLogger.LogDbg("NJTMobileGcmBroadcastReceiver could not start service", e.toString());
        }
        XeroxLogger.FunctionExit();

        // Outside the try, so it runs even after a failure above.
        setResultCode(Activity.RESULT_OK);
    }

}
