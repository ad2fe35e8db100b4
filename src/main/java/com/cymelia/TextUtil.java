package com.cymelia;

import app.common.utils.AppHelper;
import app.common.utils.TariffUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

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
}
