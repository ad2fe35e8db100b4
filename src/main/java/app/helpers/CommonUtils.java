/*
 * Static helpers shared by the app. They assemble strings and StringBuilders, log exceptions, keep
 * small maps and lists for callers, write default shared preferences, build WorkManager Data, fill
 * AlertDialogs, format dates and check account input. Many helpers append into a StringBuilder the
 * caller passes in, so that builder keeps the added text after the call, and the returned string
 * holds its whole content. The class keeps no state besides the UTF-8 charset constant. For dates,
 * padAndJoin builds the "MMDD" string that validateMonthDay then grades.
 */
package app.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.JsonReader;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.FareDetails;
import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;

import app.buy.SelectTicketFragment;
import app.common.client.ApiClient;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;

import androidx.appcompat.app.AlertDialog;
import androidx.work.Data;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONException;
import org.xml.sax.Attributes;

public class CommonUtils
{
    //------------------------------------------------------------------------------

    /**
     * Append Resource String to the StringBuilder and Return it
     *
     * @return : Return the StringBuilder's text
     */
    public static String appendResString(SelectTicketFragment selectTicketFragment, int resource, StringBuilder stringBuilder)
    {
        // getActivity() returns null once the fragment is detached, so this must run only while it
        // is attached; the returned text is the whole builder, including anything appended before.
        stringBuilder.append(selectTicketFragment.getActivity().getResources().getString(resource));
        return stringBuilder.toString();
    }

    //------------------------------------------------------------------------------

    /**
     * Print the stack trace and start a StringBuilder with the given text
     *
     * @return : Return new StringBuilder
     */
    public static StringBuilder startTrace(Exception e, String stackTraceString)
    {
        // The trace goes to standard error before the builder is made, so it is printed even if
        // the caller never logs the builder.
        e.printStackTrace();
        return new StringBuilder().append(stackTraceString);
    }

    //------------------------------------------------------------------------------

    public static StringBuilder newBuilder(String stackTraceString)
    {
        return new StringBuilder().append(stackTraceString);
    }

    //------------------------------------------------------------------------------

    public static StringBuilder buildWithInt(String comma, int zipCode, String errorInvalidZipResponse)
    {
        // The number is appended in decimal between the two strings: ", " with 7001 and " bad"
        // gives ", 7001 bad".
        return new StringBuilder().append(comma).append(zipCode).append(errorInvalidZipResponse);
    }

    //------------------------------------------------------------------------------

    public static StringBuilder concatPair(String letter, String errorInvalidZipResponse)
    {
        return new StringBuilder().append(letter).append(errorInvalidZipResponse);
    }

    //------------------------------------------------------------------------------

    public static StringBuilder concatTriple(String letter, String comma, String errorInvalidZipResponse)
    {
        return new StringBuilder().append(letter).append(comma).append(errorInvalidZipResponse);
    }

    //------------------------------------------------------------------------------

    public static StringBuilder startJsonErrorTrace(JSONException exception, String stackTraceString)
    {
        exception.printStackTrace();
        return new StringBuilder().append(stackTraceString);
    }

    //------------------------------------------------------------------------------

    public static ArrayList putAndCreateList(int stringLoopIndex, HashMap<Integer, ArrayList<String>> productInfoMap, ArrayList<String> productInfoArrayList, int initialCapacity, String productIdString)
    {
        // The finished list is stored under the index and a new list seeded with the product id is
        // returned; reassigning the parameter does not reach the caller, so the caller must keep
        // the returned list or later adds go into the stored one.
        productInfoMap.put(stringLoopIndex, productInfoArrayList);
        productInfoArrayList = new ArrayList<>(initialCapacity);
        productInfoArrayList.add(productIdString);
        return productInfoArrayList;
    }

    //------------------------------------------------------------------------------

    public static int requireLengthMinus(String value, String language, int charsToBeSkipped)
    {
        // Throws NullPointerException, naming the second argument as the parameter, when value is
        // null; the result goes negative when charsToBeSkipped exceeds the length, so "ab" with 3
        // gives -1.
        Intrinsics.checkNotNullParameter(value, language);
        return value.length() - charsToBeSkipped;
    }

    //------------------------------------------------------------------------------

