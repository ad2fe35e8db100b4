/*
 * Static helpers for an Android ticketing and schedule app: parsing and formatting the compact
 * "yyyyMMddHHmmss" timestamp, mapping line codes and IDs, drawing barcode bitmaps, reshaping JSON
 * responses so single objects become one-element arrays, building alert list rows, and checking
 * theme, network, biometrics and device state. Many helpers read the static activity and
 * appContext fields, so setActivity must run before the asset, preference, theme and resource
 * helpers are used. Most parsing helpers catch ParseException and carry on with the Date that
 * CommonUtils.parseErrorNow returns, so callers get a value rather than an exception. A few
 * methods are instance methods but still depend on the same static activity.
 */
package app.common.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.biometrics.BiometricManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.widget.ImageViewCompat;

import app.buy.PaymentInfoProvider;
import app.data.queries.DBCommonUtils;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.db.action.GtfsDatabaseHelper;
import app.helpers.CommonUtils;
import app.request.handler.AppResourceDownloader;
import app.service.advisory.AlertListItem;
import app.startup.AppConfig;
import app.tickets.list.TicketRepository;

import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.PurchasedTickets;
import com.ixveno.njtapp.Fragment.AdapterModel.SavedPaymentInfo;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.AlertModels.Alert;
import com.ixveno.njtapp.NetworkModule.Model.AlertModels.Line;
import com.ixveno.njtapp.NetworkModule.Model.AlertModels.Product;
import com.ixveno.njtapp.NetworkModule.Model.AlertModels.Service;
import com.ixveno.njtapp.NetworkModule.Model.AlertModels.ServiceAdvisory;
import com.ixveno.njtapp.NetworkModule.Model.AlertModels.StationAdvisory;
import com.ixveno.njtapp.NetworkModule.Model.AlertModels.TravelAlert;
import com.ixveno.njtapp.NetworkModule.Model.CountryCodeModel;
import com.ixveno.njtapp.NetworkModule.Model.DVStopsResponseData;
import com.ixveno.njtapp.NetworkModule.Model.PaymentList;
import com.ixveno.njtapp.R;

import androidx.fragment.app.FragmentActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mixes static helpers with a few instance methods; the public no-argument constructor lets
 * callers create an instance for those, and no instance state is declared.
 */
public class AppHelper {

    /**
     * Holds the handler from the most recent getDbSession call; each call replaces it.
     */
    public static ActionHandler dbSession;
    /**
     * Null until setActivity runs. The asset readers skip reading when it is null, while
     * getThemeColor, setTintColor and the system branch of isDarkTheme dereference it directly.
     */
    public static FragmentActivity activity;
    public static final String TAG = "AppHelper";
    /**
     * Passed as the tag to the CommonUtils logging helpers in the catch blocks below.
     */
    public static String logTag = "m";

    /**
     * The base context of the activity given to setActivity; getStringResource and
     * generatePurchaseNo read it, so both need setActivity first.
     */
    public static Context appContext;

    /**
     * Used with a whole-string match, so the address must be 1 to 256 allowed local-part
     * characters followed directly by the fixed domain, with nothing before or after.
     */
    public static final Pattern staffEmailPattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@agency.example");
    /**
     * Same local-part rule as staffEmailPattern, with a different fixed domain.
     */
    private static final Pattern googleEmailPattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@gmail.com");

    public AppHelper() {
    }

