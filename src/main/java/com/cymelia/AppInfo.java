package com.cymelia;

import android.content.Context;

import org.apache.cordova.CallbackContext;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.startup.AppConfig;

/**
 * Application and user details for the full-screen ticket screen, read from the app's own
 * configuration and preferences.
 */
public class AppInfo {
    public static Context context;
    public static String version = "";
    public static String userId = "";
    /** The web app's event callback; IxveNo.sendEventToWebView answers it while it is set. */
    public static CallbackContext callbackContext;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void loadSettings() {
        version = AppConfig.getVersionF();
    }

    /**
     * Reads the signed-in user's id; before init it uses the app context AppHelper holds.
     */
    public static void loadUserInfo() {
        userId = AppPrefs.getUserId(context != null ? context : AppHelper.appContext);
    }

    public static String getVersion() {
        return version;
    }

    public static String getUserId() {
        return userId;
    }

    /**
     * The key the app database is opened with.
     */
    public static String getDbName() {
        return AppConfig.authToken;
    }

    public static CallbackContext getCallbackContext() {
        return callbackContext;
    }

    public static String getServiceUrl(Context context) {
        return AppConfig.baseUrl;
    }

    public static String getTokenId() {
        return AppConfig.deviceKey;
    }

    public static String getUserToken() {
        return AppConfig.lastSyncKey;
    }
}
