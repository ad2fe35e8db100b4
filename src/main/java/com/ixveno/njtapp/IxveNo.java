/*
 * Hosts the Cordova web view as the app's main screen and links it to native code. It exposes
 * logger, keyboard and status objects to page scripts, sends native events back through a kept
 * plugin callback, and opens the NJTSelviVan and notification screens on request. scheduleService
 * drives NJTMobileService through a single repeating alarm, and each call replaces that alarm's
 * action, message and interval. The static instance is set in onCreate, and onCreate must run
 * before scheduleService("START_SERVICE") because that path reads appStatus. onResume checks the
 * session, syncs tickets and reschedules the service with a config-version request, onPause can
 * schedule a logout run, and onDestroy closes cached database handlers and stops NJTAppService.
 */
package com.ixveno.njtapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebView;

import com.cymelia.AppInfo;
import com.cymelia.AppInitializer;
import com.cymelia.KeyBoard;
import com.cymelia.NJTAppService;
import com.cymelia.NJTApplicationStatus;
import com.cymelia.NJTMobileService;
import com.cymelia.PaypalPluginHandler;
import com.cymelia.TextUtil;
import com.cymelia.XeroxLogger;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.PluginResult;
import org.apache.cordova.PluginResult.Status;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppPrefs;
import app.data.queries.DBCommonUtils;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.db.action.StationDbHelper;

public class IxveNo extends CordovaActivity
{
    /**
     * Set in onCreate and read statically by the receivers in this package and by
     * callNotificationScreen; it is null until onCreate runs.
     */
    public static IxveNo instance = null;
    /**
     * Cleared by scheduleService("activate").
     */
    boolean activated = false;
    private String authAction = "";

    private PendingIntent alarmIntent = null;
    private String pendingMessage = "";
    private ActionHandler sessionHelper = null;
    private NJTApplicationStatus appStatus = null;

    private final String appKeyFileName = "appkey.txt";

    /**
     * Set to true by scheduleService("START_SERVICE") and by onResume's refresh, and reset to
     * false in onDestroy; syncTickets and the full refresh in onResume run only while it is true.
     */
    boolean serviceStarted = false;

    String gcmSenderId = "YOUR_GCM_SENDER_ID";
    AtomicInteger messageId = new AtomicInteger();

    /**
     * Delivers a string to the page as an OK result on the callback context held by AppInfo;
     * keepCallback leaves that callback open so later events can reuse it. With no callback
     * context registered, the event is dropped, not queued.
     */
    public static void sendEventToWebView(String wsEventPanel)
    {
        PluginResult result = new PluginResult(Status.OK, wsEventPanel);
        result.setKeepCallback(true);
        if (com.cymelia.AppInfo.getCallbackContext() != null)
        {
            com.cymelia.AppInfo.getCallbackContext().sendPluginResult(result);
        }
    }

    /**
     * Opens NJTSelviVan with the given ticket data after finishing any existing instance; an
     * exception from that finish, such as when no instance exists, is caught and ignored so the
     * launch still goes ahead.
     */
    public final String callSelviVanScreen(String wsSelviVanData, boolean lbIsCommunicationCall)
    {
        XeroxLogger.LogDbg("IxveNo", "callSelviVanScreen Enter");

        try
        {
            NJTSelviVan.instance.finish();
        }
        catch (Exception e)
        {
        }

        try
        {
            Intent lclIntent = new Intent(this, NJTSelviVan.class);
            // SINGLE_TOP with CLEAR_TOP makes Android reuse an NJTSelviVan already in the task,
            // closing the screens above it and delivering this intent to it, rather than stacking
            // a second copy.
            lclIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            lclIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            lclIntent.putExtra("FLASH_TICKET_DATA", wsSelviVanData);
            lclIntent.putExtra("REFRESH_DATA", "Y");
            lclIntent.putExtra("db_opener", com.cymelia.AppInfo.getDbName());
            startActivity(lclIntent);

            // The success flag and pending date are set as soon as the launch is requested, before
            // the screen has done anything; onPause reads the flag to decide whether to schedule
            // the logout action.
            NJTSelviVan.setResultSuccess(true);
            NJTSelviVan.setPendingDate(new Date());

            // A non-communication call returns "" at once; a communication call falls through and
            // reports the screen's result message, as does any call whose launch threw.
            if (!lbIsCommunicationCall)
                return "";

        }
        catch (Exception e)
        {
            XeroxLogger.LogDbg("IxveNo", "callSelviVanScreen Exception" + e.toString());
        }

        // An empty result message maps to "success"; any other message, including null, is
        // returned as it stands.
        if (NJTSelviVan.getResultMessage() != null && NJTSelviVan.getResultMessage().equalsIgnoreCase(""))
            return "success";
        else
            return NJTSelviVan.getResultMessage();
    }