    public static ArrayList addPutAndNewList(ArrayList<String> tempList, String productIdString, int stringLoopIndex, HashMap<Integer, ArrayList<String>> productInfoMap, ArrayList<String> productInfoArrayList, int initialCapacity)
    {
        // Unlike putAndCreateList, the product id goes into tempList, and the returned list starts
        // empty, with initialCapacity only as its starting capacity.
        tempList.add(productIdString);
        productInfoMap.put(stringLoopIndex, productInfoArrayList);
        productInfoArrayList = new ArrayList<>(initialCapacity);
        return productInfoArrayList;
    }

    //------------------------------------------------------------------------------

    public static Date parseErrorNow(ParseException ne)
    {
        // Serves as the fallback when parsing fails: the caller gets the current time in place of
        // a parsed date, and the trace is printed.
        Date today = Calendar.getInstance().getTime();
        ne.printStackTrace();
        return today;
    }

    //------------------------------------------------------------------------------

    public static HashMap mapOfTwoPairs(String displayName, String barcode, String price, String amount)
    {
        HashMap<String, String> map = new HashMap<>();
        // When the two keys are equal, the second put replaces the first and one entry remains.
        map.put(displayName, barcode);
        map.put(price, amount);
        return map;
    }

    //------------------------------------------------------------------------------

    public static Map unmodifiableCopy(HashMap<String, Integer> processTypes)
    {
        // Because of the copy, later changes to processTypes do not show in the returned map, and
        // writes to the returned map throw UnsupportedOperationException.
        return Collections.unmodifiableMap(new HashMap<String, Integer>(processTypes));
    }

    //------------------------------------------------------------------------------

    public static void putFourEntries(int i, HashMap<String, Integer> hmap, String fullStop, int fullStopCount, String comma, int commaCount, String symbol, int asteriskCount, String dollarString)
    {
        // Each key gets the value listed after the previous key: fullStop gets i, comma gets
        // fullStopCount, symbol gets commaCount and dollarString gets asteriskCount; equal keys
        // keep the last value put.
        hmap.put(fullStop, i);
        hmap.put(comma, fullStopCount);
        hmap.put(symbol, commaCount);
        hmap.put(dollarString, asteriskCount);
    }

    //------------------------------------------------------------------------------

    /**
     * Save Preference
     *
     * @return : NA
     */
    public static void savePreference(Context context, String key, String value)
    {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putString(key, value);
        // commit writes synchronously on the calling thread, and its boolean result is ignored, so
        // a failed write is not reported to the caller.
        ed.commit();
    }

    //------------------------------------------------------------------------------

    /**
     * Log Debug String
     *
     * @return : Return Void
     */
    public static void logDebugMessage(Exception ne, StringBuilder stringBuilder, String tagName)
    {
        // getMessage may return null, which StringBuilder appends as the text "null"; the caller's
        // builder keeps the message afterward.
        stringBuilder.append(ne.getMessage());
        XeroxLogger.LogDbg(tagName, stringBuilder.toString());
    }

    //------------------------------------------------------------------------------

    /**
     * Log Error String
     *
     * @return : Return Void
     */
    public static void logErrorMessage(Exception ne, StringBuilder stringBuilder, String tagName)
    {
        stringBuilder.append(ne.getMessage());
        XeroxLogger.LogErr(tagName, stringBuilder.toString());
    }

    //------------------------------------------------------------------------------

    public static void logErrorToString(Exception ne, StringBuilder stringBuilder, String tagName)
    {
        // toString puts the exception's class name in front of the message, unlike the
        // getMessage-based helpers.
        stringBuilder.append(ne.toString());
        XeroxLogger.LogErr(tagName, stringBuilder.toString());
    }

    //------------------------------------------------------------------------------

    public static void logDebugWithPrefix(Exception ne, StringBuilder stringBuilder, String prefix, String tagName)
    {
        // The prefix text goes after the exception message, not before it.
        stringBuilder.append(ne.getMessage());
        stringBuilder.append(prefix);
        XeroxLogger.LogDbg(tagName, stringBuilder.toString());
    }

    //------------------------------------------------------------------------------

    public static void logErrorWithPrefix(Exception ne, StringBuilder stringBuilder, String prefix, String tagName)
    {
        stringBuilder.append(ne.getMessage());
        stringBuilder.append(prefix);
        XeroxLogger.LogErr(tagName, stringBuilder.toString());
    }

