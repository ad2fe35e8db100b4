package app.common.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.helpers.CommonUtils;

/**
 * The device details sent with device authentication and stored in the DEVICE table. The device
 * id also names and keys the session database.
 */
public class DeviceEnvParameters {
    public static DeviceEnvParameters instance;
    public String manufacturer = Build.MANUFACTURER;
    public String model = Build.MODEL;
    public String networkOperatorName = "";
    public String simCountry = "";
    /** "y" on a rooted device, else "n", as the DEVICE table stores it. */
    public String rooted;
    public String appVersion = "2024.1.1A";

    public DeviceEnvParameters(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            networkOperatorName = telephony.getNetworkOperatorName();
            simCountry = telephony.getSimCountryIso();
        }
        rooted = CommonUtils.isRooted() ? "y" : "n";
    }

    public static DeviceEnvParameters getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceEnvParameters(context);
        }
        return instance;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "0";
    }

    /** Empty when the number is unknown or READ_PHONE_STATE is not granted. */
    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = telephony != null ? telephony.getLine1Number() : null;
            return number != null ? number : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getDeviceName(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getOsVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getDeviceOs() {
        return "Android";
    }

    public String GetDeviceType() {
        return "Android";
    }

    public String getSimCountry() {
        return simCountry;
    }
}
