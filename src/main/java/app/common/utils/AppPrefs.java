/*
 * Typed getters and setters over the app's default SharedPreferences, one fixed key per value.
 * Sensitive strings are passed through ApiClient.encrypt before storing and ApiClient.decrypt
 * after reading. Several getters also move a legacy plain-key value to a matching "_NEW" key on
 * first read: they encrypt it, store it under the new key, delete the old key, then read and
 * decrypt the new key. Some methods take a Context, while others use the static
 * AppHelper.activity, so those need it set before they are called. Most writes use commit(); only
 * the two setters at the end use apply().
 */
package app.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.helpers.CommonUtils;
import app.common.client.ApiClient;

public class AppPrefs
{
    /**
     * Log tag for the debug log calls in isWhatsNewShown, setFavoritesImportFinished and
     * incrementPurchaseCount.
     */
    public static final String TAG = "g";

    /**
     * Holds whatever getDeviceSiteId last read. It starts empty and is refreshed only when that
     * method runs.
     */
    public static String deviceSiteId="";
    /**
     * userLoggedInKey holds the same key that setUserLoggedIn and isUserLoggedIn spell out
     * literally. Keep the three in step if the key is ever renamed.
     */
    public static String houdiniSites = "", prefsName = "", userLoggedInKey = "USER_LOGGED_IN";

    /**
     * Writes the encrypted value under APP_ID_NEW, the key getAppId decrypts, not under the legacy
     * APP_ID key that getAppId migrates from.
     */
    public static void setAppId(Context context, String appId)
    {
        CommonUtils.savePreference(context,"APP_ID_NEW",ApiClient.encrypt(appId));
    }
    public static void setPopupShown(Context context,boolean val)
    {
        // The preferences object comes from the passed context, while the reader isPopupShown uses
        // AppHelper.activity.
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("popup_shown",val);//set value
        // commit() writes to disk before returning on the calling thread. Its boolean success
        // result is dropped, here and in the other setters that use it.
        editor.commit();
    }
    public static void putString(Context context,String key,String val)
    {
        CommonUtils.savePreference(context,key,val);
    }

    /**
     * val is a boxed Boolean, so passing null throws NullPointerException when putBoolean unboxes
     * it. The same holds for every other setter taking Boolean.
     */
    public static void setDeviceBlocked(Context context,Boolean val)
    {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("device_blocked", val);//set value
        editor.commit();
    }
    public static void setEmailVerified(Context context,boolean val)
    {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("EMAIL_ID_VERIFIED", val);//set value
        editor.commit();
    }