    /**
     * Copies purchased tickets into the session database only after the service has been started
     * and while a user is logged in; otherwise it does nothing.
     */
    public final void syncTickets()
    {
        if(this.serviceStarted && AppPrefs.isUserLoggedIn(this))
        {
            DBCommonUtils notificationStore = DBCommonUtils.getInstance(this);
            notificationStore.addPurchasedTicketsToSessionDb(false);
        }
    }

    /**
     * Points the repeating NJTMobileService alarm at a new action and message and picks its
     * interval. The default is 60000 ms; START_SERVICE uses COMMUNICATION_INTERVAL when online,
     * reversal uses REVERSAL_INTERVAL, and activate and flash use ACTIVATION_INTERVAL, though
     * these last three apply only while authAction is not DEVICE_AUTHENTICATE. For example,
     * scheduleService("logout", "") matches no interval branch, so the service gets action logout
     * every 60000 ms starting now.
     */
    public final void scheduleService(String wsAction, String wsMessage)
    {
        XeroxLogger.LogDbg("IxveNo", "startService::Enter Alex - '" + wsAction + ", " + wsMessage + "'");

        TextUtil.getCurrentDateString();
        long longDate = 60000;
        boolean lbReturn = false;
        String lsMainDate = null;
        Date mainDate = null;

        if (wsAction.equals("START_SERVICE"))
        {
            this.serviceStarted = true;
            lsMainDate = AppPrefs.getServiceStartDate(this);

            if(lsMainDate != null && !lsMainDate.equals(""))
            {
                mainDate = TextUtil.parseDate(lsMainDate);
                String lsNow = TextUtil.getCurrentDateString();
                Date lcdNow = TextUtil.parseDate(lsNow);
                lcdNow.getTime();
                mainDate.getTime();

                // The stored start date is parsed but does not hold back the start
                lbReturn = true;
            }
            else
            {
                lbReturn = true;
            }

            if (!lbReturn) return;

            // appStatus is assigned in onCreate, so this path needs onCreate to have run. When
            // offline, the interval stays at the 60000 ms default and the offline state is stored
            // in AppPrefs.
            if (this.appStatus.getCommunicationStatusOffline())
            {
                AppPrefs.setCommunicationOffline(this, true);
            }
            else
            {
                longDate = NJTMobileService.COMMUNICATION_INTERVAL;
            }
        }
        else if (authAction.equals("DEVICE_AUTHENTICATE"))
        {
        }
        else if (wsAction.equals("reversal"))
        {
            longDate = NJTMobileService.REVERSAL_INTERVAL;
        }
        else if (wsAction.equals("activate"))
        {
            this.activated = false;
            longDate = NJTMobileService.ACTIVATION_INTERVAL;
        }
        else if (wsAction.equals("flash"))
        {
            longDate = NJTMobileService.ACTIVATION_INTERVAL;
        }
        else if (wsAction.equals("logout"))
        {

        }

        // The action and message travel to the service as extras on this intent.
        Intent iService = new Intent(this, NJTMobileService.class);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Calendar cal = Calendar.getInstance();
        iService.putExtra("action", wsAction);
        iService.putExtra("message", wsMessage);
        // Request code 0 and the same target give every call the same PendingIntent identity.
        // FLAG_UPDATE_CURRENT swaps in the new extras, and setRepeating with a matching
        // PendingIntent replaces the earlier alarm instead of adding another.
        alarmIntent = PendingIntent.getService(this, 0, iService, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // RTC fires on wall-clock time without waking the device: first at the current time, then
        // every longDate milliseconds.
        alarmManager.setRepeating(AlarmManager.RTC, cal.getTimeInMillis(), longDate, alarmIntent);


        if (wsAction.equals("START_SERVICE"))
        {
            // Stored only after the alarm is set; the next START_SERVICE reads this date back at
            // the top of the method.
            AppPrefs.setServiceStartDate(this, TextUtil.getCurrentDateString());
        }


        XeroxLogger.LogDbg("IxveNo", "startService::Exit");
    }

    /**
     * Parses the notification JSON and opens NotificationActivity with its nine fields, closing
     * any open instance first. Every key is read with getString, so one missing key throws
     * JSONException, which is logged and leaves no screen opened.
     */
    public final String callNotificationScreen(String wsNotificationData, boolean lbIsCommunicationCall)
    {
        XeroxLogger.LogDbg("IxveNo", "callNotificationScreen Enter");

        JSONObject jsonObject = null;

        try
        {
            if(NotificationActivity.instance != null)
                NotificationActivity.instance.finish();
        }
        catch (Exception e)
        {
        }

        try
        {
            jsonObject = new JSONObject(wsNotificationData);
            Intent lclIntent = NotificationActivity.createIntent(this, jsonObject.getString("NOTIFICATION_ID"), jsonObject.getString("PRIORITY"), jsonObject.getString("SUBJECT"), jsonObject.getString("BODY"), jsonObject.getString("COLOR"), jsonObject.getString("BAND_KEY"), jsonObject.getString("CATEGORY"), jsonObject.getString("SCHEDULED"), jsonObject.getString("EXPIRY"));
            // Started through the static instance, so it depends on onCreate having set it.
            instance.startActivity(lclIntent);
        }
        catch (Exception e)
        {
            XeroxLogger.LogDbg("IxveNo", "callNotificationActivity Exception" + e.toString());
        }

        // The return value comes from NJTSelviVan's result message, the same rule as
        // callSelviVanScreen.
        if (NJTSelviVan.getResultMessage() != null && NJTSelviVan.getResultMessage().equalsIgnoreCase(""))
            return "success";
        else
            return NJTSelviVan.getResultMessage();
    }

    /**
     * Static and shared by every IxveNo. It merges system time, date and screen on/off broadcasts
     * with the app's own action strings; screen on/off are delivered only to receivers registered
     * at run time, as this one is in onCreate.
     */
    private static IntentFilter eventFilter = null;

    static
    {
        eventFilter = new IntentFilter();
        eventFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        eventFilter.addAction(Intent.ACTION_TIME_CHANGED);
        eventFilter.addAction(Intent.ACTION_DATE_CHANGED);
        eventFilter.addAction(Intent.ACTION_SCREEN_OFF);
        eventFilter.addAction(Intent.ACTION_SCREEN_ON);
        eventFilter.addAction("APP_DISABLED");
        eventFilter.addAction("TICKETS_UPDATED");
        eventFilter.addAction("TARIFF_PENDING");
        eventFilter.addAction("REFUND_COMPLETE");
        eventFilter.addAction("FLASH_TICKET_CLOSE");
        eventFilter.addAction("FLASH_TICKET_START");
        eventFilter.addAction("SESSION_EXPIRED");
        eventFilter.addAction("SESSION_EXPIRED_RESUME");
        eventFilter.addAction("ACTIVE_TICKETS_IMPORTED");
        eventFilter.addAction("FLASH_STARTED");
        eventFilter.addAction("SECURITY_DATA_MISSING");
        eventFilter.addAction("SHOW_AUTOFLASH");
    }

    /**
     * Registered with eventFilter in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver eventReceiver = new NJTEventReceiver(this);

    /**
     * Writes the key to a file in the app's private storage, replacing any earlier contents, using
     * the platform default charset. openFileOutput's FileNotFoundException reaches the caller,
     * while a write failure is logged and the stream is closed.
     */
    public final void saveAppKey(String wsAppKey) throws FileNotFoundException
    {
        FileOutputStream outputStream;
        outputStream = openFileOutput(appKeyFileName, MODE_PRIVATE);
        try
        {
            outputStream.write(wsAppKey.getBytes());
            outputStream.close();
        }
        catch (IOException e)
        {
            XeroxLogger.LogDbg("IxveNo", e.getMessage() + e.getLocalizedMessage() + e.getCause());
            try
            {
                outputStream.close();
            }
            catch (IOException ce)
            {
            }
        }
    }

    /**
     * Returns true only when the service is enabled in AppPrefs and the running-service list
     * contains that class name; with the preference off, it returns false without asking the
     * system.
     */
    public final boolean isNJTMobileServiceRunning()
    {
        XeroxLogger.LogDbg("IxveNo", "IxveNo::isNJTMobileServiceRunning::Enter");

        if (AppPrefs.isServiceEnabled(this))
        {
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
            {
                if ("com.cymelia.NJTMobileService".equals(service.service.getClassName()))
                {
                    XeroxLogger.LogDbg("IxveNo", "IxveNo::isNJTMobileServiceRunning - return true");
                    return true;
                }
            }
            XeroxLogger.LogDbg("IxveNo", "IxveNo::isNJTMobileServiceRunning::Exit");
            return false;
        }
        else
        {
            XeroxLogger.LogDbg("IxveNo", "IxveNo::isNJTMobileServiceRunning::Exit");
            return false;
        }
    }

    /**
     * Reads the key file line by line and joins the lines with no separator, so "ab" and "cd" on
     * two lines come back as "abcd". Returns null when the file cannot be opened, with the
     * exception logged, and "" for an empty file.
     */
    public final String readAppKey()
    {
        String ret = null;
        InputStream inputStream = null;

        try
        {
            inputStream = openFileInput(appKeyFileName);

            if (inputStream != null)
            {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                ret = "";

                while ((receiveString = bufferedReader.readLine()) != null)
                    ret += receiveString;

                inputStream.close();
            }
        }
        catch (Exception e)
        {
            XeroxLogger.LogDbg("IxveNo", e.getMessage() + e.getLocalizedMessage() + e.getCause());
        }
        finally
        {
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException ce)
                {
                }
            }
        }