    //------------------------------------------------------------------------------

    public static void appendWithChar(StringBuilder stringBuilder, String timeStamp, char fullStop, String newFileName)
    {
        stringBuilder.append(timeStamp);
        stringBuilder.append(fullStop);
        stringBuilder.append(newFileName);
    }

    //------------------------------------------------------------------------------

    public static void appendAndLogError(StringBuilder stringBuilder, String value, String tagName)
    {
        stringBuilder.append(value);
        XeroxLogger.LogErr(tagName, stringBuilder.toString());
    }

    //------------------------------------------------------------------------------

    public static void appendFour(StringBuilder stringBuilder, String prefix, String originalFileName, String suffix, String simpleFileName)
    {
        stringBuilder.append(prefix);
        stringBuilder.append(originalFileName);
        stringBuilder.append(suffix);
        stringBuilder.append(simpleFileName);
    }

    //------------------------------------------------------------------------------

    public static void appendAndWarn(StringBuilder stringBuilder, String first, String second, String third, String tagName)
    {
        stringBuilder.append(first);
        stringBuilder.append(second);
        stringBuilder.append(third);
        // Logs at warning level through android.util.Log rather than through the app logger.
        Log.w(tagName, stringBuilder.toString());
    }

    //------------------------------------------------------------------------------

    public static void logDebugThrowable(Throwable throwable, StringBuilder stringBuilder, String tagName)
    {
        stringBuilder.append(throwable.getMessage());
        XeroxLogger.LogDbg(tagName, stringBuilder.toString());
    }

    //------------------------------------------------------------------------------

    public static float scaleOffset(float diff, float inverseScale, float inputDbs, float offsetDbs)
    {
        // Subtracts, scales, then shifts: diff 3, inverseScale 1, inputDbs 2 and offsetDbs 5 give
        // (3 - 1) * 2 + 5 = 9.
        return (diff - inverseScale) * inputDbs + offsetDbs;
    }

    //------------------------------------------------------------------------------

    public static void execAllSql(SQLiteDatabase database, String conversationsTableCreate, String messagesTableCreate, String messagesIndexCreate, String insertTemplate)
    {
        // The statements run one at a time in this order with no transaction around them, so if a
        // later one throws, the earlier ones stay applied.
        database.execSQL(conversationsTableCreate);
        database.execSQL(messagesTableCreate);

        database.execSQL(messagesIndexCreate);

        database.execSQL(insertTemplate);
    }

    //------------------------------------------------------------------------------

    public static int scaleDivideOffset(int base, int maxSteps, int stepFactor, int offset)
    {
        // Integer math multiplies before dividing: 7 * 10 / 3 + 2 gives 70 / 3 = 23, then 25. A
        // stepFactor of 0 throws ArithmeticException, and a large product overflows int.
        return (base * maxSteps / stepFactor) + offset;
    }

    //------------------------------------------------------------------------------

    public static void logJsonError(JSONException ne, StringBuilder stringBuilder, String tagName)
    {
        stringBuilder.append(ne.getMessage());
        XeroxLogger.LogErr(tagName, stringBuilder.toString());
    }

    //------------------------------------------------------------------------------

    public static Data createWithMap(Map<String, ?> params)
    {
        Data params_register = new Data(params);
        // The bytes are discarded; the call only runs the library's serialization, which throws
        // IllegalStateException when the data exceeds WorkManager's size limit.
        Data.toByteArrayInternal(params_register);
        return params_register;
    }

    public static void formatAndLogError(Object[] args, int sz, String responseErrorDynamicText, String currencyTag, String tagFareParams)
    {
        // Arrays.copyOf cuts args to sz entries, or pads with nulls when sz is larger, so only the
        // first sz values fill the format; a pattern that needs more than sz raises
        // MissingFormatArgumentException.
        String dynamicText = String.format(responseErrorDynamicText, Arrays.copyOf(args, sz));
        // currencyTag serves only as the label in the null check's exception message.
        Intrinsics.checkNotNullExpressionValue(dynamicText, currencyTag);
        Log.e(tagFareParams, dynamicText);
    }

