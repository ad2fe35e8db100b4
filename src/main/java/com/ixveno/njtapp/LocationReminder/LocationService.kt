/*
 * Runs a foreground service that watches the device location and fires reminder notifications near
 * saved points. Each fused location fix reloads the reminder list as JSON from the "REMINDERS" key
 * of the "ReminderRepository" preferences. The fix's distance to each reminder is compared with
 * the reminder's radius. A reminder in range produces a notification and is passed to the
 * application component. A destination reminder also clears all reminders and stops the service.
 * onCreate must run first, because it sets client, which onDestroy uses. If reminders remain when
 * the service is destroyed, it broadcasts to RestartBackgroundService.
 */
package com.ixveno.njtapp.LocationReminder

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.ixveno.njtapp.AppUtils.XeroxLogger
import com.ixveno.njtapp.Application.NJTApplication
import com.ixveno.njtapp.R
import app.common.utils.AppHelper

class LocationService : Service() {


    /**
     * Runs on the looper captured in onCreate, which is the main thread's looper.
     */
    private val locationCallback = object : LocationCallback() {

        override fun onLocationResult(locationResult: LocationResult) {

            // A result without a last location is dropped silently.
            var location: Location = locationResult.lastLocation ?: return

            XeroxLogger.LogDbg("LocationService", " onLocationResult")
            val lat = location.latitude
            val lng = location.longitude

            val context = this@LocationService.applicationContext
            val sharedPref = context.getSharedPreferences(
                "ReminderRepository", Context.MODE_PRIVATE
            )
            val mapper = Gson()
            // Reading preferences on every fix means changes made through the application
            // component since the last fix are picked up. Malformed JSON makes Gson throw.
            val reminders: Array<Reminder>? = if (sharedPref.contains("REMINDERS")) {
                mapper.fromJson(sharedPref.getString("REMINDERS", null), Array<Reminder>::class.java)
            } else {
                null
            }
            // A missing key yields an empty list, so no distance checks happen.
            val reminder_list = if (reminders != null) {
                reminders.asList()
            } else {
                emptyList<Reminder>()
            }


            if (reminder_list.size > 0) {
                val startPoint = Location("servicelocation")
                startPoint.setLatitude(lat)
                startPoint.setLongitude(lng)

                XeroxLogger.LogDbg("LocationService", " onLocationResult")
                for (reminder in reminder_list) {

                    val endPoint = Location("reminder")
                    // Reminders without a point are skipped.
                    val reminderLatLng = reminder.latLng ?: continue
                    endPoint.setLatitude(reminderLatLng.latitude)
                    endPoint.setLongitude(reminderLatLng.longitude)


                    // The radius must be non-null for any reminder that has a point. It is
                    // compared in metres, because Location.distanceTo returns metres.
                    val distance = reminder.radius!!
                    var reminderDistance =
                        startPoint.distanceTo(endPoint)
                    XeroxLogger.LogDbg("LocationService", " startPoint $startPoint")
                    XeroxLogger.LogDbg("LocationService", " endPoint $endPoint")
                    XeroxLogger.LogDbg("LocationService", " distance $reminderDistance")
                    // This test is strict. With radius 500, a fix 320 m away fires, while fixes at
                    // 500 m or 650 m do not.
                    if (reminderDistance < distance) {
                        var messageBody: String? = reminder.message

                        var latLng: LatLng? = reminder.latLng

                        var body: String? = reminder.body
                        var train_num: String? = reminder.trainNum
                        var line_abbrv: String? = reminder.lineAbbrv
                        var train_info: String? = reminder.trainInfo
                        var isDest: Boolean? = reminder.isDestination

                        // Missing train fields become empty strings. Only this branch passes the
                        // reminder to removeReminder. The "Insufficient Reminder" branch leaves
                        // the reminder in place.
                        if (messageBody != null && body != null && latLng != null) {
                            sendNotification(
                                baseContext, messageBody, body, train_num ?: "", line_abbrv ?: "", train_info ?: ""
                            )
                            (application as NJTApplication).component.removeReminder(reminder)
                        } else {
                            sendNotification(baseContext, "Insufficient Reminder", "", "", "", "")
                        }
                        // Fires whether or not the notification had full data. The loop still
                        // finishes over the list loaded for this fix, so later in-range reminders
                        // in it can notify in the same pass.
                        if (isDest == true) {
                            XeroxLogger.LogDbg("Location Service", "isDestReached -- $location")
                            (application as NJTApplication).component.removeAllReminders()

                            stopSelf()

                        }
                    }

                }
                Log.d("Location Service", "location update $location")
                return
            }
            Log.d("Location Service", "location update $location")
        }
    }

