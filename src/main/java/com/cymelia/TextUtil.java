package com.cymelia;

import app.common.client.ApiClient;
import app.common.utils.AppHelper;
import app.common.utils.TariffUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date and barcode text helpers of the full-screen ticket screen. Timestamps are yyyyMMddHHmmss.
 */
public class TextUtil {

    public static SimpleDateFormat getDateFormat() {
        return AppHelper.getTimestampFormat();
    }

    /**
     * Monthly passes are valid for the month they were activated in.
     */
    public static boolean usesActivationMonth(String ttId) {
        return TariffUtils.isMonthlyFare(ttId);
    }

    public static String normalizeBarcode(String barcode) {
        return barcode.trim();
    }

    public static int getWeekNumber(String timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(AppHelper.parseTimestamp(timestamp));
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    public static String formatDate(String timestamp, String pattern) {
        return AppHelper.formatDateWithPattern(timestamp, pattern);
    }

    public static String getCurrentDateString() {
        return AppHelper.getCurrentTimestamp();
    }

    public static Date parseDate(String timestamp) {
        return AppHelper.parseTimestamp(timestamp);
    }

    /**
     * The notification band key is sealed with a secret this build does not carry, so there is no
     * usable key and the band keeps its colours.
     */
    public static String getSecretKey() {
        return null;
    }

    public static byte[] decrypt(String key, String text) {
        return ApiClient.decrypt(text, key).getBytes();
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