    /**
     * Ignores any Context and uses the static AppHelper.activity, so it depends on that being set
     * when called.
     */
    public static void setEmployeeDigitalIdCreated(Boolean val)
    {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(AppHelper.activity);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("IS_EMPLOYEE_DIGITAL_ID_CREATED", val);//set value
        editor.commit();
    }
    /**
     * Encrypts, then stores under EMPLOYEE_ID with no legacy key involved. getEmployeeId reads the
     * same key and decrypts it.
     */
    public static void setEmployeeId(String val)
    {
        val = ApiClient.encrypt(val);
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(AppHelper.activity);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("EMPLOYEE_ID", val);//set value
        editor.commit();
    }
    /**
     * Stored as given, without encryption.
     */
    public static void setFcmRegIdMasStatus(Context context,String val)
    {
        CommonUtils.savePreference(context,"FCMREGID2MAS_STATUS",val);
    }
    public static void setAppRated(Context context,Boolean val)
    {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_app_rated",val);//set value
        editor.commit();
    }
    public static void setBioMetricEnabled(Context context,Boolean val)
    {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_bio_metric_enabled",val);//set value
        editor.commit();
    }
    /**
     * Stored encrypted under BUS_DV_TOKEN_NEW. getBusDvToken decrypts that key directly and has no
     * legacy key to migrate.
     */
    public static void setBusDvToken(Context context,String val)
    {
        CommonUtils.savePreference(context,"BUS_DV_TOKEN_NEW",ApiClient.encrypt(val));
    }
    /**
     * NEW_DB_KEY_RECEIVED_NEW is also where getDbKeyReceived migrates the legacy
     * NEW_DB_KEY_RECEIVED value. If a legacy value is still present, the next getDbKeyReceived
     * call overwrites what was set here.
     */
    public static void setDbKeyReceived(Context context,String val)
    {
        CommonUtils.savePreference(context,"NEW_DB_KEY_RECEIVED_NEW",ApiClient.encrypt(val));
    }
    public static void setNotifPermissionAllowed(Boolean val,Context context)
    {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("IS_NOTIF_PERMISSION_ALLOWED", val);//set value
        editor.commit();
    }
    /**
     * Encrypted and stored under profile_pic through AppHelper.activity. getProfilePic decrypts
     * the same key.
     */
    public static void setProfilePic(String val)
    {
        val = ApiClient.encrypt(val);
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(AppHelper.activity);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("profile_pic", val);//set value
        editor.commit();
    }
    public static void setSavedSessionMode(Context context,Boolean val)
    {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("saved_session_mode_6", val);//set value
        editor.commit();
    }
    /**
     * Saved unencrypted through CommonUtils.savePreference. getUserSiteId reads USER_SITE_ID
     * straight from the default preferences.
     */
    public static void setUserSiteId(Context context,String val)
    {
        CommonUtils.savePreference(context,"USER_SITE_ID",val);
    }
    /**
     * When nothing has been saved, getThemeSelectionIndex returns 2.
     */
    public static void setThemeSelectionIndex(Context context,int val)
    {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("theme_selection_index", val);//set value
        editor.commit();
    }
    /**
     * Targets USER_ID_NEW, the key getUserId decrypts. A leftover legacy USER_ID value would
     * replace this on the next getUserId call.
     */
    public static void setUserId(Context context,String val)
    {
        CommonUtils.savePreference(context,"USER_ID_NEW",ApiClient.encrypt(val));
    }
    public static void setUserLoggedIn(Context context,boolean val)
    {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("USER_LOGGED_IN",val );//set value
        editor.commit();
    }
    /**
     * Same pattern as setUserId: encrypted into saved_user_password_new, which
     * getSavedUserPassword reads after any migration from saved_user_password.
     */
    public static void setSavedUserPassword(Context context,String val)
    {
        CommonUtils.savePreference(context,"saved_user_password_new",ApiClient.encrypt(val));
    }
    public static void setUserSwitchedDevice(Context context,boolean val)
    {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("user_switched_device", val);//set value
        editor.commit();
    }
    /**
     * Writes straight to token_id_new, the migration target read by getTokenId. It uses
     * AppHelper.activity rather than a passed Context.
     */
    public static void setTokenId(String val)
    {
        val = ApiClient.encrypt(val);
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(AppHelper.activity);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token_id_new", val);//set value
        editor.commit();
    }
    public static void setWalletAccountCreated(Context context,Boolean val)
    {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("wallet_accnt_created",val);//set value
        editor.commit();
    }
    /**
     * Returns true when the stored int is below the constant in the comparison. Because a missing
     * key reads as 0, a fresh install gives 2024010100 > 0, so the method returns true. The method
     * only reads the key; nothing in this class writes whats_new_shown_versioncode.
     */
    public static boolean isWhatsNewShown(Context context)
    {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        int WHATS_NEW_SHOWN_VERSIONCODE = sharedPreferences.getInt("whats_new_shown_versioncode",0);

        // true when the stored version code is older than the current build
        boolean ret = (2024010100 > WHATS_NEW_SHOWN_VERSIONCODE);
        XeroxLogger.LogDbg(TAG,"WHATS_NEW_SHOWN_VERSIONCODE; "+ret);
        return ret;
    }
    /**
     * Logs the value before committing, so the log line appears even if the commit fails.
     */
    public static void setFavoritesImportFinished(Context context,boolean IS_FAVORITES_IMPORT_FINISHED)
    {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("is_favorites_import_finished",IS_FAVORITES_IMPORT_FINISHED);
        XeroxLogger.LogDbg(TAG,"IS_FAVORITES_IMPORT_FINISHED; "+IS_FAVORITES_IMPORT_FINISHED);
        editor.commit();
    }
    /**
     * Read-modify-write of no_of_purchases. With no stored value the read gives 0, the increment
     * gives 1, and 1 is stored. A stored 4 becomes 5.
     */
    public static void incrementPurchaseCount(Context context)
    {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        int curr_count = sharedPreferences.getInt("no_of_purchases",0);
        curr_count++;

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("no_of_purchases",curr_count);
        XeroxLogger.LogDbg(TAG,"NO_OF_PURCHASES; "+curr_count);
        editor.commit();
    }
    /**
     * Migrates, then reads. If legacy APP_ID holds a value, it is encrypted, written to APP_ID_NEW
     * and APP_ID is removed in one commit. Later calls then find APP_ID empty and skip straight to
     * decrypting APP_ID_NEW. An empty legacy value is treated as absent.
     */
    public static String getAppId(Context context)
    {
        String val = PreferenceManager.getDefaultSharedPreferences(context).getString("APP_ID", "");
        if (!val.isEmpty())
        {
            val = ApiClient.encrypt(val);
            // The migration write goes through AppHelper.activity's default preferences, while the
            // reads use the passed context.
            SharedPreferences preferences =
                    PreferenceManager.getDefaultSharedPreferences(AppHelper.activity);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("APP_ID_NEW", val);
            // putString and remove are applied together in the single commit below. The legacy key
            // therefore disappears only once the new key is written.
            editor.remove("APP_ID");
            editor.commit();
        }
        // An existing APP_ID_NEW is overwritten by any legacy value still present, so the legacy
        // value wins when both exist.
        return ApiClient.decrypt(PreferenceManager.getDefaultSharedPreferences(context).getString("APP_ID_NEW", ""));
    }
    /**
     * Returns "" when the key is absent. If the key holds a non-string value, SharedPreferences
     * throws ClassCastException.
     */
    public static String getStringPref(Context context,String key)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
    public static boolean isDeviceBlocked(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("device_blocked", false);
    }
    /**
     * Refreshes the static deviceSiteId as a side effect on every call.
     */
    public static String getDeviceSiteId(Context context)
    {
        deviceSiteId = PreferenceManager.getDefaultSharedPreferences(context).getString("DEVICE_SITE_ID", "");
        return deviceSiteId;
    }
    /**
     * Same migration as getAppId, for EMAIL_ID to EMAIL_ID_NEW, then the new key is decrypted.
     */
    public static String getEmailId(Context context)
    {
        String val = PreferenceManager.getDefaultSharedPreferences(context).getString("EMAIL_ID", "");
        if (!val.isEmpty())
        {
            val = ApiClient.encrypt(val);
            SharedPreferences preferences =
                    PreferenceManager.getDefaultSharedPreferences(AppHelper.activity);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("EMAIL_ID_NEW", val);
            editor.remove("EMAIL_ID");
            editor.commit();
        }
        return ApiClient.decrypt(PreferenceManager.getDefaultSharedPreferences(context).getString("EMAIL_ID_NEW", ""));
    }
    /**
     * Uses AppHelper.activity instead of a Context and decrypts the single EMPLOYEE_ID key.
     */
    public static String getEmployeeId()
    {
        return ApiClient.decrypt(PreferenceManager.getDefaultSharedPreferences(AppHelper.activity).getString("EMPLOYEE_ID", ""));
    }
    public static String getEulaAccepted(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("eula_accepted", "");
    }
    /**
     * Migrates REG_ID_FCM to REG_ID_FCM_NEW on first non-empty read, then returns the decrypted
     * new key.
     */
    public static String getRegIdFcm(Context context)
    {
        String val = PreferenceManager.getDefaultSharedPreferences(context).getString("REG_ID_FCM", "");
        if (!val.isEmpty())
        {
            val = ApiClient.encrypt(val);
            SharedPreferences preferences =
                    PreferenceManager.getDefaultSharedPreferences(AppHelper.activity);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("REG_ID_FCM_NEW", val);
            editor.remove("REG_ID_FCM");
            editor.commit();
        }
        return ApiClient.decrypt(PreferenceManager.getDefaultSharedPreferences(context).getString("REG_ID_FCM_NEW", ""));
    }
    /**
     * Returned as stored, with no decryption and "" when unset. The same applies to
     * getStationLocationDbVer.
     */
    public static String getReadTicketDbVer(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("READTICKET_DB_VER", "");
    }
    public static String getStationLocationDbVer(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("STATION_LOCATION_DB_VER", "");
    }
    public static String getBusDvToken(Context context)
    {
        return ApiClient.decrypt(PreferenceManager.getDefaultSharedPreferences(context).getString("BUS_DV_TOKEN_NEW", ""));
    }
    /**
     * Migrates legacy NEW_DB_KEY_RECEIVED into the NEW_DB_KEY_RECEIVED_NEW key that
     * setDbKeyReceived writes.
     */
    public static String getDbKeyReceived(Context context)
    {
        String val = PreferenceManager.getDefaultSharedPreferences(context).getString("NEW_DB_KEY_RECEIVED", "");
        if (!val.isEmpty())
        {
            val = ApiClient.encrypt(val);
            SharedPreferences preferences =
                    PreferenceManager.getDefaultSharedPreferences(AppHelper.activity);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("NEW_DB_KEY_RECEIVED_NEW", val);
            editor.remove("NEW_DB_KEY_RECEIVED");
            editor.commit();
        }
        return ApiClient.decrypt(PreferenceManager.getDefaultSharedPreferences(context).getString("NEW_DB_KEY_RECEIVED_NEW", ""));
    }
    /**
     * Decrypts profile_pic through AppHelper.activity, pairing with setProfilePic.
     */
    public static String getProfilePic()
    {
        return ApiClient.decrypt(PreferenceManager.getDefaultSharedPreferences(AppHelper.activity).getString("profile_pic", ""));
    }
    public static String getRememberMe(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("remember_me", "");
    }
    public static String getUserSiteId(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("USER_SITE_ID", "");
    }
    public static int getThemeSelectionIndex(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("theme_selection_index", 2);
    }
    /**
     * Migrates TRUSTEE_TOKEN to TRUSTEE_TOKEN_NEW, then decrypts. Nothing in this class writes
     * either key.
     */
    public static String getTrusteeToken(Context context)
    {
        String val = PreferenceManager.getDefaultSharedPreferences(context).getString("TRUSTEE_TOKEN", "");
        if (!val.isEmpty())
        {
            val = ApiClient.encrypt(val);
            SharedPreferences preferences =
                    PreferenceManager.getDefaultSharedPreferences(AppHelper.activity);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("TRUSTEE_TOKEN_NEW", val);
            editor.remove("TRUSTEE_TOKEN");
            editor.commit();
        }
        return ApiClient.decrypt(PreferenceManager.getDefaultSharedPreferences(context).getString("TRUSTEE_TOKEN_NEW", ""));
    }
    /**
     * Migrates USER_ID to USER_ID_NEW, the key setUserId writes, then decrypts it.
     */
    public static String getUserId(Context context)
    {
        String val = PreferenceManager.getDefaultSharedPreferences(context).getString("USER_ID", "");
        if (!val.isEmpty())
        {
            val = ApiClient.encrypt(val);
            SharedPreferences preferences =
                    PreferenceManager.getDefaultSharedPreferences(AppHelper.activity);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("USER_ID_NEW", val);
            editor.remove("USER_ID");
            editor.commit();
        }
        return ApiClient.decrypt(PreferenceManager.getDefaultSharedPreferences(context).getString("USER_ID_NEW", ""));
    }
    public static boolean isUserLoggedIn(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("USER_LOGGED_IN", false);
    }
    /**
     * Migrates saved_user_password to saved_user_password_new, the key setSavedUserPassword
     * writes, then decrypts it.
     */
    public static String getSavedUserPassword(Context context)
    {
        String val = PreferenceManager.getDefaultSharedPreferences(context).getString("saved_user_password", "");
        if (!val.isEmpty())
        {
            val = ApiClient.encrypt(val);
            SharedPreferences preferences =
                    PreferenceManager.getDefaultSharedPreferences(AppHelper.activity);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("saved_user_password_new", val);
            editor.remove("saved_user_password");
            editor.commit();
        }
        return ApiClient.decrypt(PreferenceManager.getDefaultSharedPreferences(context).getString("saved_user_password_new", ""));
    }
    public static boolean isUserSwitchedDevice(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("user_switched_device", false);
    }
    /**
     * Migrates token_id to token_id_new. A leftover legacy value overwrites anything setTokenId
     * stored.
     */
    public static String getTokenId(Context context)
    {
        String val = PreferenceManager.getDefaultSharedPreferences(context).getString("token_id", "");
        if (!val.isEmpty())
        {
            val = ApiClient.encrypt(val);
            SharedPreferences preferences =
                    PreferenceManager.getDefaultSharedPreferences(AppHelper.activity);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("token_id_new", val);
            editor.remove("token_id");
            editor.commit();
        }
        return ApiClient.decrypt(PreferenceManager.getDefaultSharedPreferences(context).getString("token_id_new", ""));
    }
    public static boolean isBioMetricEnabled(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_bio_metric_enabled", false);
    }
    /**
     * Reads through AppHelper.activity, whereas setPopupShown writes through its Context argument.
     */
    public static boolean isPopupShown()
    {
        return PreferenceManager.getDefaultSharedPreferences(AppHelper.activity).getBoolean("popup_shown", false);
    }
    /**
     * Returns a boxed Boolean that defaults to false.
     */
    public static Boolean isEmployeeProfPopupShown(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IS_EMPLOYEE_PROF_POPUP_SHOWN", false);
    }
    public static boolean isWalletAccountCreated(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("wallet_accnt_created", false);
    }

    /**
     * Read-only here, defaulting to false when unset.
     */
    public static boolean isMessageDismissed(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("message_dismissed", false);
    }

    // The Cordova screen's service and session state (IxveNo).
    public static String getServiceStartDate(Context context) { return getStringPref(context, "service_start_date"); }
    /**
     * Goes through putString, so the value is saved by CommonUtils.savePreference and read back by
     * getServiceStartDate through getStringPref.
     */
    public static void setServiceStartDate(Context context, String val) { putString(context, "service_start_date", val); }
    /**
     * Returns "" when pending_date was never stored.
     */
    public static String getPendingDate(Context context) { return getStringPref(context, "pending_date"); }
    public static boolean isServiceEnabled(Context context) { return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("service_enabled", false); }
    /**
     * apply() updates the in-memory value at once and writes to disk in the background, unlike the
     * commit() calls above.
     */
    public static void setCommunicationOffline(Context context, boolean val) { PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("communication_offline", val).apply(); }
    /**
     * Also written with apply(), so a read right after this call already sees the new value.
     */
    public static void setAppRunning(Context context, boolean val) { PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("app_running", val).apply(); }
}