    lateinit var client: FusedLocationProviderClient
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        val SDK_INT = Build.VERSION.SDK_INT

        // Any failure while building the foreground notification is logged, and location setup
        // still goes ahead.
        try {
            // IMPORTANCE_NONE keeps the always-on service notification silent.
            val chan = NotificationChannel(
                "com.getlocationbackground",
                "Background Service",
                NotificationManager.IMPORTANCE_NONE
            )
            chan.lightColor = Color.BLUE
            chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(chan)


            val notificationBuilder = NotificationCompat.Builder(this, "com.getlocationbackground")

            // Above Android 10 (Q), the dedicated notification icon is used; older versions use
            // the launcher icon.
            if (SDK_INT > Build.VERSION_CODES.Q) {
                notificationBuilder.setSmallIcon(R.drawable.ic_app_notification)
                notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimary))
            } else {
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
            }
            notificationBuilder.setOngoing(true)
            notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimary))
            notificationBuilder.setContentTitle("Waypoint is running")
            notificationBuilder.setPriority(4)
            notificationBuilder.setCategory(NotificationCompat.CATEGORY_NAVIGATION)

            val notification = notificationBuilder.build()


            startForeground(2, notification)
        } catch (e: Exception) {
            XeroxLogger.LogErr("LocationService", " Exception-${e.message}")
        }


        client = LocationServices.getFusedLocationProviderClient(this)
        // Fixes are requested about every 9 s, and are accepted as often as every 5 s when other
        // requests supply them.
        val request = LocationRequest()
        val interval: Long = 9000
        request.setInterval(interval)
        val fastestInterval: Long = 5000
        request.setFastestInterval(fastestInterval)
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        // Without fine location permission, no updates are requested. The service keeps running
        // but never receives fixes.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {

        } else client.requestLocationUpdates(request, locationCallback, Looper.myLooper())


    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed; the intent is then
     * null.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        return START_STICKY
    }

    override fun onDestroy() {


        val context = this@LocationService.applicationContext
        val sharedPref = context.getSharedPreferences(
            "ReminderRepository", Context.MODE_PRIVATE
        )
        val mapper = Gson()
        // The same preference read as in the callback decides whether a restart is wanted.
        val reminders: Array<Reminder>? = if (sharedPref.contains("REMINDERS")) {
            mapper.fromJson(sharedPref.getString("REMINDERS", null), Array<Reminder>::class.java)
        } else {
            null
        }
        val reminder_list = if (reminders != null) {
            reminders.asList()
        } else {
            emptyList<Reminder>()
        }

        // Location updates are removed on both paths. The restarted service requests them again in
        // onCreate.
        if (reminder_list.size > 0) {
            // reminders are still pending, so ask for the service to be restarted
            client.removeLocationUpdates(locationCallback)

            // The explicit setClass delivers the "restartservice" broadcast only to
            // RestartBackgroundService in this app.
            val broadcastIntent = Intent()
            broadcastIntent.action = "restartservice"
            broadcastIntent.setClass(context, RestartBackgroundService::class.java)
            context.sendBroadcast(broadcastIntent)
        } else {
            // no reminders left, stop the location updates
            client

            client.removeLocationUpdates(locationCallback)
        }

        super.onDestroy()
    }

    /**
     * Tells the rider the reminder stop is near. A tap opens the app with the train's stops
     * (HomeActivity reads destReminder, trainNum, lineAbbrv and trainInfo).
     */
    fun sendNotification(context: Context, title: String, body: String, trainNum: String, lineAbbrv: String, trainInfo: String) {
        AppHelper().createNotificationChannels(context)
        // The `!!` requires the package to have a launcher activity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // NEW_TASK is needed to start an activity from a non-activity context. SINGLE_TOP reuses
        // the launcher activity if it is already on top.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("destReminder", true)
        intent.putExtra("trainNum", trainNum)
        intent.putExtra("lineAbbrv", lineAbbrv)
        intent.putExtra("trainInfo", trainInfo)
        // A time-based request code gives each notification its own PendingIntent. With one shared
        // code, FLAG_UPDATE_CURRENT would overwrite the train extras of earlier notifications.
        val pendingIntent = PendingIntent.getActivity(context, System.currentTimeMillis().toInt(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, "TravelAlerts_group")
                .setSmallIcon(R.drawable.ic_app_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The same time-based id keeps notifications from replacing one another. Two notifications
        // posted in the same millisecond share an id, and the second replaces the first.
        manager.notify(System.currentTimeMillis().toInt(), notification)
    }
}