    /**
     * Tries the store app's market: scheme first; when no app can handle it, the
     * ActivityNotFoundException path opens the same package page as a web URL instead.
     */
    public static void openPlayStore(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Opens the store as a separate document in its own task and keeps it out of this app's
        // back stack history.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // The fallback intent carries none of the flags above, and its startActivity is not
            // wrapped, so an exception from it reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Starts the intent and logs instead of throwing when it fails, so callers never see
     * ActivityNotFoundException or any other exception from startActivity.
     */
    public static void launchActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            // Set only when startActivity returned without throwing; on failure the flag keeps its
            // previous value.
            HomeActivity.progressShowing = true;
        } catch (android.content.ActivityNotFoundException ex) {
            CommonUtils.appendAndLogError(CommonUtils.newBuilder("launchActivity target not found"),
                    ex.toString(), logTag);
        } catch (Exception localException) {
            CommonUtils.appendAndLogError(CommonUtils.newBuilder("launchActivity exception"),
                    localException.toString(), logTag);
        }
    }

    /**
     * Unlike launchActivity, nothing is caught here: any exception from startActivity reaches the
     * caller, and the progress flag is then left unchanged.
     */
    public static void launchActivitySafely(Context context, Intent intent) {
        context.startActivity(intent);
        HomeActivity.progressShowing = true;
    }


    /**
     * LocationManagerCompat picks the right platform check for the running API level.
     */
    public static boolean isLocationEnabled(Context context) {

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return LocationManagerCompat.isLocationEnabled(locationManager);

    }

    /**
     * Goes through launchActivity, so a URL that no installed app can open is logged rather than
     * thrown.
     */
    public static void openUrl(Context context, String url) {

        launchActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Must be called before helpers that read activity or appContext; appContext gets the
     * activity's base context, not the activity itself.
     */
    public static void setActivity(FragmentActivity activity) {
        AppHelper.activity = activity;
        appContext = activity.getBaseContext();
    }

    /**
     * A new formatter each call, using the default locale and time zone; SimpleDateFormat keeps
     * internal state while parsing, so one instance shared across threads would need locking.
     */
    public static SimpleDateFormat getTimestampFormat() {
        return new SimpleDateFormat("yyyyMMddHHmmss");
    }

    /**
     * Parses a 14-digit compact timestamp in the default time zone, for example "20240315093000"
     * gives 15 March 2024 09:30:00.
     */
    public static Date parseTimestamp(String timestamp) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date;
        try {
            date = dateFormat.parse(timestamp);
        } catch (ParseException e) {
            // A malformed string is not rethrown; the Date from CommonUtils.parseErrorNow is used
            // instead. A null string raises NullPointerException, which is not caught here.
            date = CommonUtils.parseErrorNow(e);
        }
        return date;
    }

    /**
     * Same fallback as parseTimestamp but with a caller-supplied pattern; an invalid pattern makes
     * the constructor throw IllegalArgumentException, which is not caught.
     */
    public static Date parseDateWithPattern(String dateString, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            date = CommonUtils.parseErrorNow(e);
        }
        return date;
    }

    /**
     * Reformats a compact timestamp into toPattern, for example "20240315093000" with "MMM d"
     * gives "Mar 15".
     */
    public static String formatStoredDate(String timestamp, String toPattern) {
        return CommonUtils.formatDate(toPattern, parseTimestamp(timestamp));
    }

    /**
     * Returns the seconds left until the ticket's activation start plus its type's rail schedule
     * time, or -1 when the type has no schedule time, the moment has passed, or parsing fails.
     * Example: activation "20240315093000", schedule 600 seconds, now 09:34:00 gives a target of
     * 09:40:00, 360000 ms remaining, so 360.
     */
    public static int getValidWaitingSeconds(Context context, PurchasedTickets ticket) {
        int activationWaitingTimeIfExist = -1;
        int railScheduleTime = DBCommonUtils.getInstance(context).getRailScheduleTime(ticket.getTTID());
        boolean validWaiting = false;
        // A schedule time of -1 means the ticket type has none, so the result stays -1 without
        // touching the activation time.
        if (railScheduleTime != -1) {
            String ticketActiveTimestamp = ticket.getACTIVATIONSTARTTIME();
            try {
                // The current time goes through getCurrentTimestamp and parseTimestamp, so it is
                // cut to whole seconds like the stored timestamp.
                long rawNtcStartRideTimeInMilliSeconds = parseTimestamp(ticketActiveTimestamp).getTime() + railScheduleTime * 1000;
                long currentTimeInMilliSeconds = parseTimestamp(getCurrentTimestamp()).getTime();
                long waitedTimeInMilliSeconds = rawNtcStartRideTimeInMilliSeconds - currentTimeInMilliSeconds;
                // Zero or a negative difference means the waiting period is already over, so no
                // wait is reported.
                if (waitedTimeInMilliSeconds > 0L) {
                    validWaiting = true;
                }
            } catch (Exception e) {
                validWaiting = false;
            }
            // The first pass only decides whether to report; this pass recomputes with a fresh
            // current time and produces the number returned.
            if (validWaiting) {
                String ticketActiveTimestamp1 = ticket.getACTIVATIONSTARTTIME();
                try {
                    long rawNtcStartRideTimeInMilliSeconds1 = parseTimestamp(ticketActiveTimestamp1).getTime() + railScheduleTime * 1000;
                    long currentTimeInMilliSeconds1 = parseTimestamp(getCurrentTimestamp()).getTime();
                    long waitedTimeInMilliSeconds1 = rawNtcStartRideTimeInMilliSeconds1 - currentTimeInMilliSeconds1;
                    if (waitedTimeInMilliSeconds1 > 0L) {
                        activationWaitingTimeIfExist = (int) waitedTimeInMilliSeconds1 / 1000;
                    }
                } catch (Exception e) {
                }
            }
        }
        XeroxLogger.LogDbg("Utils", " getValidWaitingTimeIfExist activationWaitingTimeIfExist  : " + activationWaitingTimeIfExist);
        return activationWaitingTimeIfExist;
    }

    // Check if hardware supports biometric components
    public static boolean checkBiometrics(Context context) {
        // Returns true for success and for no biometrics enrolled; missing hardware, unavailable
        // hardware and any status not listed give false.
        Log.d("Bio-metrics", "checkForBiometrics started");
        boolean canAuthenticate = true;

        BiometricManager biometricManager = context.getSystemService(BiometricManager.class);
        int authenticationStatus = biometricManager.canAuthenticate();

        // Uses the platform BiometricManager and its no-argument canAuthenticate, rather than the
        // AndroidX biometric library.
        switch (authenticationStatus) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                XeroxLogger.LogDbg("Bio-metrics", "App can authenticate using biometrics.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                XeroxLogger.LogDbg("Bio-metrics", "Biometric features are currently unavailable.");
                canAuthenticate = false;
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                // no credentials enrolled yet still counts as able to authenticate
                XeroxLogger.LogDbg("Bio-metrics", "The user hasn't associated any biometric credentials with their account.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                XeroxLogger.LogDbg("Bio-metrics", "No biometric features available on this device.");
                canAuthenticate = false;
                break;
            // Any status not handled above, including ones added in later API levels, counts as
            // unable to authenticate.
            default:
                canAuthenticate = false;
                break;
        }
        XeroxLogger.LogDbg("Bio-metrics", "checkForBiometrics ended, canAuthenticate" + canAuthenticate);
        return canAuthenticate;
    }

    // Google Pay is enabled unless payment type 9 is listed in the disabled payments preference
    public static boolean isGooglePayEnabled() {
        // Google Pay stays enabled unless the comma-separated list contains an entry equal to "9",
        // ignoring case.
        try {
            String houdiniSites = AppPrefs.houdiniSites;
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(activity);
            // With no stored value the default "8" is used, so only type 8 is disabled and this
            // returns true.
            String disabledMode = preference.getString("disablePymnt", "8");
            String[] disabledTypes = disabledMode.split(",");
            // Entries are matched whole and untrimmed: "3,9" disables Google Pay, while "19" or "
            // 9" do not.
            for (String disabledType : disabledTypes) {
                if (disabledType.equalsIgnoreCase("9")) {
                    return false;
                }
            }
        } catch (Exception ex) {
            CommonUtils.logErrorToString(ex, CommonUtils.newBuilder("isGooglePayEnabled exception"),
                    logTag);
        }
        return true;
    }

    /**
     * True only when there is message text, the end time is still ahead, the message is enabled
     * and the user has not dismissed it.
     */
    public static boolean isMessageActive() {
        boolean messageDismissed = AppPrefs.isMessageDismissed(activity);
        // messageEndTime holds a compact timestamp as a number; the fixed-width fields make
        // numeric order match time order, so 20240315180000 > 20240315093000 means the message
        // still runs.
        return !TextUtils.isEmpty(AppConfig.messageText)
                && AppConfig.messageEndTime > Long.parseLong(getNowTimestamp())
                && AppConfig.messageEnabled && !messageDismissed;
    }

    // download ticket info resources when a newer version is available
    public static void processTicketInfo() {
        // Starts a download of the ticket info resource when the version in AppPrefs
        // "appresources" is higher than the version stored under the ticket-info key.
        try {
            String houdiniSites = AppPrefs.houdiniSites;
            String defaultValue = "0";
            SharedPreferences prefs
                    = PreferenceManager.getDefaultSharedPreferences(activity);
            // A missing key defaults to "0", so any positive version in AppPrefs triggers a first
            // download.
            String serverVersion = prefs.getString("app_version_key_for_ticket_info", defaultValue);
            String newVersion = AppPrefs.getStringPref(activity, "appresources");
            // Both values must be integer strings; a null or non-numeric one throws
            // NumberFormatException, which the catch below logs, and nothing is downloaded.
            int deviceVersion = Integer.parseInt(serverVersion);
            int serverApiVersion = Integer.parseInt(newVersion);
            // Example: stored 3 and AppPrefs 5 start a download; equal or lower values do nothing.
            if (deviceVersion < serverApiVersion) {

                String url = AppConfig.getCurrentBaseUrl() + "//mytix_resources//tic_info_resource.json";
                // The context is assigned after construction and before execute, and the new
                // version number is passed along with the URL and file name.
                AppResourceDownloader appResource = new AppResourceDownloader(null);
                appResource.context = AppHelper.activity;
                appResource.execute(url, "tic_info_resource.json", newVersion, "Image");

            }
        } catch (Exception localException) {
            CommonUtils.logErrorMessage(localException, CommonUtils.newBuilder(
                    "processTicketInfoInformation failed with error "), logTag);
        }
    }

    /**
     * Returns true when the device row in the local database no longer matches this device (OS SDK
     * version, the fixed app version literal, rooted flag) or the stored device token has expired;
     * otherwise it caches the device token in AppConfig.deviceKey and returns false.
     */
    public static boolean canProceedWithDeviceAuth(Context context) {
        XeroxLogger.LogDbg("Utils", "canProceedWithDeviceAuthenticate- Start");
        JSONObject res = new JSONObject();
        try {
            DeviceEnvParameters envParams;
            ActionHandlerImpl handler = (ActionHandlerImpl) AppHelper.getDbSession(context);
            // Fills res with the columns of the DEVICE row; a column missing from res makes a
            // later getString throw JSONException, which ends in false.
            handler.executeSingleQueryReturnsJsonObject("select OS_SDK_VERSION, APP_VERSION, ROOTED, DEVICE_TOKEN, DEVICE_TOKEN_EXPIRY,SITE_ID from DEVICE", "", 0, res);
            String osSdkVersion, appVersion, isRooted;
            envParams = DeviceEnvParameters.getInstance(context);
            osSdkVersion = envParams.getOsVersion();
            // The app version compared against the stored one is this literal, so a stored row
            // written with any other value makes this method return true.
            appVersion = "2024.1.1A";
            isRooted = envParams.rooted;
            // Checks run in order and return at the first mismatch, so on a mismatch
            // DEVICE_SITE_ID is not refreshed and AppConfig.deviceKey is not set.
            if (!osSdkVersion.equals(res.getString("OS_SDK_VERSION"))) {
                return true;
            }
            if (!appVersion.equals(res.getString("APP_VERSION"))) {
                return true;
            }
            if (!isRooted.equals(res.getString("ROOTED"))) {
                return true;
            }

            // Copies the stored site ID into default preferences as DEVICE_SITE_ID; commit writes
            // synchronously before the token checks continue.
            if (res.has("SITE_ID")) {
                String existingSiteId = res.getString("SITE_ID");
                String houdiniSites = AppPrefs.houdiniSites;
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putString("DEVICE_SITE_ID", existingSiteId);
                editor.commit();
            }

            // skip session token validation and check device token validity
            String deviceTokenExpiryStr = res.getString("DEVICE_TOKEN_EXPIRY");
            boolean isDeviceTokenExpired;
            // An empty expiry string skips the expiry test, so the token is treated as still
            // valid.
            if (deviceTokenExpiryStr.length() > 0) {
                Date deviceTokenExpiry = parseTimestamp(deviceTokenExpiryStr);
                // Expired means the expiry is strictly before the current moment; for example
                // "20240101000000" checked at any later time returns true.
                isDeviceTokenExpired = deviceTokenExpiry.compareTo(Calendar.getInstance().getTime()) < 0;
                if (isDeviceTokenExpired) {
                    return true;
                }
            }
            // Reached only when every comparison matched and the token has not expired.
            AppConfig.deviceKey = res.getString("DEVICE_TOKEN");
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Encodes value with ZXing in any supported format and draws the matrix into an opaque
     * black-on-white ARGB_8888 bitmap.
     */
    public static Bitmap encodeToBitmap(String value, BarcodeFormat format, int width, int height) throws WriterException {
        String encoding = null;
        for (int i = 0; i < value.length(); ++i) {
            // A single character above 0xFF switches the character set hint to UTF-8; otherwise no
            // hints are passed and the writer uses its default encoding.
            if (value.charAt(i) > 0xff) {
                encoding = "UTF-8";
                break;
            }
        }
        Hashtable<EncodeHintType, String> hints = null;
        if (encoding != null) {
            hints = new Hashtable<EncodeHintType, String>(2);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        // The returned matrix can be larger than the requested width and height, so the sizes
        // below come from the matrix rather than the arguments.
        BitMatrix result = new MultiFormatWriter().encode(value, format, width, height, hints);
        int imgWidth = result.getWidth();
        int imgHeight = result.getHeight();
        // Pixels are row-major: module (column, row) goes to index row * width + column, so in a
        // 3-wide matrix (1, 1) lands at index 4.
        int[] pixels = new int[imgWidth * imgHeight];
        for (int row = 0; row < imgHeight; ++row) {
            int offset = row * imgWidth;
            for (int column = 0; column < imgWidth; ++column) {
                // Set modules are opaque black, clear modules opaque white.
                pixels[offset + column] = (result.get(column, row)) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // setPixels copies the array row by row using imgWidth as the stride.
        Bitmap bitmap = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, imgWidth, 0, 0, imgWidth, imgHeight);
        return bitmap;
    }

    /**
     * Draws a Code 128 barcode into an RGB_565 bitmap of exactly width by height, or returns null
     * when encoding fails.
     */
    public static Bitmap createBarcodeBitmap(String data, BarcodeFormat type, int width, int height) {
        Bitmap bitmap = null;
        try {
            Code128Writer writer = new Code128Writer();
            Hashtable<EncodeHintType, String> hintMap = new Hashtable<>(2);
            hintMap.put(EncodeHintType.CHARACTER_SET, "FNC1");
            // Code128Writer accepts only the CODE_128 format, so any other type throws here and
            // the method returns null.
            BitMatrix matrix = writer.encode(data, type, width, height, null);

            // RGB_565 has no alpha channel, which is enough for black and white pixels.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // read a line's abbreviation from the color options in appconfig; falls back to the given code
    public static String getColorAbbrev(String argDiv) {

        // The HTML-escaped "M&amp;E" becomes "M&E" so both spellings find the same key. Any
        // failure, including an unset activity or a missing key, returns the normalised code.
        try {
            if (argDiv.equalsIgnoreCase("M&amp;E")) {
                argDiv = "M&E";
            }

            String json = null;
            try {
                if (activity != null) {
                    InputStream is = activity.getAssets().open("appconfigsetting.json");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();
                    json = new String(buffer, "UTF-8");
                }
            } catch (IOException ex) {
                ex.printStackTrace();

            }

            // When activity is null, json stays null and this constructor throws; the outer catch
            // then returns the normalised code.
            JSONObject obj = new JSONObject(json);
            JSONObject selectObject = obj.getJSONObject("dvcoloroptions");

            // The expected asset shape is {"dvcoloroptions": {"<code>": {"abbrev": ...}}}, keyed
            // by the exact, case-sensitive code.
            JSONObject responseschedule = selectObject.getJSONObject(argDiv);
            argDiv = responseschedule.getString("abbrev");
        } catch (Exception ex) {
        }
        return argDiv;
    }

    /**
     * Resolves the colour with a null theme, so only the plain resource value is used; needs
     * activity set.
     */
    public static int getThemeColor(int colorResourceId) {
        return ResourcesCompat.getColor(activity.getResources(), colorResourceId, null);
    }

    /**
     * Collects the cars of every section into one list, marks each car by whether the database
     * returns any coach entries for its car number, then sorts the list with the cars' own
     * ordering.
     */
    public static List<DVStopsResponseData.Train.CAPACITY.Sections.Section.Cars.Car> getCarsWithRestroom(DVStopsResponseData.Train.CAPACITY trainCapacity, GtfsDatabaseHelper mydbHelper) {

        List<DVStopsResponseData.Train.CAPACITY.Sections.Section> sections = trainCapacity.getSections().getSections();
        ArrayList<DVStopsResponseData.Train.CAPACITY.Sections.Section.Cars.Car> carArray
                = new ArrayList<DVStopsResponseData.Train.CAPACITY.Sections.Section.Cars.Car>();
        for (DVStopsResponseData.Train.CAPACITY.Sections.Section section : sections) {

            List<DVStopsResponseData.Train.CAPACITY.Sections.Section.Cars.Car> car = section.getCars().getCar();

            for (DVStopsResponseData.Train.CAPACITY.Sections.Section.Cars.Car c : car) {

                String coachNum = c.getCarNo();
                // A null or empty coach list clears the flag, so every car ends up with an
                // explicit true or false.
                ArrayList<String> restroomList = mydbHelper.getCoachList(coachNum);
                if (restroomList != null && restroomList.size() > 0) {
                    c.setRestRoomShow(true);
                } else {
                    c.setRestRoomShow(false);
                }
            }
            // The Car objects are the same ones held by trainCapacity, so the flags set above are
            // visible through it too.
            carArray.addAll(car);
        }
        // Uses the natural ordering of Car, so the list order follows its compareTo rather than
        // section order.
        Collections.sort(carArray);
        return carArray;
    }

    /**
     * Instance method that still reads the static activity; icColor is a colour resource ID
     * resolved through ContextCompat before tinting.
     */
    public void setTintColor(AppCompatImageView iv, int icColor) {

        final Context context = activity.getBaseContext();
        ImageViewCompat.setImageTintList(iv, ColorStateList.valueOf(ContextCompat.getColor(context, icColor)));
    }

    // read json file from assets
    public String readAssetFile(String fileStr) {

        // Returns null both when activity is unset and when the asset cannot be read, so callers
        // cannot tell the two apart.
        String json = null;
        try {
            if (activity != null) {
                InputStream is = activity.getAssets().open(fileStr);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    // wraps single BANNERMSGS.MSG and ITEMS.ITEM objects into arrays
    public JSONObject convertDvJsonToModel(JSONObject json) {

        // Makes single BANNERMSGS.MSG and ITEMS.ITEM objects into one-element arrays so one model
        // class can parse every response.
        boolean isSingleBanner = false;
        boolean isSingleItem = false;
        try {
            //Execute this block if BANNERMSGS is JSONObject and not JSONArray

            if (json.has("BANNERMSGS") && json.get("BANNERMSGS") != null && 1 > json.getString("BANNERMSGS").length()) {
                // A BANNERMSGS value whose string form is empty is removed from the input object
                // itself, before any copy is made.
                json.remove("BANNERMSGS");
            }

            // If BANNERMSGS or ITEMS is present but not an object, getJSONObject throws and the
            // catch returns json as it stands.
            if (json.has("BANNERMSGS") && json.get("BANNERMSGS") != null && "null" != json.getString("BANNERMSGS")) {
                JSONObject banners = json.getJSONObject("BANNERMSGS");
                if (banners.has("MSG") && banners.get("MSG") != null && "null" != banners.getString("MSG")) {
                    if (banners.get("MSG") instanceof JSONObject) isSingleBanner = true;
                }
            }

            //Execute this block if Items is JSONObject and not JSONArray
            if (json.has("ITEMS") && json.get("ITEMS") != null && "null" != json.getString("ITEMS")) {
                JSONObject items = json.getJSONObject("ITEMS");
                if (items.has("ITEM") && items.get("ITEM") != null && "null" != items.getString("ITEM")) {
                    if (items.get("ITEM") instanceof JSONObject) isSingleItem = true;
                }
            }

            // Wrapping is done on a copy made through toString, so only the removal above changes
            // the caller's object.
            if (isSingleBanner || isSingleItem) {
                // The copy is reparsed from text, so its nested objects are new and the edits
                // below do not reach json.
                JSONObject transform = new JSONObject(json.toString());
                if (isSingleBanner) {
                    if (json.has("BANNERMSGS") && json.get("BANNERMSGS") != null && "null" != json.getString("BANNERMSGS")) {
                        JSONObject banners = json.getJSONObject("BANNERMSGS");
                        if (banners.has("MSG") && banners.get("MSG") != null && "null" != banners.getString("MSG")) {
                            if (banners.get("MSG") instanceof JSONObject) {
                                JSONObject bannerObj = (JSONObject) banners.get("MSG");
                                JSONArray bannerArray = new JSONArray();
                                bannerArray.put(bannerObj);
                                // Example: {"BANNERMSGS":{"MSG":{"TEXT":"a"}}} becomes
                                // {"BANNERMSGS":{"MSG":[{"TEXT":"a"}]}}; ITEMS.ITEM is handled the
                                // same way below.
                                transform.getJSONObject("BANNERMSGS").remove("MSG");
                                transform.getJSONObject("BANNERMSGS").put("MSG", bannerArray);
                            }
                        }
                    }
                }
                if (isSingleItem) {
                    if (json.has("ITEMS") && json.get("ITEMS") != null && "null" != json.getString("ITEMS")) {
                        JSONObject items = json.getJSONObject("ITEMS");
                        if (items.has("ITEM") && items.get("ITEM") != null && "null" != items.getString("ITEM")) {
                            if (items.get("ITEM") instanceof JSONObject) {
                                JSONObject itemObj = (JSONObject) items.get("ITEM");
                                JSONArray itemArray = new JSONArray();
                                itemArray.put(itemObj);
                                transform.getJSONObject("ITEMS").remove("ITEM");
                                transform.getJSONObject("ITEMS").put("ITEM", itemArray);
                            }
                        }
                    }
                }
                // The result is swapped in only after both wraps succeed.
                json = transform;
            }
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder(
                    "convertDVJSONToModelJSON -  Exception: "), logTag);
        }
        return json;
    }

    // parse pdf url from appconfig
    public String getPdfUrl(String pdfType) {
        // Returns "" when the asset cannot be read or the key is absent; a null asset string makes
        // the JSONObject constructor throw, which is caught.
        String pdfUrl = "";
        try {
            String json = readAssetFile("appconfigsetting.json");
            JSONObject selectObject = new JSONObject(json);
            JSONObject pdfUrlsJson = selectObject.getJSONObject("pdfurls");
            pdfUrl = pdfUrlsJson.getString(pdfType);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return pdfUrl;
    }

    // create the notification channels if missing
    public void createNotificationChannels(Context context) {
        // Each channel is created only when its ID is not registered yet, so importance or badge
        // settings the user has changed are left alone.
        try{
            NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Both channels use default importance and show no launcher badge.
        if (notificationManager.getNotificationChannel("TravelAlerts_group") == null) {
            NotificationChannel notificationChannel = new NotificationChannel(
                "TravelAlerts_group",
                "Travel Alerts", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        if (notificationManager.getNotificationChannel("MyTickets_group") == null) {
            NotificationChannel notificationChannel = new NotificationChannel(
                "MyTickets_group", "My Tickets",
                NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    // read country code model
    public CountryCodeModel getCountryCodes() {
        // Returns null on any failure, including an unreadable asset: Gson returns null for a null
        // string.
        CountryCodeModel countryCodeModel = null;
        String json = "";
        try {
            json = readAssetFile("country_code.json");
            Gson gson = new Gson();
            // Gson maps JSON keys onto CountryCodeModel fields by name.
            countryCodeModel = gson.fromJson(json, CountryCodeModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryCodeModel;
    }

    /**
     * Same lookup as getColorAbbrev, but returns the whole per-line object from dvcoloroptions, or
     * null on any failure instead of falling back to the code.
     */
    public JSONObject getColorOptionsJson(String argDiv) {
        JSONObject jobject = null;
        try {
            if (argDiv.equalsIgnoreCase("M&amp;E")) {
                argDiv = "M&E";
            }
            String json = null;
            try {
                if (activity != null) {
                    InputStream is = activity.getAssets().open("appconfigsetting.json");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();
                    json = new String(buffer, "UTF-8");
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            JSONObject obj = new JSONObject(json);
            JSONObject selectObject = obj.getJSONObject("dvcoloroptions");
            // The object holds the per-line fields read elsewhere, such as "abbrev" and
            // "backColor".
            jobject = selectObject.getJSONObject(argDiv);
        } catch (Exception ex) {
        }
        return jobject;
    }

    // item types: 0 line header, 1 section header, 2 alert entry
    public ArrayList<AlertListItem> buildAlertItems(Context ctx, String alertType, ArrayList<Line> lineList) {

        // Builds a flat list for one adapter: per line a type 0 header, then for each Alert a type
        // 1 section header followed by its type 2 entries, for travel alerts, service advisories
        // and station advisories in that order.
        ArrayList<AlertListItem> itemList = new ArrayList<>();

        for (Line ln : lineList) {
            AlertListItem headerItem = new AlertListItem();
            headerItem.type = 0;
            ln.getId();
            headerItem.name = ln.getName();
            ln.getAbrv();
            // The colour comes from the line's abbreviation; when none is configured, the alert
            // type decides the fallback.
            String mColor = getBackColor(ln.getAbrv());
            if (TextUtils.isEmpty(mColor)) {
                // Type "5" uses a fixed colour resource; type "6" maps the line ID to a code
                // first, for example "241" to "HBLR", then looks up that code's colour. Other
                // types leave the header colour unset.
                if (alertType.equals("5")) {
                    mColor = ctx.getString(R.color.colorService_advisory_bus);
                    headerItem.color = mColor;
                } else if (alertType.equals("6")) {
                    mColor = getLineCodeForId(ln.getLineID());
                    mColor = getBackColor(mColor);
                    headerItem.color = mColor;
                }
            } else {
                headerItem.color = mColor;
            }
            itemList.add(headerItem);

            // A line with null alerts still gets its header row.
            if (ln.getAlerts() != null) {
                for (Alert a : ln.getAlerts()) {

                    // An empty or null list produces no section header, so a header is never shown
                    // without entries below it.
                    if (a.getTravelAlertList() != null && a.getTravelAlertList().size() > 0) {
                        AlertListItem alertHeaderItem = new AlertListItem();
                        alertHeaderItem.title = ctx.getString(R.string.travel_alerts);
                        alertHeaderItem.type = 1;
                        itemList.add(alertHeaderItem);
                        for (TravelAlert ta : a.getTravelAlertList()) {
                            AlertListItem alertItem = new AlertListItem();
                            alertItem.type = 2;
                            ta.getId();
                            alertItem.date = ta.getPubDate();
                            alertItem.text = ta.getText();
                            alertItem.link = ta.getLink();
                            itemList.add(alertItem);
                        }
                    }

                    if (a.getServiceAdvisoryList() != null && a.getServiceAdvisoryList().size() > 0) {
                        AlertListItem alertHeaderItem = new AlertListItem();
                        alertHeaderItem.title = ctx.getString(R.string.service_advisory);
                        alertHeaderItem.type = 1;
                        itemList.add(alertHeaderItem);
                        for (ServiceAdvisory ta : a.getServiceAdvisoryList()) {
                            AlertListItem alertItem = new AlertListItem();
                            alertItem.type = 2;
                            ta.getId();
                            alertItem.date = ta.getPubDate();
                            alertItem.text = ta.getText();
                            alertItem.link = ta.getLink();
                            itemList.add(alertItem);
                        }
                    }

                    if (a.getStationAdvisoryList() != null && a.getStationAdvisoryList().size() > 0) {
                        AlertListItem alertHeaderItem = new AlertListItem();
                        alertHeaderItem.title = "STATION ADVISORY";
                        alertHeaderItem.title = ctx.getString(R.string.station_advisory);
                        alertHeaderItem.type = 1;
                        itemList.add(alertHeaderItem);
                        for (StationAdvisory ta : a.getStationAdvisoryList()) {
                            AlertListItem alertItem = new AlertListItem();
                            alertItem.type = 2;
                            ta.getId();
                            alertItem.date = ta.getPubDate();
                            alertItem.text = ta.getText();
                            alertItem.link = ta.getLink();
                            itemList.add(alertItem);
                        }
                    }
                }
            }
        }
        return itemList;
    }

    /**
     * Returns the raw schedule seconds for the ticket's type, or -1 when there are none; unlike
     * getValidWaitingSeconds it does not compare with the activation time.
     */
    public static int getTicketWaitingTime(Context context, PurchasedTickets ticket) {

        DBCommonUtils dbCommonUtils = DBCommonUtils.getInstance(context);
        int railScheduleTime = dbCommonUtils.getRailScheduleTime(ticket.getTTID());

        return railScheduleTime;
    }

    /**
     * Returns the configured backColor for the code, or "" on any failure; buildAlertItems relies
     * on the empty result to pick a fallback colour.
     */
    public String getBackColor(String argDiv) {

        String diviation = "";
        try {
            if (argDiv.equalsIgnoreCase("M&amp;E")) {
                argDiv = "M&E";
            }
            String json = null;
            try {
                if (activity != null) {
                    InputStream is = activity.getAssets().open("appconfigsetting.json");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();
                    json = new String(buffer, "UTF-8");
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            JSONObject obj = new JSONObject(json);
            JSONObject optionsObj = obj.getJSONObject("dvcoloroptions");

            JSONObject colorObj = optionsObj.getJSONObject(argDiv);
            // Missing keys throw JSONException, which leaves the empty string as the result.
            diviation = colorObj.getString("backColor");
        } catch (Exception ex) {
        }
        return diviation;
    }

    /**
     * Scans active tickets in repository order and returns the first schedule time that is not -1;
     * with no tickets or no matches it returns -1.
     */
    public static int getWaitingTimeFromTickets(Context context) {

        int waitingTime = -1;
        ArrayList<PurchasedTickets> tickets = new TicketRepository().getActiveTickets();

        for (int i = 0; i < tickets.size(); i++) {
            waitingTime = getTicketWaitingTime(context, tickets.get(i));
            if (-1 != waitingTime) {
                return waitingTime;
            }
        }
        return waitingTime;
    }

    /**
     * Same scan as getWaitingTimeFromTickets, but returns the first remaining wait in seconds that
     * is not -1.
     */
    public static int getValidWaitingTimeFromTickets(Context context) {
        ArrayList<PurchasedTickets> tickets = new TicketRepository().getActiveTickets();

        int waitingTime = -1;
        for (int i = 0; i < tickets.size(); i++) {
            waitingTime = getValidWaitingSeconds(context, tickets.get(i));
            if (-1 != waitingTime) {
                return waitingTime;
            }
        }
        return waitingTime;
    }

    /**
     * Returns the absolute gap in milliseconds between the timestamp and now, so 90 seconds before
     * and 90 seconds after both give 90000.
     */
    public static long getTimeDifference(String ntcActivationTime) {
        long resTime;
        try {


            Date futureDate = parseTimestamp(ntcActivationTime);
            Date currentDate = parseTimestamp(getCurrentTimestamp());
            // get the milliseconds difference between these 2 dates
            long diff = Math.abs(futureDate.getTime() - currentDate.getTime());
            // Only non-parse failures such as a null timestamp reach the catch, which returns 0.
            resTime = diff;

        } catch (Exception e) {
            resTime = 0;
        }
        return resTime;

    }

    /**
     * The numbers follow Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday is 7.
     */
    public static JSONObject getDayCodesJson() {
        JSONObject daysJson = new JSONObject();
        try {
            daysJson.put("SU", "1");
            daysJson.put("MO", "2");
            daysJson.put("TU", "3");
            daysJson.put("WE", "4");
            daysJson.put("TH", "5");
            daysJson.put("FR", "6");
            daysJson.put("SA", "7");
        } catch (Exception ex) {
        }

        return daysJson;
    }

    /**
     * Converts "HHmmss" to a 12-hour clock, for example "143000" to "2:30 PM"; the AM/PM text
     * follows the default locale.
     */
    public static String convertTimeTo12Hour(String time) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("HHmmss");
        Date d = null;
        try {
            d = sdf1.parse(time);
        } catch (ParseException e) {
            d = CommonUtils.parseErrorNow(e);
        }
        sdf1.format(d);
        SimpleDateFormat sdf2 = new SimpleDateFormat("h:mm a");
        return sdf2.format(d);
    }


    /**
     * Returns the same compact pattern as getTimestampFormat, as a new instance on every call.
     */
    public static SimpleDateFormat getDateTimeFormat() {
        return new SimpleDateFormat("yyyyMMddHHmmss");
    }

    /**
     * Code points above 0xFFFF become a surrogate pair, so 0x1F600 yields a two-char string;
     * invalid code points throw IllegalArgumentException.
     */
    public static String codePointToString(int code) {
        return new String(Character.toChars(code));
    }

    /**
     * Returns the four-digit year, for example "2024" from "20240315093000", or "" when parsing
     * fails.
     */
    public static String getYearFromTimestamp(String timestamp) {

        String formattedTime = "";
        try {
            final Locale LOCALE_EN_US = new Locale("en", "US");
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", LOCALE_EN_US);
            Date serverDate = df.parse(timestamp);
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy", LOCALE_EN_US);
            formattedTime = timeFormat.format(serverDate);
        } catch (Exception ex) {

        }
        return formattedTime;
    }

    /**
     * Converts "MM/dd/yyyy hh:mm:ss aa" to the compact form, for example "03/15/2024 02:30:00 PM"
     * to "20240315143000".
     */
    public static String convertToTimestamp(String time) {
        Date d = null;
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
        try {
            d = sdf1.parse(time);
        } catch (ParseException e) {
            d = CommonUtils.parseErrorNow(e);
        }
        return CommonUtils.formatDate("yyyyMMddHHmmss", d);
    }

    /**
     * Counts whole seconds since local midnight of 1 January this year, puts the digit count at
     * index 9 of the barcode, then inserts each digit at the next fixed position.
     */
    public static String insertBarcodeTimestamp(String barcode) {
        String barcodeWithTimestamp = "";
        Calendar calendar = GregorianCalendar.getInstance();
        // Insertions run one after another, so each position refers to the string after the
        // earlier insertions; eight positions cover the longest possible count, since a year has
        // fewer than 100,000,000 seconds.
        final int[] insertionPoints = new int[]{14, 19, 24, 32, 35, 41, 48, 56};

        // Builds "01/01/<year>" and parses it with the default time zone, so the count starts at
        // local midnight.
        String date = CommonUtils.newBuilder("01/01/")
                .append(calendar.get(Calendar.YEAR))
                .toString();
        DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        try {
            Date startDate = formatter.parse(date);
            Date currentDate = new Date();
            // Example: 00:00:10 on 2 January gives 86410 seconds, so the text is "86410" with 5
            // digits.
            long diff = currentDate.getTime() - startDate.getTime();
            String timeDiffSec = Long.toString(diff / 1000);
            int posCount = timeDiffSec.length();
            StringBuffer strBuff = new StringBuffer(barcode);
            // Adding 48 turns the count into its ASCII digit, so 5 becomes '5'; for the example,
            // '5' goes in at 9, then '8' at 14, '6' at 19, '4' at 24, '1' at 32 and '0' at 35.
            char posStrLength = (char) (posCount + 48);
            strBuff.insert(9, posStrLength);
            // Every insertion point must be within the current length: with 8 digits the original
            // barcode needs at least 48 characters, or the insert throws and "" is returned.
            for (int j = 0; j < posCount; j++) {
                char timeDiffEach = timeDiffSec.charAt(j);
                strBuff.insert(insertionPoints[j], timeDiffEach);
            }

            // The logged value includes the full barcode with the inserted digits.
            barcodeWithTimestamp = strBuff.toString();
            XeroxLogger.LogDbg("Utils", "insertTimestampNew(): BarcodeWithTimestamp : " + barcodeWithTimestamp);
        } catch (Exception pe) {

        }
        return barcodeWithTimestamp;

    }

    /**
     * Current local time in the compact form, for example "20240315093000".
     */
    public static String getCurrentTimestamp() {
        return formatNow("yyyyMMddHHmmss");
    }

    /**
     * Setting 0 forces light and 1 forces dark. Any other value follows the system night mode,
     * read from activity's configuration rather than from context.
     */
    public static boolean isDarkTheme(Context context) {
        int settingsTheme = AppPrefs.getThemeSelectionIndex(context);
        if (0 == settingsTheme) return false;
        if (1 == settingsTheme) return true;

        return ((activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES);
    }

    /**
     * Converts "h:mm a" to "HHmmss", for example "2:30 PM" to "143000"; the AM/PM text must match
     * the default locale.
     */
    public static String convertTimeTo24Hour(String time) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("h:mm a");
        Date d = null;
        try {
            d = sdf1.parse(time);
        } catch (ParseException e) {
            d = CommonUtils.parseErrorNow(e);
        }
        sdf1.format(d);
        SimpleDateFormat sdf2 = new SimpleDateFormat("HHmmss");
        return sdf2.format(d);
    }

    /**
     * Differs from isDarkTheme: only setting 1 forces dark, the system mode counts only for
     * setting 2, and any other value gives light; the passed context, not activity, supplies the
     * configuration.
     */
    public static boolean isNightMode(Context context) {
        int nightModeFlags =
                context.getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                nightModeFlags = 1;
                break;

            case Configuration.UI_MODE_NIGHT_NO:

            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            default:
                nightModeFlags = 0;
                break;
        }
        int settingsTheme = AppPrefs.getThemeSelectionIndex(context);

        // Example: setting 2 with system night mode gives true, while setting 3 gives false even
        // at night, where isDarkTheme would follow the system.
        if ((settingsTheme == 2 && nightModeFlags != 0) ||
                settingsTheme == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same as formatStoredDate and formatDateWithPattern: parse compact, then format with the
     * pattern.
     */
    public static String formatTimestampWithPattern(String timestamp, String pattern) {
        return CommonUtils.formatDate(pattern, parseTimestamp(timestamp));
    }

    /**
     * True when there is an active network of any type that reports connected; false with no
     * active network.
     */
    public static boolean isNetworkConnected(Context context) {

        final ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // The variable name aside, this is the active network of any transport, not only Wi-Fi.
        final android.net.NetworkInfo wifi = connMgr
                .getActiveNetworkInfo();

        if (wifi != null && wifi.isConnected()) {
            return true;
        }

        return wifi != null && wifi.isConnected();
    }

    /**
     * Same behaviour as formatTimestampWithPattern.
     */
    public static String formatDateWithPattern(String timestamp, String pattern) {
        return CommonUtils.formatDate(pattern, parseTimestamp(timestamp));
    }

    /**
     * Parses with inputPattern and formats with outputPattern, for example "03/15/2024" with
     * "MM/dd/yyyy" to "yyyy-MM-dd" gives "2024-03-15".
     */
    public static String reformatDate(String dateString, String inputPattern, String outputPattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(inputPattern);
        Date date;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            date = CommonUtils.parseErrorNow(e);
        }
        return CommonUtils.formatDate(outputPattern, date);
    }

    /**
     * True only when the timestamp is strictly before now at one-second precision; a timestamp
     * equal to now is not expired, and any exception gives false.
     */
    public static boolean isExpired(String timestamp) {
        try {
            Date futureDate = parseTimestamp(timestamp);
            Date currentDate = parseTimestamp(getCurrentTimestamp());
            long diff = futureDate.getTime() - currentDate.getTime();
            // Example: "20240315093000" checked at 09:30:00 gives diff 0, so false; at 09:30:01 it
            // gives true.
            if (diff >= 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * The mirror of isExpired: false only when the timestamp is in the past; equality and
     * exceptions give true.
     */
    public static boolean isNotExpired(String timestamp) {
        try {
            Date futureDate = parseTimestamp(timestamp);
            Date currentDate = parseTimestamp(getCurrentTimestamp());
            long diff = futureDate.getTime() - currentDate.getTime();
            if (diff < 0) {
                return false;
            }
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * Like reformatDate, but parses through parseDateWithPattern, with the same fallback on
     * ParseException.
     */
    public static String formatDateWithFormat(String timestamp, String inPattern, String outPattern) {
        return CommonUtils.formatDate(outPattern, parseDateWithPattern(timestamp, inPattern));
    }

    /**
     * Treats activeTime as a time of day in the given pattern, moves it onto today's date and
     * returns true when it is already earlier than now. Null, empty or unparsable input gives
     * false.
     */
    public static boolean isTimePassedToday(String activeTime, String pattern) {
        if (null != activeTime && activeTime.length() > 0) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            try {
                Calendar calendar = Calendar.getInstance();
                Date today = parseTimestamp(getCurrentTimestamp());
                calendar.setTime(today);
                // get calendar instance and set activationTime
                // replace day, month and year here with current day
                Calendar activationTime = Calendar.getInstance();
                // Fields missing from the pattern keep their parsed defaults, so "HH:mm" gives
                // zero seconds; only day, month and year are replaced next.
                activationTime.setTime(format.parse(activeTime));
                activationTime.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                activationTime.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                activationTime.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                // Example with pattern "HH:mm": "08:15" checked at 09:00 is negative, so true;
                // "10:00" gives false.
                long diff = activationTime.getTimeInMillis() - calendar.getTimeInMillis();
                if (diff < 0) {
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Compares against today in the device's time zone through DateUtils.isToday; null, empty or
     * unparsable input gives false.
     */
    public static boolean isToday(String dateString, String pattern) {
        if (dateString != null && dateString.length() > 0) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            try {
                return DateUtils.isToday(format.parse(dateString).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Matching is exact and case-sensitive; unknown codes come back unchanged, and a null tag
     * throws NullPointerException in the switch. Example: "MNEG" gives "MNE".
     */
    public static String normalizeLineCode(String tagName) {
        // map alternate line codes to their main line code
        switch (tagName) {
            case "M&E":
            case "MNEG":
                return "MNE";
            case "ACRL":
                return "ATLC";
            case "BERG":
            case "MAIN":
            case "MNBNP":
                return "MNBN";
            case "MOBO":
            case "BNTNM":
                return "BNTN";
            case "PRIN":
                return "NEC";
            case "NJCLL":
                return "NJCL";
            default:
                return tagName;
        }
    }

    /**
     * Case-insensitive lookup of a display name; unknown codes come back unchanged and a null code
     * throws. Alternate codes have their own names here, so "MNEG" gives the branch name, whereas
     * normalizing it first gives the main line name.
     */
    public static String getLineName(String lineCode) {
        if (lineCode.equalsIgnoreCase("7")) {
            lineCode = "Newark Light Rail";
        } else if (lineCode.equalsIgnoreCase("343")) {
            lineCode = "River Line";
        } else if (lineCode.equalsIgnoreCase("HBLR")) {
            lineCode = "Hudson-Bergen Light Rail";
        } else if (lineCode.equalsIgnoreCase("NEC")) {
            lineCode = "Northeast Corridor Line";
        } else if (lineCode.equalsIgnoreCase("NJCL")) {
            lineCode = "North Jersey Coast Line";
        } else if (lineCode.equalsIgnoreCase("RARV")) {
            lineCode = "Raritan Valley Line";
        } else if (lineCode.equalsIgnoreCase("MNE")) {
            lineCode = "Morris & Essex Line | Gladstone Branch";
        } else if (lineCode.equalsIgnoreCase("MNBN")) {
            lineCode = "Main | Bergen | Port Jervis Line";
        } else if (lineCode.equalsIgnoreCase("BNTN")) {
            lineCode = "Montclair-Boonton Line";
        } else if (lineCode.equalsIgnoreCase("PASC")) {
            lineCode = "Pascack Valley Line";
        } else if (lineCode.equalsIgnoreCase("ATLC")) {
            lineCode = "Atlantic City Line";
        } else if (lineCode.equalsIgnoreCase("MNBNP")) {
            lineCode = "Port Jervis";
        } else if (lineCode.equalsIgnoreCase("NJCLL")) {
            lineCode = "North Jersey Coast Line (Bay Head)";
        } else if (lineCode.equalsIgnoreCase("MNEG")) {
            lineCode = "Gladstone Branch";
        } else if (lineCode.equalsIgnoreCase("PRIN")) {
            lineCode = "Princeton Shuttle (NEC)";
        } else if (lineCode.length() <= 0) {
            lineCode = "";
        }
        return lineCode;
    }

    // format a phone number internationally as "+code xxx-xxx-xxxx"
    public static String formatPhoneNumber(String phoneNumber, String regionCode) {
        // Formats internationally, then keeps the country code, drops later spaces and regroups
        // the first 3, 3 and remaining digits with hyphens.
        try {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            // The INTERNATIONAL format already groups digits, with either spaces or hyphens
            // depending on the region.
            String formatted = phoneUtil.format(phoneUtil.parse(phoneNumber, regionCode),
                    PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            // If the formatted text has no space, indexOf returns -1, substring throws, and the
            // original input is returned.
            int indexOf = formatted.indexOf(" ");
            // The regroup needs six adjacent digits: "+44 20 7946 0958" becomes "+44
            // 207-946-0958", while "+1 201-555-0123" is left as it is because hyphens already
            // separate its digits.
            phoneNumber = formatted.substring(0, indexOf) + " "
                    + formatted.substring(indexOf).replaceAll(" ", "").replaceFirst("(\\d{3})(\\d{3})(\\d+)", "$1-$2-$3");
        } catch (Exception ex) {
        }
        return phoneNumber;
    }

    /**
     * Only these two exact station codes are excluded; null or empty input counts as not excluded.
     */
    public static boolean isNotExcludedStation(String from) {
        if (null != from && from.length() > 0) {
            if (from.compareTo("61800") == 0) {
                return false;
            } else if (from.compareTo("61900") == 0) {
                return false;
            }
        }
        return true;
    }

    // get month name from timestamp
    public static String getMonthName(String timestamp) {
        // Returns the full English month name, for example "March" from "20240315093000", or ""
        // when parsing fails.
        try {

            final Locale LOCALE_EN_US = new Locale("en", "US");
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", LOCALE_EN_US);
            Date date = df.parse(timestamp);
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM", LOCALE_EN_US);
            return sdf.format(date);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Builds a handler through ActionHandlerFactory, using the class name registered under
     * "db_session" and passing the context plus the device ID twice.
     */
    public static ActionHandler getDbSession(Context pContext) {
        ActionHandler handler = null;
        String deviceId = DeviceEnvParameters.getDeviceId(pContext);
        String serviceClass = "db_session";
        // A key missing from the registry yields null here, and the factory then receives a null
        // class name.
        String serviceClassName = AdapterRegistry.serviceClassMap.get(serviceClass);
        handler = ActionHandlerFactory.getHandler(serviceClassName, new Object[]{pContext, deviceId, deviceId});
        // The shared static field is overwritten with this result on every call.
        dbSession = handler;
        return handler;
    }

    /**
     * Parses month-first input and returns hours and minutes without AM/PM, for example
     * "03/15/2024 02:30:00 PM" gives "2:30".
     */
    public static String formatTime12(String time) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
        Date dateTime = null;
        try {
            dateTime = inputFormat.parse(time);
        } catch (ParseException e) {
            dateTime = CommonUtils.parseErrorNow(e);
        }
        return CommonUtils.formatDate("h:mm", dateTime);
    }

    /**
     * Same as formatTime12 except the input is day-first, "dd/MM/yyyy".
     */
    public static String getTimeHm(String time) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
        Date dateTime = null;
        try {
            dateTime = inputFormat.parse(time);
        } catch (ParseException e) {
            dateTime = CommonUtils.parseErrorNow(e);
        }
        return CommonUtils.formatDate("h:mm", dateTime);
    }

    /**
     * Example: "20240315143000" with "yyyyMMddHHmmss" gives "Friday, Mar 15, 2024 at 02:30 PM";
     * output uses US English, input parsing the default locale, and failures give "".
     */
    public static String formatDateLong(String timestamp, String fromPattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(fromPattern);
            final Locale LOCALE_EN_US = new Locale("en", "US");
            Date date = format.parse(timestamp);

            SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d, yyyy", LOCALE_EN_US);
            SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm aaa", LOCALE_EN_US);

            return sdf.format(date) + " at " + sdf1.format(date);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Example output: "Mar 15,2024 02:30:00 PM", with no space after the comma; failures give "".
     */
    public static String formatDateTimeWithSeconds(String timestamp, String fromPattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(fromPattern);
            final Locale LOCALE_EN_US = new Locale("en", "US");
            Date date = format.parse(timestamp);
            return new SimpleDateFormat("MMM d,yyyy hh:mm:ss aaa", LOCALE_EN_US).format(date);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Example: "15-Mar-2024 02:30:00 PM" gives "02:30"; the month abbreviation is parsed in the
     * default locale.
     */
    public static String getTimeFromDateTime(String scheduleBoardArrivalTime) {
        Date d = null;
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aaa");
        try {
            d = sdf1.parse(scheduleBoardArrivalTime);
        } catch (ParseException e) {
            d = CommonUtils.parseErrorNow(e);
        }
        return CommonUtils.formatDate("hh:mm", d);
    }

    /**
     * Example: "03/15/2024 02:30 PM" gives "02:30 PM".
     */
    public static String formatTimeOfDay(String dateTime) {
        Date d = null;
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy hh:mm aaa");
        try {
            d = sdf1.parse(dateTime);
        } catch (ParseException e) {
            d = CommonUtils.parseErrorNow(e);
        }
        return CommonUtils.formatDate("hh:mm aaa", d);
    }

    /**
     * Input has a 12-hour field and no AM/PM marker, so "20240315 02:30" parses as morning and
     * gives "03/15/2024 2:30:00 AM".
     */
    public static String formatScheduleDateTime(String dateTime) {
        Date d = null;
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd hh:mm");
        try {
            d = sdf1.parse(dateTime);
        } catch (ParseException e) {
            d = CommonUtils.parseErrorNow(e);
        }
        return CommonUtils.formatDate("MM/d/yyyy h:mm:ss aa", d);
    }

    /**
     * Returns epoch milliseconds for "MM/dd/yyyy hh:mm aaa" in the default time zone, using the
     * parseErrorNow Date on a parse failure.
     */
    public static long parseDateToMillis(String dateTime) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aaa");
        Date dateTimeInMillis;
        try {
            dateTimeInMillis = inputFormat.parse(dateTime);
        } catch (ParseException e) {
            dateTimeInMillis = CommonUtils.parseErrorNow(e);
        }
        return dateTimeInMillis.getTime();
    }

    /**
     * Needs appContext from setActivity; before that, this throws NullPointerException.
     */
    public static String getStringResource(int stringResourceName) {
        return appContext.getResources().getString(stringResourceName);
    }

    /**
     * Same compact form as getCurrentTimestamp, built with a locally created formatter.
     */
    public static String getNowTimestamp() {
        return CommonUtils.formatNow(new SimpleDateFormat("yyyyMMddHHmmss"));
    }

    /**
     * A new app purchase number, "<device id>-<millis>", so a resent purchase request carries the
     * same number and a new purchase a new one.
     */
    public static String generatePurchaseNo() {
        // Two calls in the same millisecond return the same value.
        return DeviceEnvParameters.getDeviceId(appContext) + "-" + System.currentTimeMillis();
    }

    // get lines from alert model
    public static ArrayList<Line> getLinesWithTravelAlerts(List<Service> serviceList) {

        // For product ID "5" only the first line carrying travel alerts is added; for other
        // products a line is added once for each Alert that has travel alerts, so it can appear
        // more than once.
        ArrayList<Line> lineList = new ArrayList<>();
        for (int i = 0; i < serviceList.size(); i++) {

            Product product = serviceList.get(i).getProduct();
            // The product ID decides which of the two collection rules below applies.
            boolean isHavingTravelAlerts = product.getID().equalsIgnoreCase("5");
            ArrayList<Line> productLineList = product.getLinesList();
            if (isHavingTravelAlerts) {
                List<TravelAlert> prevAlertsList = null;
                for (Line ln : productLineList) {
                    if (ln.getAlerts() != null && ln.getAlerts().size() > 0) {
                        for (Alert a : ln.getAlerts()) {
                            if (a.getTravelAlertList() != null && a.getTravelAlertList().size() > 0) {
                                // prevAlertsList set means a line has already been taken for this
                                // product, so later lines are not added.
                                if (prevAlertsList == null) {
                                    prevAlertsList = a.getTravelAlertList();
                                    lineList.add(ln);
                                } else {
                                    for (int j = 0; j < a.getTravelAlertList().size(); j++) {
                                        TravelAlert cuAlert = a.getTravelAlertList().get(j);
                                    }

                                }
                            }
                        }
                    }
                }
            } else {
                // No duplicate check here; a line with two alerts that both carry travel alerts is
                // added twice.
                for (Line ln : productLineList) {
                    if (ln.getAlerts() != null) {
                        for (Alert a : ln.getAlerts()) {
                            if (a.getTravelAlertList() != null && a.getTravelAlertList().size() > 0) {
                                lineList.add(ln);
                            }
                        }
                    }
                }
            }
        }
        return lineList;
    }


    // get date and time now
    public static String getNowDateTime() {

        // Example: "2024-03-15 09:30:00" in 24-hour time.
        return CommonUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Maps numeric train types to labels; 2 and 10 share a label, as do 3, 11 and 13, and every
     * other value falls to the default, so the result is never null.
     */
    public static String getTrainTypeName(int trainType) {
        String trainTypeName = null;
        switch (trainType) {
            case 2:
                trainTypeName = "INTERSTATE";
                break;
            case 3:
            case 13:
                trainTypeName = "INTRA-COMMUTER";
                break;
            case 4:
                trainTypeName = "INTRA-CAMDEN";
                break;
            case 5:
                trainTypeName = "INTRASTATE Foreign Carrier";
                break;
            case 6:
                trainTypeName = "INTERSTATE Foreign Carrier";
                break;
            case 7:
                trainTypeName = "INTRA-COMMUTER Foreign Carrier";
                break;
            case 8:
                trainTypeName = "INTRA-CAMDEN Foreign Carrier";
                break;
            case 10:
                trainTypeName = "INTERSTATE";
                break;
            case 11:
                trainTypeName = "INTRA-COMMUTER";
                break;
            // Covers 0, 1, 9, 12 and every unlisted type.
            default:
                trainTypeName = "INTRASTATE";
                break;
        }
        return trainTypeName;
    }

    /**
     * Same value as System.currentTimeMillis, read through a Calendar instance.
     */
    public static long getCurrentMillis() {
        return Calendar.getInstance().getTime().getTime();
    }

    /**
     * Example: "09:30:05 AM", always with English AM/PM.
     */
    public static String getCurrentTime12hWithSeconds() {

        final Locale LOCALE_EN_US = new Locale("en", "US");
        return CommonUtils.formatNow(new SimpleDateFormat("hh:mm:ss aaa", LOCALE_EN_US));

    }

    /**
     * Formats the current moment with the given pattern through CommonUtils.
     */
    public static String formatNow(String pattern) {
        return CommonUtils.formatDate(pattern, Calendar.getInstance()
                .getTime());
    }

    /**
     * Thin pass-through to CommonUtils.formatDate with the same argument order.
     */
    public static String formatDate(String pattern, Date date) {
        return CommonUtils.formatDate(pattern, date);
    }

    /**
     * Example: "Mar 15, 2024".
     */
    public static String getTodayDate() {
        return formatShortDate(Calendar.getInstance().getTime());
    }

    /**
     * Pattern "MMM d, yyyy", so day numbers are not zero-padded, for example "Mar 5, 2024".
     */
    public static String formatShortDate(Date date) {
        return CommonUtils.formatDate("MMM d, yyyy", date);
    }

    // countdown as "Expires in dd:hh:mm:ss"
    public static String getExpiryCountdown(String timestamp) {
        // Returns only the prefix when the timestamp cannot be parsed.
        String countdown = "Expires in ";
        try {
            // Parsed with Locale.US in the default time zone and compared against the exact
            // current millisecond.
            long remaining = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(timestamp).getTime() - System.currentTimeMillis();
            // Whole 365-day years are split off and not shown, so 400 days remaining shows as 35
            // days.
            long years = remaining / 31536000000L;
            long afterYears = remaining % 31536000000L;
            long days = afterYears / 86400000L;
            long afterDays = afterYears % 86400000L;
            long hours = afterDays / 3600000L;
            long afterHours = afterDays % 3600000L;
            long minutes = afterHours / 60000L;
            long seconds = afterHours % 60000L / 1000L;
            // Example: 93784000 ms gives 1 day, 2 h, 3 min, 4 s, so "Expires in 01:02:03:04"; a
            // past timestamp gives negative fields such as "-5".
            countdown = "Expires in " + padTwoDigits(days) + ":" + padTwoDigits(hours) + ":"
                    + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return countdown;
    }

    /**
     * Pads only single characters: 7 gives "07", 12 stays "12", 123 stays "123", and -5 stays
     * "-5".
     */
    public static String padTwoDigits(long value) {
        String text = String.valueOf(value);
        return text.length() == 1 ? CommonUtils.concatStrings("0", text) : text;
    }

    /**
     * Compiles the pattern on every call and requires the whole text to match, not just a part of
     * it.
     */
    public static boolean matchesPattern(String text, String pattern) {
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(text);
        return matcher.matches();
    }

    /**
     * Concatenates phone number, device ID and current compact timestamp without separators, so
     * the value changes every second.
     */
    public static String getDeviceKey() {
        DeviceEnvParameters.getInstance(activity);
        String phoneNo = DeviceEnvParameters.getPhoneNumber(activity);
        String deviceId = DeviceEnvParameters.getDeviceId(activity);
        String timestamp = AppHelper.getNowTimestamp();
        String info = phoneNo + deviceId + timestamp;
        return info;
    }

    /**
     * Computes HMAC-SHA256 over the UTF-8 bytes of value with the UTF-8 bytes of key, giving 32
     * bytes; encoding errors are rethrown as GeneralSecurityException.
     */
    public static byte[] hmacSha256(String value, String key)
            throws GeneralSecurityException {
        try {
            final SecretKeySpec signingKey = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
            final Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);
            final byte[] rawHmac = mac.doFinal(value.getBytes("UTF-8"));
            return rawHmac;
        } catch (UnsupportedEncodingException e) {
            throw new GeneralSecurityException(e);
        }
    }

    /**
     * Same as parseTimestamp but returns epoch milliseconds.
     */
    public static long parseDateTime(String dateTime) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date dateTimeInMillis;
        try {
            dateTimeInMillis = inputFormat.parse(dateTime);
        } catch (ParseException e) {
            dateTimeInMillis = CommonUtils.parseErrorNow(e);
        }
        return dateTimeInMillis.getTime();
    }

    /**
     * Null, empty or "0" bounds give FALSE without parsing; otherwise both ends are inclusive.
     */
    public static Boolean isInTimeRange(String stTime, String endTime) {
        Boolean inRange = Boolean.FALSE;
        if (stTime != null && !stTime.equals("") && !stTime.equals("0")
                && endTime != null && !endTime.equals("") && !endTime.equals("0")) {
            Long timeStamp = AppHelper.parseDateTime(AppHelper.getNowTimestamp());
            Long startTime = AppHelper.parseDateTime(stTime);
            Long endTimeMillis = AppHelper.parseDateTime(endTime);

            // Example: start "20240315090000", end "20240315170000", now 12:00 gives TRUE; exactly
            // 17:00:00 is still TRUE.
            if (timeStamp >= startTime && timeStamp <= endTimeMillis) {
                inRange = Boolean.TRUE;
            }
        }
        return inRange;
    }

    /**
     * Returns epoch milliseconds of a compact timestamp as decimal text.
     */
    public static String timestampToMillisString(String timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date;
        try {
            date = dateFormat.parse(timestamp);
        } catch (ParseException e) {
            date = CommonUtils.parseErrorNow(e);
        }
        return "" + date.getTime();
    }

    /**
     * Example: "09:30 AM".
     */
    public static String getCurrentTime12h() {

        return CommonUtils.formatDate("hh:mm aa", Calendar.getInstance().getTime());
    }

    /**
     * Formats an epoch-millisecond string with the pattern in the default time zone.
     */
    public static String formatMillis(String timestamp, String pattern) {
        try {
            // Create a DateFormatter object for displaying date in specified format.
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            // Create a calendar object that will convert the date and time value in milliseconds to date.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(timestamp));
            return formatter.format(calendar.getTime());
        } catch (Exception e) {

            // Non-numeric input returns the current epoch milliseconds as plain digits, not text
            // in the requested pattern.
            Date date = Calendar.getInstance().getTime();
            e.printStackTrace();
            return "" + date.getTime();
        }
    }

    /**
     * Mutates capacity in place: a single section becomes a one-element array, and every section's
     * cars become an array holding only cars with non-empty car_no, car_position and
     * cur_capacity_color, each tagged with its section's position as secPosition.
     */
    public static void normalizeCarsJson(JSONObject capacity) throws JSONException {
        JSONObject sections = capacity.getJSONObject("sections");
        Object sectionObj = sections.get("section");
        JSONObject section;
        // After this block "section" is always an array, so the getJSONArray call below does not
        // throw for a single section.
        if (sectionObj instanceof JSONObject) {
            section = (JSONObject) sectionObj;
            JSONArray sectionArray = new JSONArray();
            sectionArray.put(section);
            sections.put("section", sectionArray);
        }
        JSONArray sectionArray = sections.getJSONArray("section");
        int length = sectionArray.length();
        for (int index = 0; index < length; index++) {
            JSONObject perSection = sectionArray.getJSONObject(index);
            String sectionPosition = perSection.getString("section_position");
            JSONObject cars = perSection.getJSONObject("cars");
            Object carObj = cars.get("car");
            JSONObject car;
            JSONArray carArray;
            // A single car that fails the field check still becomes an empty array, so readers of
            // "car" always find an array.
            if (carObj instanceof JSONObject) {
                carArray = new JSONArray();
                car = (JSONObject) carObj;
                if (car.has("car_no") &&
                        car.has("car_position") &&
                        car.has("cur_capacity_color") &&
                        !TextUtils.isEmpty(car.getString("car_no")) &&
                        !TextUtils.isEmpty(car.getString("car_position")) &&
                        !TextUtils.isEmpty(car.getString("cur_capacity_color"))) {
                    car.put("secPosition", sectionPosition);
                    carArray.put(carObj);
                }
                cars.put("car", carArray);
            } else if (carObj instanceof JSONArray) {
                carArray = (JSONArray) carObj;
                int carLength = carArray.length() - 1;
                // Walks from the end so that removing an index never shifts cars not yet visited;
                // [bad, good, bad] ends as [good].
                for (int carIndex = carLength; carIndex >= 0; carIndex--) {
                    car = carArray.getJSONObject(carIndex);
                    if (car != null &&
                            car.has("car_no") &&
                            car.has("car_position") &&
                            car.has("cur_capacity_color") &&
                            !TextUtils.isEmpty(car.getString("car_no")) &&
                            !TextUtils.isEmpty(car.getString("car_position")) &&
                            !TextUtils.isEmpty(car.getString("cur_capacity_color"))) {
                        car.put("secPosition", sectionPosition);
                        carArray.put(carIndex, car);
                    } else {
                        // Missing or empty required fields drop the car from the array entirely.
                        carArray.remove(carIndex);
                    }
                }
            }
        }
    }

    /**
     * Normalizes Train.CAPACITY in place and returns the same object, or null when anything fails,
     * including a missing "Train" key.
     */
    public static JSONObject modifyCarsJson(JSONObject json) {

        try {
            JSONObject trainObject = json.getJSONObject("Train");
            // A missing or JSON-null CAPACITY leaves the train untouched but still returns json.
            if (trainObject.has("CAPACITY") && !trainObject.isNull("CAPACITY")) {
                JSONObject capacityObject = trainObject.getJSONObject("CAPACITY");
                if (capacityObject != null) {
                    normalizeCarsJson(capacityObject);
                }
            }
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder(
                    "modifyCarsJsonObjectWithArray Exception: "), logTag);
            return null;
        }
        return json;
    }

    /**
     * For each station item carrying CAPACITY, normalizes its sections and cars in place; returns
     * the same object, or null on any failure such as a missing "STATION".
     */
    public static JSONObject normalizeStationJson(JSONObject json) {
        try {
            JSONObject stationObject = json.getJSONObject("STATION");
            if (stationObject.has("ITEMS") && !stationObject.isNull("ITEMS")) {
                JSONObject itemsObject = stationObject.getJSONObject("ITEMS");
                Object itemObj = null;
                if (itemsObject.has("ITEM")) {
                    itemObj = itemsObject.get("ITEM");
                }

                // A single ITEM object is wrapped into a one-element array first, so the loop
                // below always iterates an array.
                if (itemObj != null && itemObj instanceof JSONObject) {
                    JSONArray itemArray = new JSONArray();
                    itemArray.put((JSONObject) itemObj);
                    itemsObject.put("ITEM", itemArray);
                    stationObject.put("ITEMS", itemsObject);
                }
                JSONArray itemArray;
                // ITEMS without an ITEM key is treated as an empty array.
                if (itemsObject.has("ITEM")) {
                    itemArray = itemsObject.getJSONArray("ITEM");
                } else {
                    itemArray = new JSONArray();
                }

                // An ITEM array entry that is not an object makes getJSONObject throw, and the
                // whole method returns null.
                for (int index = 0; index < itemArray.length(); index++) {
                    JSONObject perItem = itemArray.getJSONObject(index);
                    if (perItem.has("CAPACITY") && !perItem.isNull("CAPACITY")) {
                        JSONObject capacity = perItem.getJSONObject("CAPACITY");
                        normalizeCarsJson(capacity);
                    }
                }
            }
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder(
                    "convertToArrayBasedResponse Exception: "), logTag);
            return null;
        }
        return json;
    }

    /**
     * Wraps a single Trip's Leg object into a one-element array in place; returns json, or null
     * when Trip or Legs are missing or Trip is already an array.
     */
    public static JSONObject normalizeTripsJson(JSONObject json) {

        try {
            JSONObject tripObject = json.getJSONObject("Trips");
            // A Trips object without Trip is returned unchanged.
            if (tripObject.has("Trip")) {
                JSONObject trip = tripObject.getJSONObject("Trip");
                JSONObject legs = trip.getJSONObject("Legs");
                Object legObj = legs.get("Leg");
                JSONObject leg;
                if (legObj instanceof JSONObject) {
                    JSONArray legArray = new JSONArray();
                    leg = (JSONObject) legObj;
                    legArray.put(leg);
                    legs.put("Leg", legArray);
                    trip.put("Legs", legs);
                    tripObject.put("Trip", trip);
                    json.put("Trips", tripObject);
                }
            }
            return json;
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("convertToArrayBasedResponse Exception: "), logTag);
        }
        return null;
    }

    /**
     * Returns the English three-letter month, for example "Mar", or "" when parsing fails.
     */
    public static String getMonthAbbrev(String timestamp) {
        try {
            final Locale LOCALE_EN_US = new Locale("en", "US");
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", LOCALE_EN_US);
            Date date = df.parse(timestamp);
            SimpleDateFormat sdf = new SimpleDateFormat("MMM", LOCALE_EN_US);
            return sdf.format(date);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Produces {"data":{"action":..,"status_code":..,"status":..,"result":..}}; org.json drops a
     * key whose value is null, and null is returned if building fails.
     */
    public static JSONObject buildResponseJson(String action,
                                               String statusCode, String status, String result1) {
        JSONObject finalResultObject = null;
        try {
            JSONObject resultObject = new JSONObject();
            resultObject.put("action", action);
            resultObject.put("status_code", statusCode);
            resultObject.put("status", status);
            resultObject.put("result", result1);

            finalResultObject = new JSONObject();
            finalResultObject.put("data", resultObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return finalResultObject;
    }

    /**
     * Exact, case-sensitive mapping; unknown codes come back unchanged and null throws
     * NullPointerException.
     */
    public static String mapLegacyLineCode(String lineCode) {
        switch (lineCode) {
            case "RVLN":
            case "343":
                return "RiverLINE";
            case "7":
                return "NLR";
            case "342":
                return "HBLR";
            default:
                return lineCode;
        }
    }

    /**
     * Case-insensitive mapping of codes to the spelling used in API requests, for example "BNTN"
     * to "MOBO" and "MNBNP" to "MAIN"; other codes pass through unchanged.
     */
    public static String mapLineCodeForApi(String lineCode) {
        if (lineCode.equalsIgnoreCase("ATLC")) {
            return "ACRL";
        } else if (lineCode.equalsIgnoreCase("NJCLL")) {
            return "NJCL";
        } else if (lineCode.equalsIgnoreCase("M&E")) {
            return "MNE";
        } else if (lineCode.equalsIgnoreCase("MNBTN")
                || lineCode.equalsIgnoreCase("BNTN")
                || lineCode.equalsIgnoreCase("BNTNM")) {
            return "MOBO";
        } else if (lineCode.equalsIgnoreCase("MNBN")
                || lineCode.equalsIgnoreCase("MNBNP")) {
            return "MAIN";
        } else {
            return lineCode;
        }
    }

    /**
     * Paired with getLineIdForCode, but not a round trip for every ID: "243" gives "RVLN", while
     * getLineIdForCode expects "RiverLINE", which mapLegacyLineCode produces from "RVLN".
     */
    public static String getLineCodeForId(String lineId) {
        // map ID to line code, NLR when unknown
        if (lineId.equalsIgnoreCase("241")) {
            return "HBLR";
        } else if (lineId.equalsIgnoreCase("242")) {
            return "NLR";
        } else if (lineId.equalsIgnoreCase("243")) {
            return "RVLN";
        } else {
            return "NLR";
        }
    }

    /**
     * Case-insensitive; any other code gives "".
     */
    public static String getLineIdForCode(String lineCode) {
        if (lineCode.equalsIgnoreCase("HBLR")) {
            return "241";
        } else if (lineCode.equalsIgnoreCase("NLR")) {
            return "242";
        } else if (lineCode.equalsIgnoreCase("RiverLINE")) {
            return "243";
        } else {
            return "";
        }
    }

    /**
     * Month and day are not padded, so 5 March 2024 gives "202435" and 5 December gives "2024125".
     */
    public static String getCurrentDateCompact() {
        return CommonUtils.formatNow(new SimpleDateFormat("yyyyMd"));
    }

    /**
     * Detects the card brand by prefix and length from the digits alone, then returns the brand
     * name followed by the last four digits, for example "4111111111111111" gives "Visa1111"; no
     * match or empty input gives "".
     */
    public static String getCardType(String cardNumber) {

        if (!TextUtils.isEmpty(cardNumber)) {
            // Visa
            String pattern1 = "^4[0-9]{12}(?:[0-9]{3})?$";
            // MasterCard
            String pattern2 = "^(?:5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)[0-9]{12}$";
            // American Express
            String pattern3 = "^3[47][0-9]{13}$";
            // Diners Club
            String pattern4 = "^3(?:0[0-5]|[68][0-9])[0-9]{11}$";
            // Discover
            String pattern5 = "^6(?:011|5[0-9]{2})[0-9]{12}$";
            // JCB
            String pattern6 = "^(?:2131|1800|35\\d{3})\\d{11}$";
            // UNION
            String pattern7 = "^(62[0-9]{14,17})$";
            String creditCardType = "";

            // Checked in order Visa, Amex, Discover, MasterCard, Diners, JCB, UnionPay, and the
            // first match wins; spaces or dashes in the number prevent any match.
            if (matchesPattern(cardNumber, pattern1)) { // Visa
                creditCardType = "Visa";
            } else if (matchesPattern(cardNumber, pattern3)) { // Amex
                creditCardType = "Amex";
            } else if (matchesPattern(cardNumber, pattern5)) { // Discover
                creditCardType = "Discover";
            } else if (matchesPattern(cardNumber, pattern2)) { // Master
                creditCardType = "Master";
            } else if (matchesPattern(cardNumber, pattern4)) { // Diners
                creditCardType = "Diners";
            } else if (matchesPattern(cardNumber, pattern6)) { // JCB
                creditCardType = "JCB";
            } else if (matchesPattern(cardNumber, pattern7)) { // UNION
                creditCardType = "Union";
            }
            // Only reached with a match, and every pattern requires at least 13 digits, so taking
            // the last four characters cannot go out of range.
            if (!TextUtils.isEmpty(creditCardType)) {
                return CommonUtils.newBuilder(creditCardType)
                        .append(cardNumber.substring(cardNumber.length() - 4)).toString();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Underlines the whole text; flags 0 give the span's default behaviour when text is inserted
     * at its edges.
     */
    public static SpannableString underlineText(String text) {
        SpannableString content = new SpannableString(text);
        content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        return content;
    }

    /**
     * Counts saved payments of type "5", regardless of the paymentType argument, and when there
     * are any passes the type and count + 1 to CommonUtils.concatInt; example: two saved gives
     * concatInt(paymentType, 3).
     */
    public static String updateSavedPaymentMarker(String paymentType) {
        int count = 0;
        // get all saved payments for validation
        ArrayList<SavedPaymentInfo> savedPaymentArrayList = new PaymentInfoProvider().loadSavedPayments();

        for (int index = 0; index < savedPaymentArrayList.size(); index++) {
            SavedPaymentInfo payment = savedPaymentArrayList.get(index);
            // A saved payment with a null type throws NullPointerException here.
            if (payment.getPaymentType().equalsIgnoreCase("5")) {
                count++;
            }
        }

        if (count > 0) {
            // With no saved type-5 payments the argument is returned unchanged.
            paymentType = CommonUtils.concatInt(paymentType, count + 1);
        }
        return paymentType;
    }

    /**
     * Example: "4111111111111111" gives "New CC(1111)"; input shorter than four characters throws
     * StringIndexOutOfBoundsException.
     */
    public static String maskCardNumber(String cardNo) {
        return String.format("New CC(%s)", cardNo.substring(cardNo.length() - 4));
    }

    // read file data
    public static String readFileText(String path) {
        // Lines are joined without separators and read in the platform default charset; a missing
        // or unreadable file gives the text read so far, which is "" when it fails to open.
        String text = "";
        try {
            File file = new File(path);
            FileInputStream fis = new FileInputStream(file);

            BufferedReader reader =
                    new BufferedReader(new InputStreamReader(fis));

            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips the line endings, so "a\nb" comes back as "ab".
                text = text + line;
            }
            reader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * setTheme must run before the activity inflates its views, so this belongs before
     * setContentView.
     */
    public static void applyTheme(Context context) {
        int settingsTheme = AppPrefs.getThemeSelectionIndex(context);
        switch (settingsTheme) {
            case 0:
                context.setTheme(R.style.ActivityThemeLight);
                break;
            case 1:
                context.setTheme(R.style.ActivityThemeDark);
                break;
            default:
                context.setTheme(R.style.ActivityThemeDefault);
        }
    }

    /**
     * Picks the icon from TariffUtils' product code: 2 is bus, 3, 8 and 9 are light rail, and the
     * rest are rail or one of the promotional icons.
     */
    public static void setProductIcon(AppCompatImageView view, String product) {
        int productType = TariffUtils.getProductCode(product);
        int iconRes;
        // The code checks come first, so a promotional ticket of type 2, 3, 8 or 9 still gets the
        // bus or light-rail icon.
        if (2 == productType) {
            iconRes = R.drawable.ic_bus_product;
        } else if (9 != productType && 3 != productType && 8 != productType) {
            if (TariffUtils.isPromotionalTicket(product)) {
                TariffUtils.DiscountType discountType = TariffUtils.getDiscountType(product);
                if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_BEACH_PACKAGE) {
                    iconRes = R.drawable.beach_package_mytickets;
                } else if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_RACE_TRACK) {
                    iconRes = R.drawable.racetrack_mytickets;
                } else if (discountType != TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSRAIL
                        && discountType != TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSBUS) {
                    // When the last promotional check fails, the method returns early and the view
                    // keeps whatever image it had.
                    if (!TariffUtils.isSixFlagsPass(product)) {
                        return;
                    }
                    iconRes = R.drawable.six_flags_tkt_icon;
                } else {
                    iconRes = R.drawable.ic_sp_product;
                }
            } else {
                iconRes = R.drawable.rail_product_new;
            }
        } else {
            iconRes = R.drawable.ic_light_rail_product;
        }
        view.setImageResource(iconRes);
    }

    /**
     * Joins the timestamp's epoch milliseconds, a literal "0" and value, for example 1710495000000
     * and 7 give "171049500000007"; the milliseconds depend on the default time zone.
     */
    public static String buildTimestampKey(String stringDate, int value) {
        long dateValue = parseTimestamp(stringDate).getTime();
        // %s formats the long as plain decimal digits.
        String concateValue = String.format("%s0%d", dateValue, value);
        return CommonUtils.concatStrings(concateValue, "");
    }

    /**
     * Uppercase hex padded to two digits per byte; BigInteger(1, ...) keeps the number positive
     * and the width padding restores leading zero bytes, so {0x0A, 0xFF} gives "0AFF".
     */
    public static String bytesToHex(byte[] rawHmac) {
        return String.format(CommonUtils.newBuilder("%0")
                .append(rawHmac.length * 2)
                .append("X").toString(), new BigInteger(1, rawHmac));
    }

    /**
     * Copies each field into a new PaymentList, reading some through getters and others straight
     * from public fields.
     */
    public static PaymentList toPaymentList(SavedPaymentInfo info) {
        PaymentList list = new PaymentList();
        list.setPaymentType(info.getPaymentType());
        list.setAmt(info.getAmt());
        list.setCustid(info.custid);
        list.setCardNo(info.card_no);
        list.setCvv(info.cvv);
        list.setExp(info.exp);
        list.setZip(info.getZipCode());
        list.setActionFlag(info.action_flag);
        list.setPaymethodId(info.getPaymethodId());
        list.setPaymentNo(info.getPaymentNo());
        list.setPspAction(info.getPspAction());
        list.setPspToken(info.getPspToken());
        list.setCardType(info.card_type);
        return list;
    }

    /**
     * Example: "Friday, Mar 15, 2024", always in US English.
     */
    public static String getTodayLongDate() {
        final Locale LOCALE_EN_US = new Locale("en", "US");
        return CommonUtils.formatNow(new SimpleDateFormat("EEEE, MMM d, yyyy",
                LOCALE_EN_US));
    }

    /**
     * Opens this app's system details screen through launchActivity, so a failure is logged rather
     * than thrown.
     */
    public static void openAppSettings(Context context) {
        launchActivity(context, new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }
}