        return ret;
    }

    /**
     * Only request code 100 is handled: RESULT_OK passes the result code and data to
     * finishPayWithPayPal, RESULT_CANCELED calls userCanceled, and any other code or result is
     * only printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.print("onActivityResultCalled" + requestCode);

        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                System.out.print("onActivityResultCalled" + requestCode);
                PaypalPluginHandler.myBraintree.finishPayWithPayPal(resultCode, data);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                PaypalPluginHandler.userCanceled();
            }
            else
            {
                System.out.print("onActivityResultCalled.. Ignored2");
            }
        }
        else
        {
            System.out.print("onActivityResultCalled.. Ignored1");
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        XeroxLogger.LogDbg("IxveNo", "startService::Enter");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // init() builds the Cordova web view, appView, which the code below reads.
        super.onCreate(savedInstanceState);

        super.init();

        // Set before the initializer and services start, since code reached from them uses
        // IxveNo.instance.
        instance = this;

        AppInitializer.initialize(this);
        Intent iService = new Intent(this, NJTAppService.class);
        // Started on every create; onDestroy stops it.
        startService(iService);

        WebView hybrid = (WebView) this.appView.getEngine().getView();
        try
        {
            XeroxLogger lgr = XeroxLogger.getInstance(this);
            // Exposed to page scripts under the name XeroxLogger; if getting the logger fails, the
            // error is printed and the remaining interfaces are still added.
            hybrid.addJavascriptInterface(lgr, "XeroxLogger");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        KeyBoard kb = new KeyBoard(this, hybrid);
        hybrid.addJavascriptInterface(kb, "KeyBoard");


        // Kept in appStatus because scheduleService reads its offline status for START_SERVICE.
        this.appStatus = NJTApplicationStatus.getIntance(this);
        hybrid.addJavascriptInterface(this.appStatus, "NJTApplicationStatus");

        this.registerReceiver(eventReceiver, eventFilter);

        // The script interfaces and the event receiver are all in place before the page starts
        // loading, so scripts can use them from the first load.
        this.loadUrl("file:///android_asset/www/index.html");

        // Obtains the station database helper singleton with the application context rather than
        // the activity.
        StationDbHelper.getInstance(getApplicationContext());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_ixveno, menu);
        return true;
    }

    @Override
    public void onDestroy()
    {
        AppPrefs.setAppRunning(this, false);
        this.serviceStarted = false;

        // Everything through finish() shares this try. A failure in any database close skips the
        // receiver unregistering, notification clearing and service stop that follow, but
        // super.onDestroy still runs.
        try
        {
            ActionHandlerImpl lclActionHandler = null;

            // Only the db_adapter, db_session and db_start handlers already in the factory cache
            // are fetched and have their databases closed.
            if (ActionHandlerFactory.getInstance().handlerCache.get(AdapterRegistry.serviceClassMap.get("db_adapter")) != null)
            {
                lclActionHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);

                if (lclActionHandler != null)
                    lclActionHandler.database.close();
            }

            if (ActionHandlerFactory.getInstance().handlerCache.get(AdapterRegistry.serviceClassMap.get("db_session")) != null)
            {
                lclActionHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null);

                if (lclActionHandler != null)
                    lclActionHandler.database.close();
            }

            if (ActionHandlerFactory.getInstance().handlerCache.get(AdapterRegistry.serviceClassMap.get("db_start")) != null)
            {
                lclActionHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_start"), null);

                if (lclActionHandler != null)
                    lclActionHandler.database.close();
            }

            this.unregisterReceiver(eventReceiver);

            NotificationManager lclManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            lclManager.cancelAll();

            XeroxLogger.LogDbg("IxveNo", "Called from On Destroy");
            // Re-points the repeating alarm at the logout action with the 60000 ms default
            // interval; the alarm is replaced, not cancelled.
            scheduleService("logout", "");
            stopService(new Intent(this, NJTAppService.class));
            finish();
        }
        catch (Exception e)
        {
            XeroxLogger.LogDbg("IxveNo", "IxveNo onDestroy() Error:" + e.toString());
        }
        super.onDestroy();
    }

    /**
     * Returns true whenever the soft keyboard is hidden, which consumes the key and skips default
     * handling such as Back, and returns false while it is showing so the system handles the key.
     * A new KeyBoard is built on each press to read the state.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e)
    {
        WebView hybrid = (WebView) appView.getEngine().getView();
        KeyBoard kb = new KeyBoard(this, hybrid);
        boolean lbIsKeyBoardShowing = kb.isKeyBoardShowing();
        if (!lbIsKeyBoardShowing)
        {
            return true;
        }
        else
            return !lbIsKeyBoardShowing;
    }

    @Override
    protected void onNewIntent(Intent intent)
    {  setIntent(intent);
        super.onNewIntent(intent);

        // Non-empty FLASH_TICKET_DATA reopens NJTSelviVan as a non-communication call; an intent
        // with no extras throws on getString, and the exception is caught and logged.
        Bundle oBundle = intent.getExtras();
        try
        {
            String wsSelviVanData = oBundle.getString("FLASH_TICKET_DATA");
            if (wsSelviVanData != null && !wsSelviVanData.equals(""))
            {
                callSelviVanScreen(wsSelviVanData, false);
            }
        }
        catch (Exception ex)
        {
            XeroxLogger.LogDbg("IxveNo", "Exception callSelviVanScreen" + ex.toString());
        }
    }

    @Override
    protected void onPause()
    {
        // When NJTSelviVan has not reported success, the service is sent the logout action. The
        // two flags cleared next are read by onResume, which skips its refresh while either is
        // set.
        if (!NJTSelviVan.isResultSuccess())
        {
            scheduleService("logout", "");
        }
        NJTSelviVan.stopped = false;
        NotificationActivity.visible = false;
        super.onPause();
    }

    @SuppressWarnings("unused")
    @Override
    protected void onResume()
    {
        XeroxLogger.LogDbg("IxveNo", "onResume() Enter");
        try
        {
            // The full refresh runs only once the service has started and none of
            // NJTSelviVan.stopped, paypalUILaunched or NotificationActivity.visible is set.
            // Otherwise, with those three flags clear, only RESUME_EVENT is sent, as on the first
            // resume after onCreate while serviceStarted is still false.
            if (this.serviceStarted && !NJTSelviVan.stopped && !PaypalPluginHandler.paypalUILaunched && !NotificationActivity.visible)
            {
                DBCommonUtils notificationStore = DBCommonUtils.getInstance(this);

                // An expired token sends SESSION_EXPIRED if a user is logged in and
                // SESSION_EXPIRED_RESUME_EVENT otherwise, and skips the ticket sync and
                // rescheduling.
                if(notificationStore.isSessionTokenExpired())
                {
                    if(AppPrefs.isUserLoggedIn(this))
                    {
                        sendEventToWebView("SESSION_EXPIRED");
                    }
                    else
                    {
                        sendEventToWebView("SESSION_EXPIRED_RESUME_EVENT");
                    }
                }
                else
                {
                    if(AppPrefs.isUserLoggedIn(this))
                    {
                        notificationStore.addPurchasedTicketsToSessionDb(false);

                        Date mainDate = null;
                        boolean lbReturn = false;
                        // The pending date counts as reached when it equals or precedes now: a
                        // date one minute in the past sets lbReturn, and one a minute ahead does
                        // not. An empty or missing pending date never triggers the reload.
                        String lsMainDate = AppPrefs.getPendingDate(this);

                        if(lsMainDate != null && !lsMainDate.equals(""))
                        {
                            mainDate = TextUtil.parseDate(lsMainDate);

                            String lsNow = TextUtil.getCurrentDateString();
                            Date lcdNow = TextUtil.parseDate(lsNow);

                            if (mainDate.equals(lcdNow) || mainDate.before(lcdNow)) lbReturn = true;
                        }

                        // Reload the tickets once the pending date has been reached
                        if (lbReturn)
                        {
                            sendEventToWebView("TICKETS_UPDATED");
                            // The updated tickets go into the session copy the ticket screens read.
                            notificationStore.addPurchasedTicketsToSessionDb(false);
                        }

                        // Marks the NJTSelviVan result successful, so the next onPause does not
                        // send the logout action.
                        NJTSelviVan.setResultSuccess(true);

                        sendEventToWebView("RESUME_EVENT");
                        PaypalPluginHandler.paypalUILaunched = false;

                        NotificationActivity.visible = false;

                        // Builds the get_config_versions request passed to the service as its
                        // message. data is assembled by hand as JSON text and stored as a string,
                        // so toString nests it as an escaped string, e.g.
                        // {"url":...,"action":"get_config_versions","version":...,"data":"{\"token_id\":\"...\",
                        // ...}"}.
                        JSONObject lclPostObject = new JSONObject();
                        String lsURL = AppInfo.getServiceUrl(this);
                        String lsJSON = "";
                        String lsAction = "get_config_versions";
                        String lsAppVersion = AppInfo.getVersion();
                        String lsTokenID = "\"token_id\":\"" + AppInfo.getTokenId() + "\"";
                        String lsUserToken = "\"user_token\":\"" + AppInfo.getUserToken() + "\"";
                        String lsUserID = "\"user_id\":\"" + AppInfo.getUserId() + "\"";
                        String lsDBKey = "\"db_opener\":\"" + AppInfo.getDbName() + "\"";
                        String lsData = "{" + lsTokenID + ", " + lsUserToken + ", " + lsUserID + ", " + lsDBKey + "}";

                        try
                        {
                            lclPostObject.put("url", lsURL);
                            lclPostObject.put("action", lsAction);
                            lclPostObject.put("version", lsAppVersion);
                            lclPostObject.put("data", lsData);
                            lsJSON = lclPostObject.toString();
                            AppInfo.getUserId();
                            // START_SERVICE when the service is not running, which also stores the
                            // start date and applies the offline check; RESTART_SERVICE when it
                            // is, and since that matches no interval branch it repeats every 60000
                            // ms.
                            if(!isNJTMobileServiceRunning())
                            {
                                this.scheduleService("START_SERVICE", lsJSON);
                            }
                            else
                            {
                                this.scheduleService("RESTART_SERVICE", lsJSON);
                            }
                            this.serviceStarted = true;

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        this.serviceStarted = true;
                    }
                    else
                    {
                        sendEventToWebView("RESUME_EVENT");
                    }
                }
            }
            else if (!NJTSelviVan.stopped && !NotificationActivity.visible && !PaypalPluginHandler.paypalUILaunched)
            {
                sendEventToWebView("RESUME_EVENT");
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            XeroxLogger.LogDbg("IxveNo", "IxveNo onResume() Error:" + ex.toString());
        }

        super.onResume();
    }
}
