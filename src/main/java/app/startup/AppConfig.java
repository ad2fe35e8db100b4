/*
 * Holds process-wide static settings: session flags, the message banner and the backend address.
 * The address is picked from the ServerUrls list by an index saved in default shared preferences
 * under url_index. selectBaseUrl and getCurrentBaseUrl read that index and reset it to zero when
 * it is past the end of the list. rotateUrlIndex advances the index and saves it, so all three
 * need AppHelper.activity to be set first.
 */
package app.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixveno.njtapp.NetworkModule.Model.AlertAdvisoryResData;

import app.home.ServerUrls;
import app.common.utils.AppHelper;
import app.helpers.CommonUtils;

import java.util.HashMap;

public class AppConfig {
    public static String authToken = "" , appVersion = "" , contentUrl = "https://media.example", userName = "", versionG4 = "";
    /**
     * True while a user session is signed in in this process (set by login and session restore,
     * cleared on logout and session reset).
     */
    public static boolean isSignedIn = false;
    public static boolean isFirstLaunch = false;
    public static boolean isOnline = false;
    /**
     * When true, PurchaseHistoryObserver fetches active tickets before it reports, and
     * ActiveTicketsObserver clears the flag once that fetch succeeds.
     */
    public static boolean needsTicketRefresh = false;

    public static String baseUrl = CommonUtils.concatStrings("https://backend-dev.example", "/njtmas/rest/ActionController?f=json");
    public static String[] baseUrlList = ServerUrls.serverUrls;
    public static String activeBaseUrl = "";
    public static int urlIndex = 0;
    public static HashMap requestCache;
    public static long lastStartTime;
    /** The message banner; isMessageActive shows it while enabled, not expired and not dismissed. */
    public static String messageText = "", appKey = "";
    public static long messageEndTime = 0;
    public static boolean messageEnabled = false;

    static {
        new AlertAdvisoryResData();
        new AlertAdvisoryResData();
        new AlertAdvisoryResData();
        requestCache = new HashMap();
    }

    public static String selectBaseUrl(Context context){
        SharedPreferences fcmPreferences = PreferenceManager.getDefaultSharedPreferences(AppHelper.activity);

        urlIndex = (int) fcmPreferences.getLong("url_index", 0L);
        // A saved index past the current list, for example 4 with three URLs, falls back to 0
        // rather than failing.
        if (urlIndex >= baseUrlList.length) {
            urlIndex = 0;
        }

        // The action path is appended to the chosen host; activeBaseUrl records this result, and
        // rotateUrlIndex does not update it.
        baseUrl = CommonUtils.appendPair(new StringBuilder(), baseUrlList[urlIndex], "/njtmas/rest/ActionController?f=json");
        activeBaseUrl = baseUrl;
        return baseUrl;
    }

    public static String getCurrentBaseUrl(){
        SharedPreferences fcmPreferences = PreferenceManager.getDefaultSharedPreferences(AppHelper.activity);
        urlIndex = (int) fcmPreferences.getLong("url_index", 0L);
        if (urlIndex >= baseUrlList.length) {
            urlIndex = 0;
        }
        return baseUrlList[urlIndex];
    }

    public static void rotateUrlIndex(){
        // Example with three URLs: index 2 becomes 3, wraps to 0, and 0 is committed
        // synchronously, so the next read of url_index starts from it.
        urlIndex++;
        if (urlIndex >= baseUrlList.length) {
            AppConfig.urlIndex = 0;
        }

        Context appContext = AppHelper.activity;
        long i =  urlIndex;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putLong("url_index", i);
        editor.commit();
        baseUrl = CommonUtils.appendPair(new StringBuilder(), baseUrlList[urlIndex], "/njtmas/rest/ActionController?f=json");
    }

    public static long sessionTimestamp = 0;
    public static String deviceKey = "", lastSyncKey = "";
    public static String getSessionTimestamp() {
        // Captured on the first call only, so every later call in this process returns the same
        // millisecond value.
        if(sessionTimestamp == 0){
            sessionTimestamp = System.currentTimeMillis();
        }
        return  String.valueOf(sessionTimestamp);
    }


    public static String getVersionG4() {
        // An empty value defaults to "2"; a value that is already set is returned unchanged, and
        // getVersionF follows the same rule.
        if(versionG4.length() <1){
            versionG4 = "2";
        }
        return AppConfig.versionG4;
    }

    public static String getVersionF() {
        if (AppConfig.appVersion.length() < 1) {
            AppConfig.appVersion = "2";
        }
        return AppConfig.appVersion;
    }
}
