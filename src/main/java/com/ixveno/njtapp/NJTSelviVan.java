/*
 * Shows one active ticket: an Aztec barcode, a gradient panel in the ticket's COLOR_CODE, rider or
 * pass text, and three colour bands recomputed every second from an HMAC-SHA256 of the date stamp
 * keyed by the band key. onCreate parses the FLASH_TICKET_DATA extra, rejects an expired ticket,
 * reads the session database through getActiveTicketsFromSession and loadBarcodeData, then draws
 * with displayTicket, stores a flash event row and schedules a repeating service. Timers and the
 * screen-on receiver restart the activity with its own intent and a REFRESH_ALL_DATA extra, which
 * onNewIntent uses to re-read everything or only the colour code and band key.
 */
package com.ixveno.njtapp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.cymelia.AppInfo;
import com.cymelia.NJTMobileService;
import com.cymelia.ViaStationHelper;
import com.cymelia.XeroxLogger;
import com.cymelia.TextUtil;
import com.ixveno.njtapp.DBModule.DBAdapters.NJTMobileDBAdapter;

import app.common.utils.AdapterRegistry;
import app.common.utils.DeviceEnvParameters;
import app.common.utils.TariffUtils;
import app.common.utils.TariffUtils.DiscountType;
import app.db.action.ActionHandlerFactory;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NJTSelviVan extends Activity {
    /**
     * ACTIVATION_END_TIME of the first ticket as a "yyyyMMddHHmmss" string. DetailsClickListener
     * and RefreshThread parse it again on every use, so it must keep that 14-digit form or both
     * the countdown and the expiry check fail.
     */
    private String expiryTime;
    /**
     * Key for the HMAC that RefreshThread turns into the three band colours. displayTicket sets it
     * from BAND_KEY at the end of a successful draw, just before it starts the thread.
     */
    private String bandKey;
    /**
     * Set when any ticket in the batch has ticket sequence 10. It decides whether the note reads
     * "*ID REQUIRED" and whether the child label keeps its asterisk.
     */
    private boolean idRequired;
    /**
     * Set when any ticket's DISCOUNT_TYPE is "Child". Together with idRequired it picks the child
     * label and the note text.
     */
    private boolean childDiscount;
    /**
     * When true, displayTicket shows the rider counts as full and half fares instead of adult,
     * child and senior counts.
     */
    private boolean fullFare;
    /**
     * True only after displayTicket reaches the portrait single-ticket layout; each draw sets it
     * to false first.
     */
    boolean layoutReady;
    /**
     * Text that ExtraClickListener shows in a toast; an empty string means no toast.
     */
    private String noteText;
    /**
     * The MAS_ACTIVATION_ID of the last drawn ticket. onResume passes it back into the session
     * queries when it reloads a stale screen.
     */
    private String activationId;
    private int screenHeight;
    private int screenWidth;
    /**
     * Starts at 1 and onPause puts it back to 1 when it cancels refreshTimer.
     */
    int timerCount;
    /**
     * Created fresh in each onResume to run one ResumeTask, and cancelled in onPause and
     * onDestroy, so at most one such timer is live per resumed period.
     */
    private Timer refreshTimer;
    /**
     * Created lazily by the first draw and reused by later draws, each of which queues another
     * RefreshTask; only onDestroy cancels it.
     */
    private Timer checkTimer;
    /**
     * Raw JSON text of the FLASH_TICKET_DATA extra. The refresh paths copy it back into
     * ticketIntent before restarting, so the restarted intent carries the latest ticket data.
     */
    String ticketData;
    /**
     * Last normalized barcode seen by loadBarcodeData; compared case-insensitively to decide
     * barcodeChanged.
     */
    private String lastBarcode;
    /**
     * Last COLOR_CODE read from the session database, compared with the new one to decide
     * colorChanged.
     */
    private String lastColorCode;
    /**
     * Last BAND_KEY read from the session database; a change in it or in the colour code marks
     * colorChanged.
     */
    private String lastBandKey;
    /**
     * The intent the activity was created with. RefreshTask, ResumeTask and the screen-on receiver
     * rewrite its extras and pass it to startActivity to restart this screen.
     */
    Intent ticketIntent;
    /**
     * RYDER_TYPE of the ticket last handled by onNewIntent. It starts empty, so the first
     * non-refresh onNewIntent whose ryder type is not empty broadcasts FLASH_TICKET_START instead
     * of redrawing.
     */
    private String lastRyderType;
    /**
     * Set just before a self-restart so onNewIntent takes its refresh branch; onNewIntent clears
     * it after handling the intent, and onCreate clears it after the first draw.
     */
    boolean refreshPending;
    /**
     * Both change flags start true. onNewIntent's refresh branch redraws only when one of them is
     * true after the session re-read.
     */
    private boolean barcodeChanged;
    private boolean colorChanged;
    /**
     * Last bitmap produced by createBarcodeBitmap; each draw replaces it and onDestroy recycles
     * the current one.
     */
    private Bitmap barcodeBitmap;
    /**
     * Per-draw updater of clock, countdown and bands. Callers interrupt the old thread before
     * calling displayTicket again so two threads do not paint the same views.
     */
    Thread refreshThread;
    /**
     * Set from the product code at the start of each draw and forced true in the monthly bus and
     * light-rail branches; it picks the 22% panel height in portrait.
     */
    boolean isBusTicket;
    /**
     * Static outcome message shared with other code through getResultMessage; set on expiry and on
     * back.
     */
    private static String resultMessage;
    /**
     * Static outcome flag shared with other code through isResultSuccess; displayTicket sets it
     * true on entry and false when the ticket has expired.
     */
    private static boolean resultSuccess;
    LinearLayout.LayoutParams mainLayoutParams;
    TableRow.LayoutParams rowParams;
    TableRow.LayoutParams subRowParams;
    /**
     * Static reference to the last created instance, set in onCreate.
     */
    public static NJTSelviVan instance;
    /**
     * Static and shared by every instance. Set by onPause, onDestroy, screen off and missing
     * security data; cleared only by the static initializer and by SessionReceiver on screen on.
     * While true, RefreshTask does nothing.
     */
    public static boolean stopped;
    String logTag;
    /**
     * Static value written only through setPendingDate.
     */
    private static Date pendingDate;
    /**
     * Delay before each draw's one-shot RefreshTask: 1,800,000 ms, which is 30 minutes.
     */
    private long checkInterval;
    /**
     * 60,000 ms, one minute. onResume redraws only when the last draw is older than this, and
     * ResumeTask fires this long after each resume.
     */
    private long staleThreshold;
    /**
     * Time of the last successful draw; null until the first one, so onResume computes an age of 0
     * and skips its reload.
     */
    private Date lastUpdateTime;
    /**
     * The enlarged barcode image, shown by the barcode click listeners and hidden by
     * TicketClickListener.
     */
    ImageView barcodeView;
    /**
     * Listens for screen on and off; registered in onResume with screenFilter and unregistered in
     * onPause.
     */
    private final BroadcastReceiver sessionReceiver;
    private View.OnClickListener barcodeClickListener;
    View.OnClickListener extraClickListener;
    private View.OnClickListener flashClickListener;
    View.OnClickListener ticketClickListener;
    /**
     * Holds ACTION_SCREEN_OFF and ACTION_SCREEN_ON, filled in by the static initializer.
     */
    private static IntentFilter screenFilter;
    private static boolean enabled;
    /**
     * Static flag read through isDataMissing and reset through clearDataMissing.
     */
    static boolean dataMissing;
    /**
     * Static intent returned by getSharedIntent; the static initializer sets it to null.
     */
    static Intent sharedIntent;

    /**
     * All listeners are built here with a reference to this activity, so they reach its views and
     * fields without lookups.
     */
    public NJTSelviVan() {
        super();
        this.expiryTime = "";
        this.bandKey = "";
        this.idRequired = false;
        this.childDiscount = false;
        this.fullFare = false;
        this.layoutReady = false;
        this.noteText = "";
        this.activationId = "";
        this.screenHeight = 0;
        this.screenWidth = 0;
        this.timerCount = 1;
        this.ticketData = "";
        this.lastBarcode = "";
        this.lastColorCode = "";
        this.lastBandKey = "";
        this.ticketIntent = null;
        this.lastRyderType = "";
        this.refreshPending = false;
        this.barcodeChanged = true;
        this.colorChanged = true;
        this.barcodeBitmap = null;
        this.refreshThread = null;
        this.isBusTicket = false;
        this.logTag = "NJTSelviVan";
        // 30 minutes times 60,000 ms per minute gives 1,800,000.
        this.checkInterval = 1800000L;
        this.staleThreshold = 60000L;
        this.lastUpdateTime = null;
        this.barcodeView = null;
        // The receiver exists from construction but only listens between onResume and onPause.
        this.sessionReceiver = new SessionReceiver(this);
        this.barcodeClickListener = new BarcodeClickListener(this);
        this.extraClickListener = new ExtraClickListener(this);
        this.flashClickListener = new FlashClickListener(this);
        this.ticketClickListener = new TicketClickListener(this);
    }

    private int getScreenHeight() {
        return this.screenHeight;
    }

    private void setScreenHeight(final int screenHeight) {
        this.screenHeight = screenHeight;
    }

    private int getScreenWidth() {
        return this.screenWidth;
    }

    private void setScreenWidth(final int screenWidth) {
        this.screenWidth = screenWidth;
    }

    private boolean isChildDiscount() {
        return this.childDiscount;
    }

    private void setChildDiscount(final boolean childDiscount) {
        this.childDiscount = childDiscount;
    }

    private boolean isFullFare() {
        return this.fullFare;
    }

    private void setFullFare(final boolean fullFare) {
        this.fullFare = true;
    }

    private boolean isIdRequired() {
        return this.idRequired;
    }

    private void setIdRequired(final boolean idRequired) {
        this.idRequired = idRequired;
    }

    private void setNoteText(final String noteText) {
        this.noteText = noteText;
    }

    public final String getNoteText() {
        return this.noteText;
    }

    private void setBandKey(final String bandKey) {
        this.bandKey = bandKey;
    }

    public final String getBandKey() {
        return this.bandKey;
    }

    private void setExpiryTime(final String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public final String getExpiryTime() {
        return this.expiryTime;
    }

    private void setActivationId(final String activationId) {
        this.activationId = activationId;
    }

    public final String getActivationId() {
        return this.activationId;
    }

    private void setLayoutReady(final boolean layoutReady) {
        this.layoutReady = layoutReady;
    }

    private void setMainLayoutParams(final LinearLayout.LayoutParams mainLayoutParams) {
        this.mainLayoutParams = mainLayoutParams;
    }

    public final LinearLayout.LayoutParams getMainLayoutParams() {
        return this.mainLayoutParams;
    }

    private void setRowParams(final TableRow.LayoutParams rowParams) {
        this.rowParams = rowParams;
    }

    public final TableRow.LayoutParams getRowParams() {
        return this.rowParams;
    }

    private void setSubRowParams(final TableRow.LayoutParams subRowParams) {
        this.subRowParams = subRowParams;
    }

    public final TableRow.LayoutParams getSubRowParams() {
        return this.subRowParams;
    }

    /**
     * Called by ResumeTask on its timer thread to mark the ticket as awaiting the refresh restart
     * before startActivity.
     */
    static void setRefreshPending(final NJTSelviVan ticket, final boolean pending) {
        ticket.refreshPending = true;
    }

    /**
     * Runs on a timer thread from RefreshTask or on the main thread from SessionReceiver. "Y"
     * makes onNewIntent re-read both the active tickets and the barcode data.
     */
    static void refreshAllData(final NJTSelviVan ticket) {
        ticket.ticketIntent.putExtra("FLASH_TICKET_DATA", ticket.ticketData);
        ticket.ticketIntent.putExtra("REFRESH_ALL_DATA", "Y");
        // refreshPending must be true before startActivity, otherwise onNewIntent treats the
        // restart as a new ticket and may broadcast FLASH_TICKET_START.
        ticket.refreshPending = true;
        ticket.startActivity(ticket.ticketIntent);
    }

    /**
     * Square of 45 millimetres in pixels, truncated to int and centered.
     */
    static LinearLayout.LayoutParams getExpandedBarcodeLayoutParams(final NJTSelviVan ticket) {
        XeroxLogger.LogDbg(ticket.logTag, "getExpandedBarcodeLayoutParams() Enter");
        // 45 millimetres, converted to pixels
        final float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 45.0f, ticket.getResources().getDisplayMetrics());
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) size, (int) size);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    /**
     * Left-pads with one zero only when the decimal string has exactly one character: 5 gives
     * "05", 12 stays "12", 123 stays "123", and -5 stays "-5" because its string is already two
     * characters long.
     */
    private static String padTwoDigits(final long n) {
        final String value = String.valueOf(n);
        String padded;
        if (value.length() == 1) {
            padded = "0" + value;
        }
        else {
            padded = value;
        }
        return padded;
    }

    /**
     * BigInteger with signum 1 reads the bytes as an unsigned number, and the width of twice the
     * byte count keeps leading zeros. For the bytes 0x0A and 0xFF the format is "%04X" and the
     * result is "0AFF"; a 32-byte HMAC gives 64 uppercase hex digits.
     */
    static String toHex(final byte[] bytes) {
        return String.format("%0" + bytes.length * 2 + "X", new BigInteger(1, bytes));
    }

    /**
     * Time left until endTime ("yyyyMMddHHmmss") as days:hours:minutes:seconds. For example, 90,061,000
     * ms left gives "Expires in : 01:01:01:01". A parse failure returns only the prefix.
     */
    public static String formatTimeRemaining(final String endTime) {
        String text = "Expires in : ";
        try {
            // Parsing uses the device's default time zone, so the end time is read as local time.
            final long time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(endTime).getTime();
            // After expiry this is negative, and because Java's remainder keeps the sign every
            // part below is zero or negative; padTwoDigits then leaves values such as "-5"
            // unpadded.
            final long millisLeft = time - System.currentTimeMillis();
            // 31,536,000,000 ms is 365 days, so whole 365-day spans are dropped and only the
            // remainder shows as days.
            final long withinYear = millisLeft % 31536000000L;
            final long days = withinYear / 86400000L;
            final long withinDay = withinYear % 86400000L;
            final long hours = withinDay / 3600000L;
            final long withinHour = withinDay % 3600000L;
            final long minutes = withinHour / 60000L;
            final long seconds = withinHour % 60000L / 1000L;
            text = "Expires in : " + padTwoDigits(days) + ":" + padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        }
        catch (ParseException ex) {
            ex.printStackTrace();
        }
        return text;
    }

    public static String formatCurrentDateTime() {
        // Weekday, short month, day and 12-hour time with seconds and AM or PM marker, always in
        // US English.
        return new SimpleDateFormat("EEE, MMM d hh:mm:ss aaa", new Locale("en", "US")).format(new Date());
    }

    /**
     * Returns the 12-hour time with seconds, a newline, then the full weekday, month, day and
     * year; RefreshThread puts it into the clock view each second.
     */
    public static String formatClockAndDate() {
        final Locale locale = new Locale("en", "US");
        final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss aaa", locale);
        final SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMM d, yyyy", locale);
        final String time = timeFormat.format(new Date());
        return time + "\n" + dateFormat.format(new Date());
    }

    public static String getDateStamp() {
        // Year, then month and day without zero padding, in the default locale. As the HMAC
        // message it changes once a day, so the band colours change daily for a fixed band key.
        return new SimpleDateFormat("yyyyMd").format(new Date());
    }

    public static boolean isResultSuccess() {
        return NJTSelviVan.resultSuccess;
    }

    public static void setResultSuccess(final boolean resultSuccess) {
        NJTSelviVan.resultSuccess = resultSuccess;
    }

    public static String getResultMessage() {
        return NJTSelviVan.resultMessage;
    }

    public static void setResultMessage(final String resultMessage) {
        NJTSelviVan.resultMessage = resultMessage;
    }

    private static Bitmap createBarcodeBitmap(final String contents, final BarcodeFormat format, final int requestedWidth, final int requestedHeight) throws WriterException {
        // Hints stay null when every character fits in ISO-8859-1, so the writer uses its default
        // encoding.
        Hashtable hashtable = null;
        int index = 0;
        String charset;
        // a character set hint is only needed for characters outside ISO-8859-1
        while (true) {
            if (index >= contents.length()) {
                charset = null;
                break;
            }
            // Any single character above 0xFF is enough to switch to UTF-8 and stop scanning.
            if (contents.charAt(index) > '\u00ff') {
                charset = "UTF-8";
                break;
            }
            ++index;
        }
        if (charset != null) {
            hashtable = new Hashtable(2);
            hashtable.put(EncodeHintType.CHARACTER_SET, charset);
        }
        // The bitmap takes its size from the returned matrix, not from requestedWidth or
        // requestedHeight.
        final BitMatrix matrix = new MultiFormatWriter().encode(contents, format, 300, 300, hashtable);
        final int width = matrix.getWidth();
        final int height = matrix.getHeight();
        final int[] pixels = new int[width * height];
        for (int i = 0; i < height; ++i) {
            final int offset = i * width;
            for (int j = 0; j < width; ++j) {
                // Row-major fill at offset i * width + j. Set modules become opaque black
                // and all others opaque white.
                pixels[offset + j] = matrix.get(j, i) ? Color.BLACK : Color.WHITE;
            }
        }
        // ARGB_8888 uses 4 bytes per pixel, so a 300 by 300 matrix gives a 360,000-byte bitmap;
        // the previous bitmap is replaced by each draw and recycled only in onDestroy.
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Schedules the service with action "flash" every 60,000 ms, starting now, on the RTC clock,
     * which does not wake the device. dbOpener is passed on as db_opener.
     */
    private void scheduleFlashService(final String dbOpener) {
        XeroxLogger.LogDbg("NJTSelviVan", "startService::Enter");

        final AlarmManager alarmManager = (AlarmManager)this.getSystemService(ALARM_SERVICE);
        final Calendar now = Calendar.getInstance();
        // PendingIntent matching compares the intent's action, data, type, class and categories
        // but not its extras, so a second call with another db_opener still finds the first alarm.
        final Intent intent = new Intent(this, NJTMobileService.class);

        intent.putExtra("action", "flash");
        intent.putExtra("message", "");
        intent.putExtra("db_opener", dbOpener);

        // only schedule the alarm if none is pending yet
        PendingIntent service = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (service == null) {
            service = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            // First run is now, then every 60,000 ms. Repeating alarms are inexact on newer
            // Android releases, so the actual spacing can drift.
            alarmManager.setRepeating(AlarmManager.RTC, now.getTimeInMillis(), 60000L, service);
        }

        XeroxLogger.LogDbg("NJTSelviVan", "startService::Exit");
    }

    public static void setPendingDate(final Date pendingDate) {
        NJTSelviVan.pendingDate = pendingDate;
    }

    public static final Intent getSharedIntent() {
        return NJTSelviVan.sharedIntent;
    }

    private String buildFlashEventJson(final JSONArray jsonArray) {
        // Settings and user info are loaded before AppInfo.getUserId is read into the event.
        AppInfo.loadSettings();
        AppInfo.loadUserInfo();
        final String eventDate = TextUtil.getDateFormat().format(new Date());
        String terminalNo = "";
        String sequenceNos = "";
        String trxNos = "";
        try {
            // Joins TRX_NO and SEQUENCE_NO of every ticket with ", " in array order, while
            // TERMINAL_NO keeps only the last ticket's value. Two tickets with TRX_NO "7" and "9"
            // give ev_ref_1 "7, 9".
            for (int i = 0; i < jsonArray.length(); ++i) {
                final String trxNo = jsonArray.getJSONObject(i).getString("TRX_NO");
                final String sequenceNo = jsonArray.getJSONObject(i).getString("SEQUENCE_NO");
                terminalNo = jsonArray.getJSONObject(i).getString("TERMINAL_NO");
                if (i != 0) {
                    trxNos = trxNos + ", " + trxNo;
                    sequenceNos = sequenceNos + ", " + sequenceNo;
                }
                else {
                    trxNos += trxNo;
                    sequenceNos += sequenceNo;
                }
            }
            AppInfo.init(this);
            AppInfo.getVersion();
            // The event is built by string concatenation; ev_ref_3 is always "start" and ev_type
            // is always "flash".
            return "{\"ui_action\": \"send_to_mas\", \"ui_data\": {\"action\":\"send_event\", \"version\": \"" + AppInfo.getVersion() + "\",\"data\": {\"user_id\":\"" + AppInfo.getUserId() + "\", \"ev_type\":\"flash\", \"ev_date\":\"" + eventDate + "\", \"ev_ref_1\":\"" + trxNos + "\", \"ev_ref_2\":\"" + sequenceNos + "\", \"ev_ref_3\":\"start\", \"ev_ref_4\":\"" + terminalNo + "\"}}}";
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            return "";
        }
    }

    private void updateFlashData(final JSONArray ticketsData) {
        TextUtil.getDateFormat().format(new Date());
        try {
            XeroxLogger.LogDbg("NJTSelviVan", "Enter in updateFlashData");
            final String eventJson = this.buildFlashEventJson(ticketsData);
            final Object[] handlerArgs = { this, AppInfo.getDbName() };
            ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), handlerArgs);
            // Doubling single quotes keeps the JSON inside the SQL string literal: a value of it's
            // becomes it''s, which the database reads back as it's.
            final String insertSql = "INSERT INTO DATA_SYNCH_SERVICE('ACTION', 'COUNT', 'DATA') VALUES ('flash','0','" + eventJson.replace("'", "''") + "')";
            final NJTMobileDBAdapter dbQuery = new NJTMobileDBAdapter();
            // The adapter opens the app database named by AppInfo.getDbName; it is closed right
            // after the single insert.
            dbQuery.initialize(new Object[] { this, AppInfo.getDbName() });
            if (dbQuery != null) {
                dbQuery.executeSql(insertSql);
                dbQuery.closeDatabase();
            }
            XeroxLogger.LogDbg("NJTSelviVan", "Exit in updateFlashData");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            XeroxLogger.LogDbg(this.logTag, "Exception in updateFlashData");
        }
    }

    public static byte[] hmacSha256(final String message, final String key) throws GeneralSecurityException {
        try {
            // The key is the UTF-8 bytes of the band key string.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
            final Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(secretKeySpec);
            // Returns the 32-byte HMAC-SHA256 of the UTF-8 message; RefreshThread hex-encodes it
            // with toHex.
            return mac.doFinal(message.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException ex) {
            // UTF-8 is always supported on Java platforms, so this wrap is reached only in theory.
            throw new GeneralSecurityException(ex);
        }
    }

    /**
     * Returns null when timestamp does not match the 14-digit pattern. Callers that compare or set the
     * result will then throw NullPointerException.
     */
    public static Date parseExpiryDate(final String timestamp) {
        Date date = null;
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over into the
            // next unit instead of failing, and text after the 14 digits is ignored.
            date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(timestamp);
        }
        catch (ParseException ex) {
            ex.printStackTrace();
        }
        return date;
    }

    /**
     * Re-reads the active tickets for masActivationId from the session database. The result holds
     * ticketsData, VALID_MONTH and VALID_YEAR. A non-zero status_code returns an empty object. Any
     * exception closes the activity through handleMissingSecurityData, still returning what was
     * built so far.
     */
    private JSONObject getActiveTicketsFromSession(final String masActivationId, final JSONObject jsonObject) {
        final JSONObject result = new JSONObject();
        // The request is built as text and parsed straight back, only to hand the ui_data object
        // to the handler.
        final String request = "{\"ui_data\": {\"action\":\"get_active_tickets_from_session\", \"mas_activation_id\":\"" + masActivationId + "\" }}";
        try {
            final JSONObject uiData = new JSONObject(request).getJSONObject("ui_data");
            // The device id is passed twice as handler arguments.
            final Object[] handlerArgs = { this, DeviceEnvParameters.getDeviceId(this), DeviceEnvParameters.getDeviceId(this) };
            final String response = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), handlerArgs).buildQuery(uiData);
            // status_code 0 is the only success case; any other value leaves result empty, and
            // displayTicket then fails on the missing ticketsData.
            if (new JSONObject(response).getJSONObject("data").getLong("status_code") == 0L) {
                final JSONArray tickets = new JSONObject(response).getJSONObject("data").getJSONArray("result");
                // Only the first ticket's TT_ID decides the bus zone copy and how the valid month
                // is found.
                final JSONObject firstTicket = tickets.getJSONObject(0);
                final String ttId = firstTicket.getString("TT_ID");
                if ((TariffUtils.getProductCode(ttId) == 2)) {
                    // For product code 2 the BUS_ZONE from the incoming ticket data replaces the
                    // session row's value, so the zone shown comes from the intent.
                    final String busZone = jsonObject.getJSONArray("ticketsData").getJSONObject(0).get("BUS_ZONE").toString();
                    tickets.getJSONObject(0).put("BUS_ZONE", busZone);
                }
                result.put("ticketsData", tickets);
                final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                // The year always comes from the current clock, while the month comes from
                // ACTIVATION_START_TIME or the clock depending on the TT_ID.
                final String year = new SimpleDateFormat("yyyy").format(Calendar.getInstance().getTime());
                final Locale locale = new Locale("en", "US");
                final SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", locale);
                final String month;
                // When usesActivationMonth holds, the month is the short English name of the
                // activation start, such as "Mar"; displayTicket upper-cases it.
                if (TextUtil.usesActivationMonth(ttId)) {
                    month = monthFormat.format(timestampFormat.parse(firstTicket.getString("ACTIVATION_START_TIME")));
                }
                else {
                    month = monthFormat.format(Calendar.getInstance().getTime());
                }
                result.put("VALID_MONTH", month);
                result.put("VALID_YEAR", year);
            }
        }
        catch (Exception ex) {
            final String stackTraceString = Log.getStackTraceString(ex);
            XeroxLogger.LogErr(this.logTag, "getActiveTicketsFromSessionDBFor: " + stackTraceString);
            // Closing the screen here does not stop the caller: the partly built result is still
            // returned and the caller continues with it.
            this.handleMissingSecurityData(masActivationId);
        }
        return result;
    }

    private JSONObject fetchColorCodeAndBand(final String masActivationId, final JSONObject jsonObject) {
        // Uses the same get_barcode_data query as loadBarcodeData but reads only the colour code
        // and band key for change detection; it is used for refreshes where REFRESH_ALL_DATA is
        // not "Y".
        final String request = "{\"ui_data\": {\"action\":\"get_barcode_data\", \"mas_activation_id\":\"" + masActivationId + "\" }}";
        XeroxLogger.LogDbg("NJTSelviVan session db", "Enter getColorCodeAndColorbandNew");
        try {
            final JSONObject uiData = new JSONObject(request).getJSONObject("ui_data");
            final Object[] handlerArgs = { this, DeviceEnvParameters.getDeviceId(this), DeviceEnvParameters.getDeviceId(this) };
            final String response = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), handlerArgs).buildQuery(uiData);
            if (new JSONObject(response).getJSONObject("data").getLong("status_code") == 0L) {
                final JSONObject result = new JSONObject(response).getJSONObject("data").getJSONObject("result");
                // BARCODEDATA is still read and stored so displayTicket can redraw the barcode if
                // the colours changed.
                final String barcode = TextUtil.normalizeBarcode(result.getString("BARCODEDATA"));
                final String colorCode = result.getString("COLOR_CODE");
                final String bandKey = result.getString("BAND_KEY");
                jsonObject.put("BARCODEDATA", barcode);
                jsonObject.put("COLOR_CODE", colorCode);
                jsonObject.put("BAND_KEY", bandKey);
                // Both flags go false only when band key and colour code match the last values,
                // ignoring case; otherwise only colorChanged is set and barcodeChanged keeps its
                // previous value.
                if (this.lastBandKey.equalsIgnoreCase(bandKey) && this.lastColorCode.equalsIgnoreCase(colorCode)) {
                    this.colorChanged = false;
                    this.barcodeChanged = false;
                }
                else {
                    this.colorChanged = true;
                }
                // The last values are updated after the comparison so the next refresh compares
                // against this read.
                this.lastColorCode = result.getString("COLOR_CODE");
                this.lastBandKey = result.getString("BAND_KEY");
            }
            XeroxLogger.LogDbg("NJTSelviVan", "Exit getColorCodeAndColorbandNew");
        }
        catch (Exception ex) {
            final String stackTraceString = Log.getStackTraceString(ex);
            XeroxLogger.LogErr(this.logTag, "getColorCodeAndColorbandNew: " + stackTraceString);
            // A missing key or failed query closes the screen through handleMissingSecurityData,
            // and the caller gets the input object back.
            this.handleMissingSecurityData(masActivationId);
        }
        return jsonObject;
    }

    private JSONObject loadBarcodeData(final String masActivationId, final JSONObject jsonObject) {
        final String request = "{\"ui_data\": {\"action\":\"get_barcode_data\", \"mas_activation_id\":\"" + masActivationId + "\" }}";
        XeroxLogger.LogDbg("NJTSelviVan", "Enter getBarCodeAndFlashDataNew");
        try {
            final JSONObject uiData = new JSONObject(request).getJSONObject("ui_data");
            final Object[] handlerArgs = { this, DeviceEnvParameters.getDeviceId(this), DeviceEnvParameters.getDeviceId(this) };
            final String response = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), handlerArgs).buildQuery(uiData);
            if (new JSONObject(response).getJSONObject("data").getLong("status_code") == 0L) {
                final JSONObject result = new JSONObject(response).getJSONObject("data").getJSONObject("result");
                String barcode;
                // All three keys must be present; a session row without any of them is treated as
                // missing security data and closes the screen.
                if (result.has("BARCODEDATA") && result.has("COLOR_CODE") && result.has("BAND_KEY")) {
                    barcode = TextUtil.normalizeBarcode(result.getString("BARCODEDATA"));
                    final String colorCode = result.getString("COLOR_CODE");
                    final String bandKey = result.getString("BAND_KEY");
                    jsonObject.put("BARCODEDATA", barcode);
                    jsonObject.put("COLOR_CODE", colorCode);
                    jsonObject.put("BAND_KEY", bandKey);
                    // Change detection ignores case on both sides; the first read compares against
                    // empty strings and marks both flags true unless the new values are empty.
                    if (this.lastBarcode.equalsIgnoreCase(barcode)) {
                        this.barcodeChanged = false;
                    }
                    else {
                        this.barcodeChanged = true;
                    }
                    if (this.lastBandKey.equalsIgnoreCase(bandKey) && this.lastColorCode.equalsIgnoreCase(colorCode)) {
                        this.colorChanged = false;
                    }
                    else {
                        this.colorChanged = true;
                    }
                }
                else {
                    this.handleMissingSecurityData(masActivationId);
                    barcode = "";
                }
                // The stored barcode is normalized once more, so later comparisons use the same
                // form as the value just put into jsonObject.
                this.lastBarcode = TextUtil.normalizeBarcode(barcode);
                this.lastColorCode = result.getString("COLOR_CODE");
                this.lastBandKey = result.getString("BAND_KEY");
                XeroxLogger.LogDbg("NJTSelviVan", "Exit getBarCodeAndFlashData");
            }
            else {
                // A non-zero status also closes the screen, and jsonObject is returned without
                // barcode keys.
                this.handleMissingSecurityData(masActivationId);
            }
        }
        catch (Exception ex) {
            final String stackTraceString = Log.getStackTraceString(ex);
            XeroxLogger.LogErr(this.logTag, "getBarCodeAndFlashData: " + stackTraceString);
            this.handleMissingSecurityData(masActivationId);
        }
        XeroxLogger.LogDbg("NJTSelviVanNew", " getBarCodeAndFlashData Flash Data: " + jsonObject.toString());
        // The same object passed in is returned with BARCODEDATA, COLOR_CODE and BAND_KEY added,
        // so the session result and barcode data travel to displayTicket in one object.
        return jsonObject;
    }
    
    /**
     * Builds the screen for one ticket. masActivationId must parse as an int, because
     * it is also the notification id. jsonObject needs ticketsData plus COLOR_CODE, BARCODEDATA
     * and BAND_KEY, and needs VALID_MONTH and VALID_YEAR for pass layouts. Sizes are fractions of
     * the current display, so the method must run again whenever the orientation or layout
     * changes.
     */
    private void displayTicket(final String masActivationId, final JSONObject jsonObject, final boolean inflateLayout) throws WriterException, GeneralSecurityException, JSONException {
        try {
            // Assumes success until the expiry check below proves otherwise.
            setResultSuccess(true);
            final JSONArray jsonArray = jsonObject.getJSONArray("ticketsData");
            final String ttId = jsonArray.getJSONObject(0).get("TT_ID").toString();
            // The value is discarded, but get throws JSONException when ACTIVATION_START_TIME is
            // missing, so that key is required.
            jsonArray.getJSONObject(0).get("ACTIVATION_START_TIME").toString();
            final String endTime = jsonArray.getJSONObject(0).get("ACTIVATION_END_TIME").toString();
            this.isBusTicket = (TariffUtils.getProductCode(ttId) == 2);
            // Colour-only refreshes pass false and keep the current views, so only sizes, colours,
            // text and barcode are rewritten.
            if (inflateLayout) {
                // Layout choice: a promotional TT_ID wins first, then product code 2, then the
                // default ticket layout.
                if (TariffUtils.isPromotionalTicket(ttId)) {
                    this.setContentView(R.layout.layout_special_ticket);
                }
                else if ((TariffUtils.getProductCode(ttId) == 2)) {
                    this.setContentView(R.layout.layout_bus_ticket);
                }
                else {
                    this.setContentView(R.layout.activity_njtflashticket);
                }
            }

            // Width and height are read on every draw because every size below is a fraction of
            // them.
            final Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
            final int width = defaultDisplay.getWidth();
            this.setScreenHeight(defaultDisplay.getHeight());
            this.setScreenWidth(width);

            final LinearLayout ticketPanel = (LinearLayout)this.findViewById(R.id.linearLayout1);
            TextView originText;
            TextView toText;
            TextView destinationText;
            // Product code 2 layouts have no "to" view, so toText stays null; only the non-2
            // branches at the end use it.
            if ((TariffUtils.getProductCode(ttId) == 2)) {
                originText = (TextView)this.findViewById(R.id.textView2);
                destinationText = (TextView)this.findViewById(R.id.textView5);
                toText = null;
            }
            else {
                originText = (TextView)this.findViewById(R.id.textView2);
                toText = (TextView)this.findViewById(R.id.textView4);
                destinationText = (TextView)this.findViewById(R.id.textView5);
            }
            final TextView ryderTypeText = (TextView)this.findViewById(R.id.textView6);
            final TextView ridersText = (TextView)this.findViewById(R.id.textView7);
            final ImageView barcodeImage = (ImageView)this.findViewById(R.id.image_view);
            this.barcodeView = (ImageView)this.findViewById(R.id.imageviewbarcode);
            final TextView detailsButton = (TextView)this.findViewById(R.id.Button01);
            this.setExpiryTime(jsonArray.getJSONObject(0).get("ACTIVATION_END_TIME").toString());
            this.setActivationId(masActivationId);
            final Date expiryDate = parseExpiryDate(this.getExpiryTime());
            // compareTo against a null date from an unparsable expiry throws NullPointerException,
            // which the catch at the end of this method swallows.
            if (new Date().compareTo(expiryDate) > 0) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                setResultSuccess(false);
                setResultMessage("Ticket is expired and cannot be used further.");
                ((NotificationManager)this.getSystemService(NOTIFICATION_SERVICE)).cancel(Integer.parseInt(masActivationId));
                this.finish();
            }
            else {
                // One-shot task after checkInterval (30 minutes). This Timer is shared by all
                // draws and is not the refreshTimer that onPause cancels; onDestroy cancels both.
                if (this.checkTimer == null) {
                    this.checkTimer = new Timer();
                }
                final Timer timer = this.checkTimer;
                final TimerTask task = new RefreshTask(this);
                timer.schedule(task, this.checkInterval);
                final DiscountType discountType = TariffUtils.getDiscountType(ttId);
                this.setLayoutReady(false);
                // Not monthly or weekly and not monthly bus or light rail: the single-ticket or
                // promotional layouts.
                if (discountType != DiscountType.DISCOUNT_TYPE_MONTHLY && discountType != DiscountType.DISCOUNT_TYPE_WEEKLY) {
                    if (discountType != DiscountType.DISCOUNT_TYPE_MONTHLY_BUS && discountType != DiscountType.DISCOUNT_TYPE_MONTHLY_LIGHTRAIL) {
                        // Non-promotional tickets get the portrait layout with rider counts;
                        // promotional ones fall to the landscape branch below.
                        if (!TariffUtils.isPromotionalTicket(ttId)) {
                            // The requested orientation changes here, after the layout was inflated.
                            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            this.setLayoutReady(true);
                            // On a 1080 by 1920 portrait screen this is 1920 times 0.27, or 518
                            // px; bus tickets use 0.22, or 422 px.
                            final int railPanelHeight = Double.valueOf(this.getScreenHeight() * 0.27).intValue();
                            int panelHeight;
                            if (this.isBusTicket) {
                                panelHeight = Double.valueOf(this.getScreenHeight() * 0.22).intValue();
                            }
                            else {
                                panelHeight = railPanelHeight;
                            }
                            final LinearLayout.LayoutParams ticketPanelParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.95).intValue(), panelHeight);
                            // With a width of 1080 the left margin is 1080 / 45 = 24 px and the
                            // top and right margins are 1080 / 50 = 21 px.
                            ticketPanelParams.setMargins(this.getScreenWidth() / 45, this.getScreenWidth() / 50, this.getScreenWidth() / 50, 0);
                            ticketPanel.setLayoutParams(ticketPanelParams);
                            final LinearLayout middleRow = (LinearLayout)this.findViewById(R.id.linearLayout2);
                            final LinearLayout.LayoutParams middleRowParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.95).intValue(), Double.valueOf(this.getScreenHeight() * 0.25).intValue());
                            middleRowParams.setMargins(this.getScreenWidth() / 45, this.getScreenWidth() / 50, this.getScreenWidth() / 50, 0);
                            // These optional panels exist only in some layouts, so each is sized
                            // only when found.
                            if (middleRow != null) {
                                middleRow.setLayoutParams(middleRowParams);
                            }
                            final LinearLayout.LayoutParams halfPanelParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.47).intValue(), Double.valueOf(this.getScreenHeight() * 0.25).intValue());
                            final LinearLayout barcodePanel = (LinearLayout)this.findViewById(R.id.linearLayout3);
                            if (barcodePanel != null) {
                                barcodePanel.setLayoutParams(halfPanelParams);
                            }
                            final LinearLayout ryderPanel = (LinearLayout)this.findViewById(R.id.linearLayout4);
                            if (ryderPanel != null) {
                                ryderPanel.setLayoutParams(halfPanelParams);
                            }
                            final LinearLayout busZonePanel = (LinearLayout)this.findViewById(R.id.linearLayout8);
                            final LinearLayout.LayoutParams busZoneParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.95).intValue(), Double.valueOf(this.getScreenHeight() * 0.1).intValue());
                            if (busZonePanel != null) {
                                busZonePanel.setLayoutParams(busZoneParams);
                            }
                            final LinearLayout topBand = (LinearLayout)this.findViewById(R.id.linearLayout5);
                            final LinearLayout.LayoutParams topBandParams = new LinearLayout.LayoutParams(this.getScreenWidth(), Double.valueOf(this.getScreenHeight() * 0.18).intValue());
                            if (topBand != null) {
                                topBand.setLayoutParams(topBandParams);
                            }
                            final LinearLayout middleBand = (LinearLayout)this.findViewById(R.id.linearLayout6);
                            final LinearLayout.LayoutParams middleBandParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.95).intValue(), Double.valueOf(this.getScreenHeight() * 0.05).intValue());
                            middleBandParams.setMargins(this.getScreenWidth() / 50, 0, 0, 0);
                            if (middleBand != null) {
                                middleBand.setLayoutParams(middleBandParams);
                            }
                            final LinearLayout bottomBand = (LinearLayout)this.findViewById(R.id.linearLayout7);
                            final LinearLayout.LayoutParams bottomBandParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.95).intValue(), Double.valueOf(this.getScreenHeight() * 0.08).intValue());
                            bottomBandParams.setMargins(this.getScreenWidth() / 50, 0, 0, 0);
                            if (bottomBand != null) {
                                bottomBand.setLayoutParams(bottomBandParams);
                            }
                            final LinearLayout.LayoutParams detailsButtonParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.2).intValue(), Double.valueOf(this.getScreenHeight() * 0.06).intValue());
                            detailsButtonParams.setMargins(this.getScreenWidth() / 50, 0, 0, 0);
                            detailsButton.setLayoutParams(detailsButtonParams);
                            // A "Round Trip" ryder type is shown as "One Way"; any other non-null
                            // value is shown unchanged.
                            if (jsonArray.getJSONObject(0).get("RYDER_TYPE") != null && jsonArray.getJSONObject(0).get("RYDER_TYPE").toString().trim().equalsIgnoreCase("Round Trip")) {
                                ryderTypeText.setText("One Way");
                            }
                            else if (jsonArray.getJSONObject(0).get("RYDER_TYPE") != null && ryderTypeText != null) {
                                ryderTypeText.setText(jsonArray.getJSONObject(0).get("RYDER_TYPE").toString());
                            }
                            this.setMainLayoutParams(new LinearLayout.LayoutParams(this.getScreenWidth() / 3, this.getScreenHeight() / 30));
                            final TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(this.getScreenWidth(), Double.valueOf(this.getScreenHeight() * 0.15).intValue());
                            final TableRow.LayoutParams subRowLayoutParams = new TableRow.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.7).intValue(), Double.valueOf(this.getScreenHeight() * 0.08).intValue());
                            rowLayoutParams.setMargins(0, this.getScreenHeight() / 20, 0, 0);
                            subRowLayoutParams.setMargins(this.getScreenHeight() / 60, this.getScreenHeight() / 60, 0, 0);
                            this.setRowParams(rowLayoutParams);
                            this.setSubRowParams(subRowLayoutParams);
                            int adults = 0;
                            int children = 0;
                            int seniors = 0;
                            int fullFares = 0;
                            int halfFares = 0;
                            // Counts riders across every ticket in the batch. For TT_IDs that the
                            // first TariffUtils check flags, ticket sequence 18 counts as full
                            // fare and every other sequence as half fare; all others count by
                            // DISCOUNT_TYPE.
                            for (int i = 0; i < jsonArray.length(); ++i) {
                                final String itemTtId = jsonArray.getJSONObject(i).get("TT_ID").toString();
                                if (TariffUtils.isSeptaProduct(itemTtId)) {
                                    final int riderType = TariffUtils.getTicketSequence(itemTtId);
                                    XeroxLogger.LogDbg("NJTFlashTicket**********", "riderType**** " + riderType);
                                    this.setFullFare(true);
                                    if (riderType == 18) {
                                        ++fullFares;
                                    }
                                    else {
                                        ++halfFares;
                                    }
                                }
                                else {
                                    // Ticket sequence 10 on any ticket sets the ID note for the
                                    // whole batch.
                                    if (TariffUtils.getTicketSequence(itemTtId) == 10) {
                                        this.setIdRequired(true);
                                    }
                                    final String discount = jsonArray.getJSONObject(i).get("DISCOUNT_TYPE").toString();
                                    if ("Adult".equalsIgnoreCase(discount)) {
                                        ++adults;
                                    }
                                    else if ("Child".equalsIgnoreCase(discount)) {
                                        ++children;
                                        this.setChildDiscount(true);
                                    }
                                    else if ("Sr/Dis".equalsIgnoreCase(discount)) {
                                        ++seniors;
                                    }
                                }
                            }
                            // With two full-fare tickets and one half-fare ticket the text reads
                            // "2 Full Fare \n1 Half Fare".
                            if (this.isFullFare()) {
                                String fullFareText = "";
                                String halfFareText = "";
                                if (fullFares > 0) {
                                    fullFareText = fullFares + " Full Fare \n";
                                }
                                if (halfFares > 0) {
                                    halfFareText = halfFares + " Half Fare";
                                }
                                if (ridersText != null) {
                                    ridersText.setText(fullFareText + halfFareText);
                                }
                            }
                            else {
                                String childLabel = "";
                                // Tickets Adult, Adult and Child give "2 Adult \n1 Child* \n" with
                                // note "*AGES: 5 to 11". If any ticket also has sequence 10, the
                                // label becomes "Child" and the note "*ID REQUIRED".
                                if (this.isChildDiscount()) {
                                    childLabel = "Child*";
                                    this.setNoteText("*AGES: 5 to 11");
                                    if (this.isIdRequired()) {
                                        this.setNoteText("*ID REQUIRED");
                                        childLabel = "Child";
                                    }
                                }
                                else if (this.isIdRequired()) {
                                    this.setNoteText("*ID REQUIRED");
                                    childLabel = "";
                                }
                                else {
                                    this.setNoteText("");
                                }

                                String adultText = "";
                                if (adults > 0) {
                                    adultText = adults + " Adult \n";
                                }
                                String childText = "";
                                if (children > 0) {
                                    childText = children + " " + childLabel + " \n";
                                }
                                String seniorText = "";
                                if (seniors > 0) {
                                    // Seniors always get the asterisk label, whatever the note
                                    // text is.
                                    seniorText = seniors + " Sr/Dis*";
                                }
                                if (ridersText != null) {
                                    ridersText.setText(adultText + childText + seniorText);
                                }
                            }
                            // COLOR_CODE must be a string Color.parseColor accepts, such as
                            // "#RRGGBB"; anything else throws IllegalArgumentException, which the
                            // outer catch logs and rethrows.
                            final GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.parseColor(jsonObject.get("COLOR_CODE").toString()), Color.parseColor("#FFFFFF"), Color.parseColor(jsonObject.get("COLOR_CODE").toString()) });
                            background.setCornerRadius(25.0f);
                            background.setGradientCenter(0.0f, 0.0f);
                            background.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                            ticketPanel.setBackgroundDrawable(background);
                            // The barcode is regenerated from BARCODEDATA on every draw, even when
                            // only the colours changed.
                            this.barcodeBitmap = createBarcodeBitmap(jsonObject.get("BARCODEDATA").toString(), BarcodeFormat.AZTEC, 300, 300);
                            if (this.barcodeBitmap != null) {
                                final LinearLayout.LayoutParams barcodeParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.5).intValue(), Double.valueOf(this.getScreenHeight() * 0.25).intValue());
                                barcodeImage.setImageBitmap(this.barcodeBitmap);
                                this.barcodeView.setImageBitmap(this.barcodeBitmap);
                                barcodeParams.setMargins(0, -this.getScreenWidth() / 50, 0, 0);
                                barcodeImage.setLayoutParams(barcodeParams);
                                // Portrait layouts attach the flash listener, which shows the same
                                // enlarged barcode as the landscape one.
                                barcodeImage.setOnClickListener(this.flashClickListener);
                            }
                        }
                        else {
                            // Landscape promotional layout with month and year panels instead of
                            // rider counts.
                            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            final TextView expiresLabel = (TextView)this.findViewById(R.id.textExpires);
                            final LinearLayout monthPanel = (LinearLayout)this.findViewById(R.id.linearLayoutMonth);
                            this.findViewById(R.id.linearLayout8);
                            final LinearLayout barcodePanel = (LinearLayout)this.findViewById(R.id.linearLayout3);
                            final TextView monthText = (TextView)this.findViewById(R.id.textView12);
                            final TextView yearText = (TextView)this.findViewById(R.id.textView13);
                            this.findViewById(R.id.textView14);
                            this.findViewById(R.id.textView15);
                            final LinearLayout topBand = (LinearLayout)this.findViewById(R.id.linearLayout5);
                            final LinearLayout middleBand = (LinearLayout)this.findViewById(R.id.linearLayout6);
                            final LinearLayout bottomBand = (LinearLayout)this.findViewById(R.id.linearLayout7);
                            final TextView clockText = (TextView)this.findViewById(R.id.textView10);
                            final TextView timeLeftText = (TextView)this.findViewById(R.id.textView8);
                            // On a 1920 by 1080 landscape screen the ticket panel is 672 by 486 px
                            // and the barcode panel 576 by 486 px.
                            ticketPanel.setLayoutParams(new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.35).intValue(), Double.valueOf(this.getScreenHeight() * 0.45).intValue()));
                            barcodePanel.setLayoutParams(new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.3).intValue(), Double.valueOf(this.getScreenHeight() * 0.45).intValue()));
                            monthPanel.setLayoutParams(new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.35).intValue(), Double.valueOf(this.getScreenHeight() * 0.45).intValue()));
                            topBand.setLayoutParams(new LinearLayout.LayoutParams(this.getScreenWidth(), Double.valueOf(this.getScreenHeight() * 0.2).intValue()));
                            final LinearLayout periodBand = (LinearLayout)this.findViewById(R.id.periodBandLayout);

                            periodBand.setLayoutParams(new LinearLayout.LayoutParams(this.getScreenWidth(), Double.valueOf(this.getScreenHeight() * 0.07).intValue()));
                            middleBand.setLayoutParams(new LinearLayout.LayoutParams(this.getScreenWidth(), Double.valueOf(this.getScreenHeight() * 0.06).intValue()));
                            bottomBand.setLayoutParams(new LinearLayout.LayoutParams(this.getScreenWidth(), Double.valueOf(this.getScreenHeight() * 0.15).intValue()));
                            final LinearLayout.LayoutParams timeLeftParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.3).intValue(), Double.valueOf(this.getScreenHeight() * 0.05).intValue());
                            timeLeftParams.setMargins(0, 0, 0, 0);
                            timeLeftText.setLayoutParams(timeLeftParams);
                            this.setMainLayoutParams(new LinearLayout.LayoutParams(this.getScreenWidth() / 3, this.getScreenHeight() / 10));
                            final TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.78).intValue(), Double.valueOf(this.getScreenHeight() * 0.27).intValue());
                            rowLayoutParams.setMargins(0, this.getScreenHeight() / 30, 0, 0);
                            clockText.setLayoutParams(rowLayoutParams);
                            this.setRowParams(rowLayoutParams);
                            // This layout has no sub-row sizing, so getSubRowParams returns null
                            // afterwards.
                            this.setSubRowParams(null);
                            final GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.parseColor(jsonObject.get("COLOR_CODE").toString()), Color.parseColor("#FFFFFF"), Color.parseColor(jsonObject.get("COLOR_CODE").toString()) });
                            background.setCornerRadius(25.0f);
                            background.setGradientCenter(0.0f, 0.0f);
                            background.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                            ticketPanel.setBackgroundDrawable(background);
                            // Weekly tickets show a week number from the end time and a date 8
                            // hours and 1 minute before the end. An end time of 07:00:00 gives
                            // 22:59:00 on the previous day, so the date shown is the day before
                            // the end.
                            if (discountType == DiscountType.DISCOUNT_TYPE_WEEKLY) {
                                monthText.setText("WK" + TextUtil.getWeekNumber(endTime));
                                final Calendar shownDate = Calendar.getInstance();
                                shownDate.setTime(parseExpiryDate(endTime));
                                shownDate.add(Calendar.HOUR, -8);
                                shownDate.add(Calendar.MINUTE, -1);
                                yearText.setText(TextUtil.formatDate(new SimpleDateFormat("yyyyMMddHHmmss").format(shownDate.getTime()), "MM/dd/yy"));
                                expiresLabel.setVisibility(View.VISIBLE);
                                final LinearLayout.LayoutParams passDateParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                passDateParams.setMargins(70, 10, 0, 0);
                                monthText.setLayoutParams(passDateParams);
                                passDateParams.setMargins(60, 5, 0, 0);
                                expiresLabel.setLayoutParams(passDateParams);
                                passDateParams.setMargins(45, 5, 0, 0);
                                yearText.setLayoutParams(passDateParams);
                            }
                            else {
                                // Other tickets show VALID_MONTH and VALID_YEAR, which come from
                                // getActiveTicketsFromSession.
                                expiresLabel.setVisibility(View.GONE);
                                monthText.setText(jsonObject.get("VALID_MONTH").toString().toUpperCase());
                                yearText.setText(jsonObject.get("VALID_YEAR").toString());
                            }
                            monthPanel.setBackgroundDrawable(background);
                            this.barcodeBitmap = createBarcodeBitmap(jsonObject.get("BARCODEDATA").toString(), BarcodeFormat.AZTEC, 300, 300);
                            if (this.barcodeBitmap != null) {
                                final LinearLayout.LayoutParams barcodeParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.3).intValue(), Double.valueOf(this.getScreenHeight() * 0.4).intValue());
                                barcodeImage.setImageBitmap(this.barcodeBitmap);
                                this.barcodeView.setImageBitmap(this.barcodeBitmap);
                                barcodeImage.setLayoutParams(barcodeParams);
                                barcodeImage.setOnClickListener(this.barcodeClickListener);
                            }
                        }
                    }
                    else if (!jsonArray.getJSONObject(0).get("ADDITIONAL_DATA").toString().equalsIgnoreCase("1") && !jsonArray.getJSONObject(0).get("ADDITIONAL_DATA").toString().equalsIgnoreCase("3")) {
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                        final TextView passTitle = (TextView)this.findViewById(R.id.textViewBus);
                        final LinearLayout topPanel = (LinearLayout)this.findViewById(R.id.linearLayoutTop);
                        this.findViewById(R.id.textView10);
                        this.isBusTicket = true;
                        topPanel.setLayoutParams(new LinearLayout.LayoutParams(this.getScreenWidth(), Double.valueOf(this.getScreenHeight() * 0.06).intValue()));
                        final LinearLayout.LayoutParams ticketPanelParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.95).intValue(), Double.valueOf(this.getScreenHeight() * 0.23).intValue());
                        ticketPanelParams.setMargins(this.getScreenWidth() / 45, this.getScreenWidth() / 50, this.getScreenWidth() / 50, 0);
                        ticketPanel.setLayoutParams(ticketPanelParams);
                        final LinearLayout middleRow = (LinearLayout)this.findViewById(R.id.linearLayout2);
                        final LinearLayout.LayoutParams middleRowParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.95).intValue(), Double.valueOf(this.getScreenHeight() * 0.2).intValue());
                        middleRowParams.setMargins(this.getScreenWidth() / 45, this.getScreenWidth() / 50, this.getScreenWidth() / 50, 0);
                        if (middleRow != null) {
                            middleRow.setLayoutParams(middleRowParams);
                        }
                        final LinearLayout.LayoutParams halfPanelParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.47).intValue(), Double.valueOf(this.getScreenHeight() * 0.2).intValue());
                        final LinearLayout barcodePanel = (LinearLayout)this.findViewById(R.id.linearLayout3);
                        if (barcodePanel != null) {
                            barcodePanel.setLayoutParams(halfPanelParams);
                        }
                        final LinearLayout ryderPanel = (LinearLayout)this.findViewById(R.id.linearLayout4);
                        if (ryderPanel != null) {
                            ryderPanel.setLayoutParams(halfPanelParams);
                        }
                        final LinearLayout busZonePanel = (LinearLayout)this.findViewById(R.id.linearLayout8);
                        final LinearLayout.LayoutParams busZoneParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.95).intValue(), Double.valueOf(this.getScreenHeight() * 0.13).intValue());
                        if (busZonePanel != null) {
                            busZonePanel.setLayoutParams(busZoneParams);
                        }
                        final LinearLayout topBand = (LinearLayout)this.findViewById(R.id.linearLayout5);
                        final LinearLayout.LayoutParams topBandParams = new LinearLayout.LayoutParams(this.getScreenWidth(), Double.valueOf(this.getScreenHeight() * 0.15).intValue());
                        if (topBand != null) {
                            topBand.setLayoutParams(topBandParams);
                        }
                        final LinearLayout middleBand = (LinearLayout)this.findViewById(R.id.linearLayout6);
                        final LinearLayout.LayoutParams middleBandParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.95).intValue(), Double.valueOf(this.getScreenHeight() * 0.05).intValue());
                        middleBandParams.setMargins(this.getScreenWidth() / 50, 0, 0, 0);
                        if (middleBand != null) {
                            middleBand.setLayoutParams(middleBandParams);
                        }
                        final LinearLayout bottomBand = (LinearLayout)this.findViewById(R.id.linearLayout7);
                        final LinearLayout.LayoutParams bottomBandParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.95).intValue(), Double.valueOf(this.getScreenHeight() * 0.08).intValue());
                        bottomBandParams.setMargins(this.getScreenWidth() / 50, 0, 0, 0);
                        if (bottomBand != null) {
                            bottomBand.setLayoutParams(bottomBandParams);
                        }
                        final LinearLayout.LayoutParams detailsButtonParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.2).intValue(), Double.valueOf(this.getScreenHeight() * 0.06).intValue());
                        detailsButtonParams.setMargins(this.getScreenWidth() / 50, 0, 0, 0);
                        detailsButton.setLayoutParams(detailsButtonParams);
                        this.setMainLayoutParams(new LinearLayout.LayoutParams(this.getScreenWidth() / 3, this.getScreenHeight() / 30));
                        final TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(this.getScreenWidth(), Double.valueOf(this.getScreenHeight() * 0.15).intValue());
                        final TableRow.LayoutParams subRowLayoutParams = new TableRow.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.7).intValue(), Double.valueOf(this.getScreenHeight() * 0.08).intValue());
                        rowLayoutParams.setMargins(0, this.getScreenHeight() / 20, 0, 0);
                        subRowLayoutParams.setMargins(this.getScreenHeight() / 60, this.getScreenHeight() / 60, 0, 0);
                        this.setRowParams(rowLayoutParams);
                        this.setSubRowParams(subRowLayoutParams);
                        // The rider text area shows the valid month and year on separate lines
                        // instead of rider counts.
                        final String monthLine = jsonObject.get("VALID_MONTH").toString().toUpperCase() + " \n ";
                        final String yearLine = jsonObject.get("VALID_YEAR").toString().toUpperCase() + " \n ";
                        if (ridersText != null) {
                            ridersText.setText(monthLine + yearLine);
                        }
                        passTitle.setText("BUS INTERSTATE PASS");
                        passTitle.setIncludeFontPadding(true);
                        passTitle.setTextSize(30.0f);
                        // The colour array is shared by two separate drawables, so the ticket
                        // panel and barcode panel get the same gradient.
                        final int[] colors = { Color.parseColor(jsonObject.get("COLOR_CODE").toString()), Color.parseColor("#FFFFFF"), Color.parseColor(jsonObject.get("COLOR_CODE").toString()) };
                        final GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                        background.setCornerRadius(25.0f);
                        background.setGradientCenter(0.0f, 0.0f);
                        background.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                        ticketPanel.setBackgroundDrawable(background);
                        final GradientDrawable barcodePanelBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                        barcodePanelBackground.setCornerRadius(25.0f);
                        barcodePanelBackground.setGradientCenter(0.0f, 0.0f);
                        barcodePanelBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                        barcodePanel.setBackgroundDrawable(barcodePanelBackground);
                        barcodePanel.setBackgroundDrawable(barcodePanelBackground);
                        this.barcodeBitmap = createBarcodeBitmap(jsonObject.get("BARCODEDATA").toString(), BarcodeFormat.AZTEC, 300, 300);
                        if (this.barcodeBitmap != null) {
                            final LinearLayout.LayoutParams barcodeParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.5).intValue(), Double.valueOf(this.getScreenHeight() * 0.23).intValue());
                            barcodeImage.setImageBitmap(this.barcodeBitmap);
                            this.barcodeView.setImageBitmap(this.barcodeBitmap);
                            barcodeParams.setMargins(0, -this.getScreenWidth() / 50, 0, 0);
                            barcodeImage.setLayoutParams(barcodeParams);
                            barcodeImage.setOnClickListener(this.flashClickListener);
                        }
                    }
                    else {
                        // ADDITIONAL_DATA "1" or "3": the landscape intrastate layout with a month
                        // panel.
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        this.isBusTicket = true;
                        final TextView expiresLabel = (TextView)this.findViewById(R.id.textExpires);
                        final TextView passTitle = (TextView)this.findViewById(R.id.textViewBus);
                        final LinearLayout topPanel = (LinearLayout)this.findViewById(R.id.linearLayoutTop);
                        final LinearLayout monthPanel = (LinearLayout)this.findViewById(R.id.linearLayoutMonth);
                        final LinearLayout busZonePanel = (LinearLayout)this.findViewById(R.id.linearLayout8);
                        final LinearLayout barcodePanel = (LinearLayout)this.findViewById(R.id.linearLayout3);
                        final TextView monthText = (TextView)this.findViewById(R.id.textView12);
                        final TextView yearText = (TextView)this.findViewById(R.id.textView13);
                        final LinearLayout topBand = (LinearLayout)this.findViewById(R.id.linearLayout5);
                        final LinearLayout middleBand = (LinearLayout)this.findViewById(R.id.linearLayout6);
                        final LinearLayout bottomBand = (LinearLayout)this.findViewById(R.id.linearLayout7);
                        final TextView clockText = (TextView)this.findViewById(R.id.textView10);
                        final TextView timeLeftText = (TextView)this.findViewById(R.id.textView8);
                        topPanel.setLayoutParams(new LinearLayout.LayoutParams(this.getScreenWidth(), Double.valueOf(this.getScreenHeight() * 0.09).intValue()));
                        ticketPanel.setLayoutParams(new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.35).intValue(), Double.valueOf(this.getScreenHeight() * 0.46).intValue()));
                        barcodePanel.setLayoutParams(new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.3).intValue(), Double.valueOf(this.getScreenHeight() * 0.49).intValue()));
                        monthPanel.setLayoutParams(new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.35).intValue(), Double.valueOf(this.getScreenHeight() * 0.46).intValue()));
                        topBand.setLayoutParams(new LinearLayout.LayoutParams(this.getScreenWidth(), Double.valueOf(this.getScreenHeight() * 0.17).intValue()));
                        middleBand.setLayoutParams(new LinearLayout.LayoutParams(this.getScreenWidth(), Double.valueOf(this.getScreenHeight() * 0.06).intValue()));
                        bottomBand.setLayoutParams(new LinearLayout.LayoutParams(this.getScreenWidth(), Double.valueOf(this.getScreenHeight() * 0.18).intValue()));
                        final LinearLayout.LayoutParams busZoneParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.18).intValue(), Double.valueOf(this.getScreenHeight() * 0.2).intValue());
                        busZoneParams.setMargins(this.getScreenHeight() / 40, this.getScreenHeight() / 50, this.getScreenHeight(), this.getScreenHeight() / 50);
                        busZonePanel.setLayoutParams(busZoneParams);
                        final LinearLayout.LayoutParams timeLeftParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.3).intValue(), Double.valueOf(this.getScreenHeight() * 0.05).intValue());
                        timeLeftParams.setMargins(0, 0, 0, 0);
                        timeLeftText.setLayoutParams(timeLeftParams);
                        this.setMainLayoutParams(new LinearLayout.LayoutParams(this.getScreenWidth() / 3, this.getScreenHeight() / 10));
                        final TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.78).intValue(), Double.valueOf(this.getScreenHeight() * 0.17).intValue());
                        rowLayoutParams.setMargins(0, this.getScreenHeight() / 30, 0, 0);
                        clockText.setLayoutParams(rowLayoutParams);
                        this.setRowParams(rowLayoutParams);
                        final TableRow.LayoutParams subRowLayoutParams = new TableRow.LayoutParams(this.getScreenWidth(), this.getScreenHeight() / 5);
                        subRowLayoutParams.setMargins(this.getScreenWidth() / 8, this.getScreenHeight() / 50, 0, 0);
                        this.setSubRowParams(subRowLayoutParams);
                        // For "1", VIA_SELECTED "280" on a monthly light-rail pass picks the first
                        // title; every other case gets the bus intrastate title. Both keep a
                        // transparent child background.
                        if (jsonArray.getJSONObject(0).get("ADDITIONAL_DATA").toString().equalsIgnoreCase("1")) {
                            if (jsonArray.getJSONObject(0).get("VIA_SELECTED").toString().equalsIgnoreCase("280") && discountType == DiscountType.DISCOUNT_TYPE_MONTHLY_LIGHTRAIL) {
                                passTitle.setText("INTRASTATE HBLR PASS");
                            }
                            else {
                                passTitle.setText("BUS INTRASTATE PASS");
                            }
                            ((LinearLayout)this.findViewById(R.id.linearLayout1child)).setBackgroundColor(Color.TRANSPARENT);
                        }
                        else if (jsonArray.getJSONObject(0).get("ADDITIONAL_DATA").toString().equalsIgnoreCase("3")) {
                            // For "3" the child panel turns black and the origin and destination
                            // text turns white so it stays readable.
                            passTitle.setText("BUS INTRACOMMUTER PASS");
                            ((LinearLayout)this.findViewById(R.id.linearLayout1child)).setBackgroundColor(Color.BLACK);
                            originText.setTextColor(Color.WHITE);
                            destinationText.setTextColor(Color.WHITE);
                        }
                        final GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.parseColor(jsonObject.get("COLOR_CODE").toString()), Color.parseColor("#FFFFFF"), Color.parseColor(jsonObject.get("COLOR_CODE").toString()) });
                        background.setCornerRadius(25.0f);
                        background.setGradientCenter(0.0f, 0.0f);
                        background.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                        ticketPanel.setBackgroundDrawable(background);
                        expiresLabel.setVisibility(View.GONE);
                        monthText.setText(jsonObject.get("VALID_MONTH").toString().toUpperCase());
                        yearText.setText(jsonObject.get("VALID_YEAR").toString());
                        monthPanel.setBackgroundDrawable(background);
                        this.barcodeBitmap = createBarcodeBitmap(jsonObject.get("BARCODEDATA").toString(), BarcodeFormat.AZTEC, 300, 300);
                        if (this.barcodeBitmap != null) {
                            final LinearLayout.LayoutParams barcodeParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.3).intValue(), Double.valueOf(this.getScreenHeight() * 0.45).intValue());
                            barcodeImage.setImageBitmap(this.barcodeBitmap);
                            this.barcodeView.setImageBitmap(this.barcodeBitmap);
                            barcodeImage.setLayoutParams(barcodeParams);
                            barcodeImage.setOnClickListener(this.barcodeClickListener);
                        }
                    }
                }
                else {
                    // Monthly or weekly passes: landscape layout with month panel and optional bus
                    // zones.
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    final TextView expiresLabel = (TextView)this.findViewById(R.id.textExpires);
                    final LinearLayout monthPanel = (LinearLayout)this.findViewById(R.id.linearLayoutMonth);
                    final LinearLayout busZonePanel = (LinearLayout)this.findViewById(R.id.linearLayout8);
                    final LinearLayout barcodePanel = (LinearLayout)this.findViewById(R.id.linearLayout3);
                    final TextView monthText = (TextView)this.findViewById(R.id.textView12);
                    final TextView yearText = (TextView)this.findViewById(R.id.textView13);
                    final TextView busZoneText = (TextView)this.findViewById(R.id.textView14);
                    final TextView busZoneLabel = (TextView)this.findViewById(R.id.textView15);
                    final LinearLayout topBand = (LinearLayout)this.findViewById(R.id.linearLayout5);
                    final LinearLayout middleBand = (LinearLayout)this.findViewById(R.id.linearLayout6);
                    final LinearLayout bottomBand = (LinearLayout)this.findViewById(R.id.linearLayout7);
                    final TextView clockText = (TextView)this.findViewById(R.id.textView10);
                    final TextView timeLeftText = (TextView)this.findViewById(R.id.textView8);
                    ticketPanel.setLayoutParams(new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.35).intValue(), Double.valueOf(this.getScreenHeight() * 0.45).intValue()));
                    barcodePanel.setLayoutParams(new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.3).intValue(), Double.valueOf(this.getScreenHeight() * 0.45).intValue()));
                    monthPanel.setLayoutParams(new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.35).intValue(), Double.valueOf(this.getScreenHeight() * 0.45).intValue()));
                    topBand.setLayoutParams(new LinearLayout.LayoutParams(this.getScreenWidth(), Double.valueOf(this.getScreenHeight() * 0.27).intValue()));
                    middleBand.setLayoutParams(new LinearLayout.LayoutParams(this.getScreenWidth(), Double.valueOf(this.getScreenHeight() * 0.06).intValue()));
                    bottomBand.setLayoutParams(new LinearLayout.LayoutParams(this.getScreenWidth(), Double.valueOf(this.getScreenHeight() * 0.15).intValue()));
                    final LinearLayout.LayoutParams busZoneParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.18).intValue(), Double.valueOf(this.getScreenHeight() * 0.2).intValue());
                    busZoneParams.setMargins(this.getScreenHeight() / 40, this.getScreenHeight() / 50, this.getScreenHeight(), this.getScreenHeight() / 50);
                    busZonePanel.setLayoutParams(busZoneParams);
                    final LinearLayout.LayoutParams timeLeftParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.3).intValue(), Double.valueOf(this.getScreenHeight() * 0.05).intValue());
                    timeLeftParams.setMargins(0, 0, 0, 0);
                    timeLeftText.setLayoutParams(timeLeftParams);
                    this.setMainLayoutParams(new LinearLayout.LayoutParams(this.getScreenWidth() / 3, this.getScreenHeight() / 10));
                    final TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.78).intValue(), Double.valueOf(this.getScreenHeight() * 0.27).intValue());
                    rowLayoutParams.setMargins(0, this.getScreenHeight() / 30, 0, 0);
                    clockText.setLayoutParams(rowLayoutParams);
                    this.setRowParams(rowLayoutParams);
                    final TableRow.LayoutParams subRowLayoutParams = new TableRow.LayoutParams(this.getScreenWidth(), this.getScreenHeight() / 5);
                    subRowLayoutParams.setMargins(this.getScreenWidth() / 8, this.getScreenHeight() / 50, 0, 0);
                    this.setSubRowParams(subRowLayoutParams);
                    final GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.parseColor(jsonObject.get("COLOR_CODE").toString()), Color.parseColor("#FFFFFF"), Color.parseColor(jsonObject.get("COLOR_CODE").toString()) });
                    background.setCornerRadius(25.0f);
                    background.setGradientCenter(0.0f, 0.0f);
                    background.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    ticketPanel.setBackgroundDrawable(background);

                    // BUS_ZONE must be present or get throws; an empty value leaves the zone panel
                    // as the layout defines it.
                    if (!jsonArray.getJSONObject(0).get("BUS_ZONE").toString().equalsIgnoreCase("")) {
                        final String busZone = jsonArray.getJSONObject(0).get("BUS_ZONE").toString();
                        String zoneText;
                        // One-character zones are left-padded, so "7" shows as "07".
                        if (busZone.length() < 2) {
                            zoneText = "0" + busZone;
                        }
                        else {
                            zoneText = busZone;
                        }
                        busZoneText.setText(zoneText);
                        busZoneLabel.setText("Bus Zones");
                        busZonePanel.setVisibility(View.VISIBLE);
                    }
                    if (discountType == DiscountType.DISCOUNT_TYPE_WEEKLY) {
                        monthText.setText("WK" + TextUtil.getWeekNumber(endTime));
                        final Calendar shownDate = Calendar.getInstance();
                        shownDate.setTime(parseExpiryDate(endTime));
                        shownDate.add(Calendar.HOUR, -8);
                        shownDate.add(Calendar.MINUTE, -1);
                        yearText.setText(TextUtil.formatDate(new SimpleDateFormat("yyyyMMddHHmmss").format(shownDate.getTime()), "MM/dd/yy"));
                        expiresLabel.setVisibility(View.VISIBLE);
                        final LinearLayout.LayoutParams passDateParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        passDateParams.setMargins(70, 10, 0, 0);
                        monthText.setLayoutParams(passDateParams);
                        passDateParams.setMargins(60, 5, 0, 0);
                        expiresLabel.setLayoutParams(passDateParams);
                        passDateParams.setMargins(45, 5, 0, 0);
                        yearText.setLayoutParams(passDateParams);
                    }
                    else {
                        expiresLabel.setVisibility(View.GONE);
                        monthText.setText(jsonObject.get("VALID_MONTH").toString().toUpperCase());
                        yearText.setText(jsonObject.get("VALID_YEAR").toString());
                    }
                    monthPanel.setBackgroundDrawable(background);
                    this.barcodeBitmap = createBarcodeBitmap(jsonObject.get("BARCODEDATA").toString(), BarcodeFormat.AZTEC, 300, 300);
                    if (this.barcodeBitmap != null) {
                        final LinearLayout.LayoutParams barcodeParams = new LinearLayout.LayoutParams(Double.valueOf(this.getScreenWidth() * 0.3).intValue(), Double.valueOf(this.getScreenHeight() * 0.4).intValue());
                        barcodeImage.setImageBitmap(this.barcodeBitmap);
                        this.barcodeView.setImageBitmap(this.barcodeBitmap);
                        barcodeImage.setLayoutParams(barcodeParams);
                        barcodeImage.setOnClickListener(this.barcodeClickListener);
                    }
                }
                // Product code 2 writes the zone into the origin view and a zone label into the
                // destination view.
                if ((TariffUtils.getProductCode(ttId) == 2)) {
                    int zoneCount = 0;
                    if (jsonArray.getJSONObject(0).get("BUS_ZONE") != null) {
                        if (!jsonArray.getJSONObject(0).get("BUS_ZONE").toString().equalsIgnoreCase("")) {
                            // BUS_ZONE must be numeric here; "3" gives a zone count of 3 and
                            // origin text " 3", and the destination reads "ZONES" unless the ryder
                            // type is "Round Trip" or "One Way", which gives "ZONE RIDE".
                            zoneCount = Integer.parseInt(jsonArray.getJSONObject(0).get("BUS_ZONE").toString());
                            if (jsonArray.getJSONObject(0).get("BUS_ZONE").toString().length() > 1) {
                                originText.setText(jsonArray.getJSONObject(0).get("BUS_ZONE").toString());
                            }
                            else {
                                originText.setText(" " + jsonArray.getJSONObject(0).get("BUS_ZONE").toString());
                            }
                        }
                    }
                    if (jsonArray.getJSONObject(0).get("RYDER_TYPE") != null && (jsonArray.getJSONObject(0).get("RYDER_TYPE").toString().trim().equalsIgnoreCase("Round Trip") || jsonArray.getJSONObject(0).get("RYDER_TYPE").toString().trim().equalsIgnoreCase("One Way"))) {
                        destinationText.setText("ZONE RIDE");
                    }
                    else if (zoneCount > 1) {
                        destinationText.setText("ZONES");
                    }
                    else {
                        destinationText.setText("ZONE");
                    }
                }
                else if ((TariffUtils.getProductCode(ttId) == 1)) {
                    originText.setText(jsonArray.getJSONObject(0).get("ORIGIN_ABBREV_1").toString());
                    toText.setText("to");
                    destinationText.setText(jsonArray.getJSONObject(0).get("DESTINATION_ABBREV_1").toString());
                    String viaStations = jsonArray.getJSONObject(0).get("VIA_STATIONS").toString();
                    ViaStationHelper.showViaStations(this, viaStations);
                } else {
                    originText.setText(jsonArray.getJSONObject(0).get("ORIGIN_ABBREV_1").toString());
                    String viaStations = jsonArray.getJSONObject(0).get("VIA_STATIONS").toString();
                    ViaStationHelper.showViaStations(this, viaStations);
                    toText.setText("to");
                    destinationText.setText(jsonArray.getJSONObject(0).get("DESTINATION_ABBREV_1").toString());
                }
                // The band key is stored before the thread starts so its first tick already uses
                // the new key.
                this.setBandKey(jsonObject.get("BAND_KEY").toString());
                // A new updater starts on every successful draw; callers that redraw interrupt the
                // old one first.
                this.refreshThread = new RefreshThread(this);
                this.refreshThread.start();
                detailsButton.setOnClickListener(new DetailsClickListener(this));
            }
        }
        catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        catch (Exception ex) {
            final String stackTraceString = Log.getStackTraceString(ex);
            XeroxLogger.LogErr(logTag, "displayData: " + stackTraceString);
            // Any other exception is logged and passed on to the caller, which logs it again.
            throw ex;
        }
    }

    @Override
    public void onBackPressed() {
        // Back reports resultSuccess false with message "success" for other code to read, then
        // closes.
        resultSuccess = false;
        resultMessage = "success";
        this.finish();
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        XeroxLogger.LogDbg("NJTSelviVan", "onCreate() Enter");
        this.lastUpdateTime = null;
        this.isBusTicket = false;
        super.onCreate(bundle);
        final WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // Forces this window's brightness to the maximum while the ticket is shown.
        attributes.screenBrightness = 1.0f;
        this.getWindow().setAttributes(attributes);
        NJTSelviVan.instance = this;
        this.ticketIntent = this.getIntent();
        final Bundle extras = this.ticketIntent.getExtras();

        // getExtras must not be null: this line runs outside the try, so a missing bundle ends
        // onCreate with an exception.
        this.ticketData = extras.getString("FLASH_TICKET_DATA");

        XeroxLogger.LogDbg("NJTSelviVan", "FLASH_TICKET_DATA = " + this.ticketData);
        final String dbOpener = extras.getString("db_opener");
        try {
            final JSONObject jsonObject = new JSONObject(this.ticketData);
            final JSONArray jsonArray = jsonObject.getJSONArray("ticketsData");
            final String endTime = jsonArray.getJSONObject(0).get("ACTIVATION_END_TIME").toString();
            final String masActivationId = jsonArray.getJSONObject(0).getString("MAS_ACTIVATION_ID");
            XeroxLogger.LogDbg("NJTSelviVan", "hasTicketExpired Enter : strTimeXeroxFormat = " + endTime);
            // An end time that does not parse gives null, and compareTo then throws inside the
            // try, so onCreate only logs and the screen stays empty.
            final Date endDate = parseExpiryDate(endTime);
            final Date now = new Date();
            final int compareTo = now.compareTo(endDate);
            boolean expired = false;
            // A result below zero means the end time is still ahead; an end time equal to now
            // counts as expired.
            if (compareTo < 0) {
                XeroxLogger.LogDbg("NJTSelviVan", "compare: " + endDate + " > " + now + " : result = " + compareTo + " Valid");
                expired = false;
            }
            else {
                XeroxLogger.LogDbg("NJTSelviVan", "compare: " + endDate + " > " + now + " : result = " + compareTo + " Expired");
                expired = true;
            }
            XeroxLogger.LogDbg("NJTSelviVan", "hasTicketExpired Exit" + endTime);

            if(expired) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                NJTSelviVan.resultSuccess = false;
                NJTSelviVan.resultMessage = "Ticket is expired and cannot be used further.";
                ((NotificationManager)this.getSystemService(NOTIFICATION_SERVICE)).cancel(Integer.parseInt(masActivationId));
                this.finish();
            }
            else {
                this.expiryTime = endTime;
                // Order matters: the session tickets are read first, barcode data is added to that
                // result, and only then is the ticket drawn.
                this.displayTicket(masActivationId, this.loadBarcodeData(masActivationId, this.getActiveTicketsFromSession(masActivationId, jsonObject)), true);
                // Recorded only after a draw that did not throw, so onResume measures staleness
                // from the last real draw.
                this.lastUpdateTime = new Date();
                // The event row is built from the intent's ticket array, not from the session
                // result.
                this.updateFlashData(jsonArray);
                this.scheduleFlashService(dbOpener);
                this.refreshPending = false;
            }
        }
        catch (Exception ex) {
            final String stackTraceString = Log.getStackTraceString(ex);
            XeroxLogger.LogErr(this.logTag, "onCreate: " + stackTraceString);
        }
    }
    
    @Override
    protected void onDestroy() {
        // Marks the shared flag stopped, stops the updater and both timers, then frees the barcode
        // bitmap.
        NJTSelviVan.stopped = true;
        if (this.refreshThread != null) {
            this.refreshThread.interrupt();
        }
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
        if (this.checkTimer != null) {
            this.checkTimer.cancel();
        }
        if (this.barcodeBitmap != null) {
            this.barcodeBitmap.recycle();
        }
        super.onDestroy();
    }
   
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // The back key goes through onBackPressed before the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
    
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        XeroxLogger.LogDbg("NJTSelviVan", "onNewIntent()");
        // setIntent makes onResume's getIntent read this new data; ticketIntent still points to
        // the intent from onCreate.
        this.setIntent(intent);
        final Bundle extras = intent.getExtras();

        this.ticketData = extras.getString("FLASH_TICKET_DATA");
        // REFRESH_ALL_DATA can be absent on a non-refresh intent; it is only read in the refresh
        // branch, where a missing value throws and the catch logs it.
        final String refreshAll = extras.getString("REFRESH_ALL_DATA");
        final String dbOpener = extras.getString("db_opener");

        try {
            final JSONObject jsonObject = new JSONObject(this.ticketData);
            final JSONArray jsonArray = jsonObject.getJSONArray("ticketsData");
            this.expiryTime = jsonArray.getJSONObject(0).get("ACTIVATION_END_TIME").toString();
            final String masActivationId = jsonArray.getJSONObject(0).getString("MAS_ACTIVATION_ID");
            final String ryderType = jsonArray.getJSONObject(0).getString("RYDER_TYPE");
            // Without a pending refresh the intent is treated as a new ticket request.
            if (!this.refreshPending) {
                // A different ryder type is not redrawn here; it is announced with a
                // FLASH_TICKET_START broadcast carrying the ticket data.
                if (!ryderType.equalsIgnoreCase(this.lastRyderType)) {
                    final Intent startIntent = new Intent();
                    startIntent.putExtra("FLASH_TICKET_DATA", this.ticketData);
                    startIntent.setAction("FLASH_TICKET_START");
                    this.sendBroadcast(startIntent);
                }
                else {
                    // Same ryder type: full reload with the rider flags reset so counts and notes
                    // from the previous draw do not carry over.
                    final JSONObject ticketJson = this.loadBarcodeData(masActivationId, this.getActiveTicketsFromSession(masActivationId, jsonObject));
                    this.isBusTicket = false;
                    this.childDiscount = false;
                    this.idRequired = false;
                    this.noteText = "";
                    if (this.refreshThread != null) {
                        this.refreshThread.interrupt();
                    }
                    this.displayTicket(masActivationId, ticketJson, true);
                    this.lastUpdateTime = new Date();
                    this.updateFlashData(jsonArray);
                    this.scheduleFlashService(dbOpener);
                }
                this.lastRyderType = jsonArray.getJSONObject(0).getString("RYDER_TYPE");
            }
            else {
                JSONObject ticketJson;
                // "Y" re-reads the active tickets and barcode data; any other value only re-reads
                // the colour code and band key.
                if (refreshAll.equalsIgnoreCase("Y")) {
                    ticketJson = this.loadBarcodeData(masActivationId, this.getActiveTicketsFromSession(masActivationId, jsonObject));
                }
                else {
                    ticketJson = this.fetchColorCodeAndBand(masActivationId, jsonObject);
                }
                // A refresh redraws only when something changed, and keeps the current views by
                // passing false.
                if (this.barcodeChanged || this.colorChanged) {
                    if (this.refreshThread != null) {
                        this.refreshThread.interrupt();
                    }
                    this.displayTicket(masActivationId, ticketJson, false);
                    this.lastUpdateTime = new Date();
                }
            }
            // Not reached when an exception is thrown above, so refreshPending stays true and the
            // next intent also takes the refresh branch.
            this.refreshPending = false;
        }
        catch (Exception ex) {
            final String stackTraceString = Log.getStackTraceString(ex);
            XeroxLogger.LogErr(this.logTag, "onCreate: " + stackTraceString);
        }
    }
    
    @Override
    public void onPause() {
        XeroxLogger.LogDbg("NJTSelviVan", "onPause()");
        // While stopped, any RefreshTask that fires is ignored.
        NJTSelviVan.stopped = true;
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.timerCount = 1;
        }
        // Paired with the register call in onResume; screen on and off events are not received
        // while paused.
        this.unregisterReceiver(this.sessionReceiver);
        super.onPause();
    }
    
    @Override
    public void onResume() {
        XeroxLogger.LogDbg("NJTSelviVan", "onResume()");
        try {
            // Registered first so screen events are caught even if the reload below throws.
            this.registerReceiver(this.sessionReceiver, screenFilter);
            long time;
            // Before the first draw the age counts as 0, so no reload happens.
            if (this.lastUpdateTime == null) {
                time = 0L;
            }
            else {
                time = new Date().getTime() - this.lastUpdateTime.getTime();
            }
            this.ticketData = this.getIntent().getExtras().getString("FLASH_TICKET_DATA");
            final JSONObject jsonObject = new JSONObject(this.ticketData);
            // Reloads only when the last draw is older than staleThreshold: resuming 90 s after a
            // draw gives 90,000 > 60,000 and redraws, 30 s after does not.
            if (time > this.staleThreshold) {
                this.isBusTicket = false;
                if (this.refreshThread != null) {
                    this.refreshThread.interrupt();
                }
                // Uses the activation id saved by the last draw together with the current intent's
                // ticket data.
                this.displayTicket(this.activationId, this.loadBarcodeData(this.activationId, this.getActiveTicketsFromSession(this.activationId, jsonObject)), true);
                this.lastUpdateTime = new Date();
            }
        }
        catch (Exception ex) {
            final String stackTraceString = Log.getStackTraceString(ex);
            XeroxLogger.LogErr(this.logTag, "onResume: " + stackTraceString);
        }
        // FLASH_STARTED is broadcast on every resume, even when the reload above failed.
        final Intent intent = new Intent();
        intent.setAction("FLASH_STARTED");
        this.sendBroadcast(intent);
        super.onResume();
        // A new timer per resume; onPause cancels it, so the task fires only if the screen stays
        // resumed for a full staleThreshold.
        this.refreshTimer = new Timer();
        final TimerTask task = new ResumeTask(this);
        this.refreshTimer.schedule(task, this.staleThreshold);
    }

    public static boolean isDataMissing() {
        return NJTSelviVan.dataMissing;
    }

    public static void clearDataMissing() {
        NJTSelviVan.dataMissing = false;
    }

    /**
     * Marks the screen stopped and broadcasts SECURITY_DATA_MISSING. It then cancels the
     * notification whose id is masActivationId parsed as an int, so a non-numeric id throws before finish, and
     * closes.
     */
    private void handleMissingSecurityData(final String masActivationId) {
        // Stopped is set first so pending refresh tasks do nothing while the screen closes.
        NJTSelviVan.stopped = true;
        final Intent intent = new Intent();
        intent.setAction("SECURITY_DATA_MISSING");
        this.sendBroadcast(intent);
        ((NotificationManager)this.getSystemService(NOTIFICATION_SERVICE)).cancel(Integer.parseInt(masActivationId));
        this.finish();
    }

    /**
     * Screen off marks the ticket stopped; when the screen comes back on the whole ticket is
     * reloaded.
     */
    static class SessionReceiver extends BroadcastReceiver {
        final NJTSelviVan ticket;

        SessionReceiver(final NJTSelviVan ticket) {
            this.ticket = ticket;
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Screen off only marks the screen stopped; nothing is redrawn.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                NJTSelviVan.stopped = true;
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) && NJTSelviVan.stopped) {
                NJTSelviVan.stopped = false;
                refreshAllData(this.ticket);
            }
        }
    }

    /**
     * Shows the barcode enlarged to the 45 mm square; tapping the enlarged barcode closes it.
     */
    static class BarcodeClickListener implements View.OnClickListener {
        final NJTSelviVan ticket;

        BarcodeClickListener(final NJTSelviVan ticket) {
            this.ticket = ticket;
        }

        @Override
        public void onClick(final View view) {
            // The 45 mm size is recomputed on each tap from the current display metrics.
            this.ticket.barcodeView.setLayoutParams(getExpandedBarcodeLayoutParams(this.ticket));
            this.ticket.barcodeView.setVisibility(View.VISIBLE);
            // The enlarged image gets its own click listener, so tapping it hides it again.
            this.ticket.barcodeView.setOnClickListener(this.ticket.ticketClickListener);
        }
    }

    /**
     * The same enlarged barcode for the portrait ticket layouts.
     */
    static class FlashClickListener extends BarcodeClickListener {
        FlashClickListener(final NJTSelviVan ticket) {
            super(ticket);
        }
    }

    /**
     * Closes the enlarged barcode and shows the ticket again.
     */
    static class TicketClickListener implements View.OnClickListener {
        final NJTSelviVan ticket;

        TicketClickListener(final NJTSelviVan ticket) {
            this.ticket = ticket;
        }

        @Override
        public void onClick(final View view) {
            // Only hides the enlarged view; the ticket views underneath were never removed.
            this.ticket.barcodeView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the rider note (ID required, child ages) when there is one.
     */
    static class ExtraClickListener implements View.OnClickListener {
        final NJTSelviVan ticket;

        ExtraClickListener(final NJTSelviVan ticket) {
            this.ticket = ticket;
        }

        @Override
        public void onClick(final View view) {
            // An empty note shows nothing.
            if (this.ticket.getNoteText().length() > 0) {
                Toast.makeText(this.ticket, this.ticket.getNoteText(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows how long the ticket stays valid.
     */
    static class DetailsClickListener implements View.OnClickListener {
        final NJTSelviVan ticket;

        DetailsClickListener(final NJTSelviVan ticket) {
            this.ticket = ticket;
        }

        @Override
        public void onClick(final View view) {
            // The text comes from formatTimeRemaining, so an unparsable expiry shows only "Expires
            // in : ".
            Toast.makeText(this.ticket, formatTimeRemaining(this.ticket.getExpiryTime()), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs once, checkInterval after a draw, and reloads the whole ticket.
     */
    static class RefreshTask extends TimerTask {
        final NJTSelviVan ticket;

        RefreshTask(final NJTSelviVan ticket) {
            this.ticket = ticket;
        }

        @Override
        public void run() {
            // Runs on the timer thread; a stopped screen skips the reload instead of restarting
            // the activity.
            if (!NJTSelviVan.stopped) {
                refreshAllData(this.ticket);
            }
        }
    }

    /**
     * Runs staleThreshold after onResume and re-reads the colour code and band key through
     * onNewIntent.
     */
    static class ResumeTask extends TimerTask {
        final NJTSelviVan ticket;

        ResumeTask(final NJTSelviVan ticket) {
            this.ticket = ticket;
        }

        @Override
        public void run() {
            // The current ticketData is copied into the intent so the restart carries the data
            // shown now.
            this.ticket.ticketIntent.putExtra("FLASH_TICKET_DATA", this.ticket.ticketData);
            this.ticket.ticketIntent.putExtra("REFRESH_ALL_DATA", "N");
            // Must run before startActivity so onNewIntent takes the refresh branch with the "N"
            // value.
            setRefreshPending(this.ticket, true);
            this.ticket.startActivity(this.ticket.ticketIntent);
        }
    }

    /**
     * Once a second until interrupted: the clock, the time left and the three colour bands,
     * HMAC-SHA256 of the date stamp keyed by the band key. Closes the screen when the ticket
     * expires.
     */
    static class RefreshThread extends Thread {
        final NJTSelviVan ticket;

        RefreshThread(final NJTSelviVan ticket) {
            this.ticket = ticket;
        }

        @Override
        public void run() {
            // The interrupt flag is checked before each tick, and an interrupt during sleep ends
            // the thread.
            while (!isInterrupted()) {
                // View work is posted to the main thread; this thread only paces the updates.
                this.ticket.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final TextView clockText = (TextView) RefreshThread.this.ticket.findViewById(R.id.textView10);
                            if (clockText != null) {
                                clockText.setText(formatClockAndDate());
                            }
                            final TextView expiryText = (TextView) RefreshThread.this.ticket.findViewById(R.id.textView8);
                            if (expiryText != null) {
                                expiryText.setText(formatTimeRemaining(RefreshThread.this.ticket.getExpiryTime()));
                            }
                            // The first 18 of the 64 hex digits give the three colours. Digits
                            // starting "1A2B3C4D5E6F708192" give #1A2B3C, #4D5E6F and #708192, all
                            // opaque because six-digit colours have no alpha.
                            final String bands = toHex(hmacSha256(getDateStamp(), RefreshThread.this.ticket.getBandKey()));
                            final int[] bandIds = { R.id.linearLayout5, R.id.linearLayout6, R.id.linearLayout7 };
                            for (int i = 0; i < bandIds.length; ++i) {
                                final View band = RefreshThread.this.ticket.findViewById(bandIds[i]);
                                if (band != null) {
                                    band.setBackgroundColor(Color.parseColor("#" + bands.substring(6 * i, 6 * i + 6)));
                                }
                            }
                            // Once the expiry passes, finish leads to onDestroy, which interrupts
                            // this thread.
                            if (new Date().compareTo(parseExpiryDate(RefreshThread.this.ticket.getExpiryTime())) > 0) {
                                RefreshThread.this.ticket.finish();
                            }
                        } catch (Exception ex) {
                            // A failed tick is logged and the loop goes on; the next tick tries
                            // again a second later.
                            XeroxLogger.LogErr("NJTSelviVan", "RefreshThread: " + ex.getMessage());
                        }
                    }
                });
                try {
                    // About one update per second; the posted Runnable may run later if the main
                    // thread is busy.
                    Thread.sleep(1000L);
                } catch (InterruptedException ex) {
                    return;
                }
            }
        }
    }

    static {
        // Static defaults for the shared flags and messages.
        NJTSelviVan.resultMessage = "";
        NJTSelviVan.instance = null;
        NJTSelviVan.stopped = false;
        (NJTSelviVan.screenFilter = new IntentFilter()).addAction(Intent.ACTION_SCREEN_OFF);
        NJTSelviVan.screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        NJTSelviVan.enabled = true;
        NJTSelviVan.dataMissing = false;
        NJTSelviVan.sharedIntent = null;
    }
}