    public static View inflateLayout(ViewGroup parent, int layoutResId, ViewGroup parent2, boolean attachToRoot)
    {
        // The context comes from parent, while parent2 is the inflation root; with attachToRoot
        // true, inflate returns parent2 rather than the new view.
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent2, attachToRoot);
    }

    public static String substringRange(int end, int index, String dynamicText, int i)
    {
        // Takes characters from i up to, but not including, end + index, so i 2, end 3 and index 4
        // give characters 2 to 6; throws IndexOutOfBoundsException when that range falls outside
        // the text.
        return dynamicText.subSequence(i, end + index).toString();
    }

    public static boolean discountTypeContains(FareDetails fareDetails, String keyPay)
    {
        // Only the discount type is lowercased, with the default locale, so keyPay must already be
        // lowercase to match.
        return fareDetails.getmDiscountType().toLowerCase().contains(keyPay);
    }

    public static String buildWithCapacity(int itemCount, String type, int position)
    {
        // itemCount sets only the builder's starting capacity and does not appear in the text, so
        // "row" and 5 give "row5".
        StringBuilder sb = new StringBuilder(itemCount).append(type).append(position);
        return sb.toString();
    }

    public static boolean riderTypeContains(FareDetails fareDetails, String keyPay)
    {
        // Same rule as discountTypeContains, applied to the rider type.
        return fareDetails.getmRiderType().toLowerCase().contains(keyPay);
    }

    public static String readName(JsonReader reader) throws IOException
    {
        // Throws IllegalStateException when the next token is not a property name, and IOException
        // on read failure.
        String name = reader.nextName();
        name.hashCode();
        return name;
    }

    public static String getTrimmedText(TextInputEditText editText)
    {
        // Leading and trailing whitespace is dropped, so a field holding only spaces gives "".
        String trimmedText = editText.getText().toString().trim();
        return trimmedText;
    }

    public static Data logErrorAndCreate(Exception ne, StringBuilder runtimeExceptionStringBuilder, String tagFareParams, HashMap<String, String> params)
    {
        // Works as logErrorMessage followed by createWithMap: the error is logged first, then the
        // params are packed and size-checked.
        runtimeExceptionStringBuilder.append(ne.getMessage());
        XeroxLogger.LogErr(tagFareParams, runtimeExceptionStringBuilder.toString());
        Data params_register = new Data(params);
        Data.toByteArrayInternal(params_register);
        return params_register;
    }

    public static String concatWithInt(String update, int itemCount)
    {
        // A null update throws NullPointerException here, while the + based helpers below write it
        // as "null".
        return new StringBuilder(update).append(itemCount).toString();
    }

    public static int showDialogReturnCode(AlertDialog builder, int resourceId, String text, DialogInterface.OnClickListener paramsZoom, DialogDataModel models1)
    {
        // resourceId selects which dialog button to set, such as DialogInterface.BUTTON_POSITIVE;
        // the returned code comes from the model, not from the dialog.
        builder.setButton(resourceId, text, paramsZoom);
        return models1.getErrResCode();

    }

    public static String concatInt(String prefix, int id)
    {
        // Concatenation writes null as "null" and the int in decimal, so "item" and 3 give
        // "item3".
        prefix = prefix + id;
        return prefix;
    }

    public static String concatIntString(String update, int itemCount, String errorMsg)
    {
        update = update + itemCount + errorMsg;
        return update;
    }

    public static String concatFour(String file, int id, String dot, int maxLength)
    {
        file = file + id + dot + maxLength;
        return file;
    }

    public static String concatFragment(String prefix, Fragment fragment, String dotMp4)
    {
        // The fragment is added as its toString text.
        prefix = prefix + fragment + dotMp4;
        return prefix;
    }

    public static String concatStrings(String prefix, String suffix)
    {
        prefix = prefix + suffix;
        return prefix;
    }

    public static String concatTripleStrings(String prefix, String suffix, String sep)
    {
        return prefix + suffix + sep;
    }

    public static String formatDate(String format, Date date)
    {
        // A new formatter is built on each call with the default locale; an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(format).format(date);
    }

    public static String appendIntAndString(StringBuilder msg, int offset, String offsetString)
    {
        // Appends into the caller's builder and returns its full text: a builder holding "at "
        // with 12 and " px" returns "at 12 px".
        msg.append(offset);
        msg.append(offsetString);
        return msg.toString();
    }

    public static String appendChars(StringBuilder msg, String type, char comma, char r)
    {
        msg.append(type);
        // The char arguments are appended as characters, not as numbers.
        msg.append(comma);
        msg.append(r);
        return msg.toString();
    }

    public static String appendPair(StringBuilder msg, String postDate, String userID)
    {
        msg.append(postDate);
        msg.append(userID);
        return msg.toString();
    }

    public static int showDialogMessage(DialogDataModel models1, AlertDialog builder)
    {
        String message = models1.getmMessage();
        // Only the message is set here and the dialog is not shown; the returned code is the
        // model's response code.
        builder.setMessage(message);
        return models1.getResCode();
    }

    public static String appendTriple(StringBuilder msg, String offset, String commaInt, String offsetString)
    {
        msg.append(offset);
        msg.append(commaInt);
        msg.append(offsetString);
        return msg.toString();
    }

    public static String formatNow(SimpleDateFormat sdf)
    {
        // Formats the current time with the caller's formatter, so its pattern, time zone and
        // locale apply.
        return sdf.format(new Date());
    }

    //------------------------------------------------------------------------------

    public static void logErrorMessage(Exception e, String message, String tag) { logErrorMessage(e, newBuilder(message), tag); }

    //------------------------------------------------------------------------------

    /**
     * True when an su binary is present in one of the system folders.
     */
    public static boolean isRooted()
    {
        // Checks each fixed path in order and stops at the first one that exists; a path the app
        // cannot see counts as absent.
        for (String path : new String[] {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"}) {
            if (new java.io.File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    //------------------------------------------------------------------------------
    // Account details: e-mail, date of birth, and the employee data kept for staff accounts.

    public static final Charset charset = StandardCharsets.UTF_8;

    public static boolean isEmailValid(String email)
    {
        // The address is trimmed before matching, so surrounding spaces are accepted; null gives
        // false.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * True when the signed-in user id is a staff e-mail address.
     */
    public static boolean isPhoneValid(Context context)
    {
        return AppHelper.staffEmailPattern.matcher(AppPrefs.getUserId(context)).matches();
    }

    /**
     * Month and day as "MMDD", each padded to two digits; a blank part gives "00", and two blank
     * parts give "".
     */
    public static String padAndJoin(String month, String day)
    {
        // When both parts are blank the result is "", which validateMonthDay grades as a bad month
        // because its substring throws.
        if (month.isEmpty() && day.isEmpty()) {
            return "";
        }
        // Prepending "00" and then dropping month.length() characters keeps the last two: "5"
        // becomes "005" and then "05", "" becomes "00", and "123" gives "23".
        return ("00" + month).substring(month.length()) + ("00" + day).substring(day.length());
    }

    /**
     * For "MMDD", where "00" is a part left blank: 1 valid, 2 bad month, 3 bad day, 4 day 31 in a
     * thirty-day month, 5 beyond the 29th of February.
     */
    public static int validateMonthDay(String monthDay)
    {
        int month, day;
        try {
            // Non-numeric text and strings shorter than four characters both throw
            // RuntimeException subclasses, which are caught below as a bad month.
            month = Integer.parseInt(monthDay.substring(0, 2));
            day = Integer.parseInt(monthDay.substring(2, 4));
        } catch (RuntimeException e) {
            return 2;
        }
        // A month or day of 0, which marks a blank part, passes these checks.
        if (month > 12) {
            return 2;
        }
        if (day > 31) {
            return 3;
        }
        // Example: "0431" passes the range checks, then returns 4 here because April has thirty
        // days.
        if (day == 31 && (month == 4 || month == 6 || month == 9 || month == 11)) {
            return 4;
        }
        // Leap years are not checked: "0229" is valid and "0230" returns 5.
        if (month == 2 && day > 29) {
            return 5;
        }
        return 1;
    }

    public static String encrypt(String value)
    {
        return ApiClient.encrypt(value);
    }

    /**
     * Removes the stored employee id, digital-id flag and profile picture.
     */
    public static void clearStoredData(Context context)
    {
        // All three removals go through one editor and are committed together, synchronously; keys
        // that are absent are ignored.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("EMPLOYEE_ID")
                .remove("IS_EMPLOYEE_DIGITAL_ID_CREATED").remove("profile_pic").commit();
    }

}
