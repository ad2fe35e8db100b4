/*
 * Shows one notification whose fields arrive as intent extras. onCreate maps the CATEGORY code,
 * picks one of three layouts, and sets Roboto Bold on the text views under the root. It then wires
 * the back label and calls handleIntent, which fills the views, marks the notification viewed in
 * the NOTIFICATIONS table and refreshes the count. onNewIntent calls handleIntent again without
 * calling setContentView, so later intents paint into the layout that the first intent chose. An
 * ExpiryTimerThread started in onCreate runs alongside the screen and is interrupted in onDestroy.
 */
package com.ixveno.njtapp.Activity.MyTix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.DeviceEnvParameters;
import app.db.action.ActionHandlerFactory;
import app.helpers.CommonUtils;
import app.rail.payment.ExpiryTimerThread;
import app.rail.payment.NotificationCountTask;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.DBModule.DBAdapters.SessionManagerDBAdapter;
import com.ixveno.njtapp.R;

public class NotificationActivity extends Activity {

    /**
     * Null until onCreate starts the timer thread; onDestroy uses it to interrupt that thread.
     */
    public Thread updateThread = null;

    /**
     * Each handleIntent call overwrites these fields from the extras.
     */
    public String subject;
    public String body;
    public String color;
    public String bandKey;
    public String scheduled;
    public String expiry;
    public String category;

    /**
     * The id must name a LinearLayout, or the cast throws ClassCastException.
     */
    public void applyLayoutTypeface(int resId) {
        applyTypeface((LinearLayout) findViewById(resId));
    }

    /**
     * Walks the tree depth first and sets the bold font on every TextView it reaches, including
     * subclasses such as Button. It loads the asset again for each view.
     */
    public TextView applyTypeface(ViewGroup v) {
        TextView tv = null;
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
            } else if (child instanceof ViewGroup) {
                // recursive call
                tv = applyTypeface((ViewGroup) child);
                if (null != tv) {
                    return tv;
                }
            }
        }
        return tv;
    }

    /**
     * INVISIBLE hides the band but keeps its space. Any exception, such as a missing view, is
     * logged and swallowed.
     */
    public void toggleColorBand() {
        XeroxLogger.FunctionEnter();
        try{
            LinearLayout tmpView = (LinearLayout) findViewById(R.id.llHorizontalNotifColorBand);
            if(View.VISIBLE == tmpView.getVisibility()){
                tmpView.setVisibility(View.INVISIBLE);
            }else{
                tmpView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            CommonUtils.logDebugMessage(e, CommonUtils.newBuilder("toggleColorBand: Exception "), "NotificationActivity");
        }
        XeroxLogger.FunctionExit();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        XeroxLogger.FunctionEnter();
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle options = intent.getExtras();

        // The intent must carry extras with CATEGORY. A null bundle or a null category throws here
        // or in mapCategory.
        category = options.getString("CATEGORY");
        category = mapCategory(category);

        // "M" uses the MyTix layout. "A" uses the general layout, and any other value, including
        // "T" and unmapped codes, uses the travel layout. The general and travel layouts share the
        // rootLayoutGeneral id.
        if (category.compareTo("M") == 0) {
            setContentView(R.layout.activity_notification);

            applyLayoutTypeface(R.id.rootLayoutMyTix);
        } else {
            setContentView(category.compareTo("A") == 0 ? R.layout.activity_notification_general
                    : R.layout.activity_notification_travel);

            applyLayoutTypeface(R.id.rootLayoutGeneral);
        }

        // The back button closes the activity.
        TextView btnBackImgText;
        // tvNotifBack must exist in all three layouts.
        btnBackImgText = (TextView) findViewById(R.id.tvNotifBack);
        btnBackImgText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vg) {
                finish();
            }
        });

        // Must follow setContentView, because handleIntent looks up views by id.
        handleIntent(intent);

        // The timer gets this activity, and onDestroy stops it with an interrupt.
        updateThread = new ExpiryTimerThread(this);
        updateThread.start();

        XeroxLogger.FunctionExit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onDestroy() {
        finish();

        super.onDestroy();
        // Stop the background thread.
        if (updateThread != null) {
            updateThread.interrupt();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        XeroxLogger.FunctionEnter();
        super.onNewIntent(intent);

        handleIntent(intent);
        XeroxLogger.FunctionExit();
    }

    public void handleIntent(Intent intent) {
        XeroxLogger.FunctionEnter();
        Bundle options = intent.getExtras();

        subject = options.getString("SUBJECT");
        body = options.getString("BODY");
        color = options.getString("COLOR");
        bandKey = options.getString("BAND_KEY");
        scheduled = options.getString("SCHEDULED");
        expiry = options.getString("EXPIRY");
        category = options.getString("CATEGORY");
        // Mapped again, so a new intent can change which branches below run, even though the
        // layout stays the one onCreate picked.
        category = mapCategory(category);

        // Update the notification status to "VIEWED".
        if (options.containsKey("NOTIFICATION_ID")) {
            String notificationId = options.getString("NOTIFICATION_ID");
            try {
                XeroxLogger.LogDbg("Notification", "updateNotificationViewStatus Enter");

                Object[] args = new Object[3];
                args[0] = this;
                // The handler for the class registered as "db_session" gets the activity in slot 0
                // and the device id in slots 1 and 2.
                args[2] = args[1] = DeviceEnvParameters.getDeviceId(this);
                SessionManagerDBAdapter db = (SessionManagerDBAdapter) ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"),
                        args);

                // Escape quotes so the id cannot alter the statement.
                String safeId = notificationId == null ? null : notificationId.replace("'", "''");
                // For example, the id a'b becomes 'a''b'. A null id passes through %s as the text
                // null.
                String updateNotification = String.format("update NOTIFICATIONS set VIEWED = 'Y' where NOTIFICATION_ID = '%s'", safeId);
                db.executeSql(updateNotification);

                // The Thread is used only as a Runnable. Its run() calls NotificationCountTask on
                // the UI thread, and no new thread starts.
                this.runOnUiThread(new Thread(
                        new NotificationCountTask(this)));

            } catch (Exception ex) {
                // A failed update or count refresh is only logged, and the views below are still
                // filled.
                XeroxLogger.LogDbg("Notification", "updateNotificationViewStatus Exception: " + ex.toString());
            }
        }

        // The COLOR must parse with Color.parseColor. This block has no try, so a bad or null
        // value throws out of handleIntent.
        if (category.compareTo("M") == 0) {
            XeroxLogger.FunctionEnter(color);
            LinearLayout llTopRoundedRect = (LinearLayout) findViewById(R.id.llTopRoundedRect);
            // The background must be a GradientDrawable. setColors builds a color, white, color
            // gradient across it.
            GradientDrawable gdTopRoundedRect = (GradientDrawable) llTopRoundedRect.getBackground();
            int topRoundRectColorArry[] = {
                    Color.parseColor(color),
                    Color.parseColor("#FFFFFF"),
                    Color.parseColor(color)
            };
            gdTopRoundedRect.setColors(topRoundRectColorArry);
            XeroxLogger.FunctionExit();
        } else if (category.compareTo("A") == 0) {
            TextView tvNotifBody = (TextView) findViewById(R.id.tvNotifBody);
            tvNotifBody.setMovementMethod(new ScrollingMovementMethod());

            XeroxLogger.FunctionEnter("Acme Rail Service Advisory");
            TextView tvRoundedRectText = (TextView) findViewById(R.id.tvRoundedRectText);
            tvRoundedRectText.setText("Acme Rail Service Advisory");
            XeroxLogger.FunctionExit();

            XeroxLogger.FunctionEnter(color);
            LinearLayout llTopRoundedRect = (LinearLayout) findViewById(R.id.llTopRoundedRect);
            GradientDrawable gdTopRoundedRect = (GradientDrawable) llTopRoundedRect.getBackground();
            gdTopRoundedRect.setColor(Color.parseColor(color));
            XeroxLogger.FunctionExit();
        } else if (category.compareTo("T") == 0) {
            // Travel notifications are styled further below.
        }

        // Title and body are set for every category; the travel branch below overwrites both.
        XeroxLogger.FunctionEnter(subject);
        TextView tvNotifTitleText = (TextView) findViewById(R.id.tvNotifTitleText);
        tvNotifTitleText.setText(subject);
        XeroxLogger.FunctionExit();

        XeroxLogger.FunctionEnter(body);
        TextView tvNotifBody = (TextView) findViewById(R.id.tvNotifBody);
        tvNotifBody.setText(body);
        XeroxLogger.FunctionExit();

        XeroxLogger.FunctionEnter(scheduled);
        // Two lines: a 12-hour time with AM/PM, then weekday, short month, day and year, both
        // parsed from scheduled by AppHelper.
        String notificationScheduledDate = AppHelper.formatDateWithPattern(scheduled, "hh:mm:ss aaa");
        notificationScheduledDate += "\n";
        notificationScheduledDate += AppHelper.formatDateWithPattern(scheduled, "EEEE, MMM d, yyyy");
        TextView tvNotifScheduledTime = (TextView) findViewById(R.id.tvNotifScheduledTime);
        tvNotifScheduledTime.setText(notificationScheduledDate);
        XeroxLogger.FunctionExit();

        XeroxLogger.FunctionEnter(bandKey);
        ImageView imageview1 = (ImageView) findViewById(R.id.colorBand1);
        ImageView imageview2 = (ImageView) findViewById(R.id.colorBand2);
        ImageView imageview3 = (ImageView) findViewById(R.id.colorBand3);
        // The three band colors come from an HMAC-SHA256 over the current compact date and
        // bandKey. So they change whenever getCurrentDateCompact's value changes. For example, hex
        // starting 1a2b3c4d5e6f708192 gives #1a2b3c, #4d5e6f and #708192. Any failure, such as too
        // short a hex string, is logged, and the bands keep their previous colors.
        try {
            String dateCompact = AppHelper.getCurrentDateCompact();
            byte[] outBytes = AppHelper.hmacSha256(dateCompact, bandKey);
            String hmacSha256Hex = AppHelper.bytesToHex(outBytes);
            String rrggbb1 = hmacSha256Hex.substring(0, 6);
            String rrggbb2 = hmacSha256Hex.substring(6, 12);
            String rrggbb3 = hmacSha256Hex.substring(12, 18);
            imageview1.setBackgroundColor(Color.parseColor("#" + rrggbb1));
            imageview2.setBackgroundColor(Color.parseColor("#" + rrggbb2));
            imageview3.setBackgroundColor(Color.parseColor("#" + rrggbb3));
        } catch (Exception e) {
            CommonUtils.logDebugMessage(e, CommonUtils.newBuilder("updateColorBand: Exception "), "NotificationActivity");
        }
        XeroxLogger.FunctionExit();

        if (category.compareTo("T") == 0) {
            // Despite its name, this second line is built from scheduled, not expiry: a newline,
            // the long date, then the time.
            String expireDateTime = CommonUtils.newBuilder("\n ")
                    .append(AppHelper.formatDateWithPattern(scheduled, "EEEE, MMM d, yyyy")).toString();
            expireDateTime = CommonUtils.concatPair(expireDateTime, " ")
                    .append(AppHelper.formatDateWithPattern(scheduled, "hh:mm:ss aaa")).toString();

            String txtAll = CommonUtils.appendPair(new StringBuilder(), subject, expireDateTime);

            // indexOf finds the first match, so a subject that contains the date text would shift
            // endRelSize.
            int startRelSize = txtAll.indexOf(subject);
            int endRelSize = txtAll.indexOf(expireDateTime);

            SpannableString sb = new SpannableString(txtAll);
            // The 1.1 span covers the whole text. The 0.6 span sits inside it and the two
            // multiply, so the date line renders at 0.66 of the base size.
            sb.setSpan(new RelativeSizeSpan((float) 1.1), startRelSize, txtAll.length(), 0); // set size
            sb.setSpan(new RelativeSizeSpan((float) 0.6), endRelSize, endRelSize + expireDateTime.length(), 0); // set size

            TextView tvRoundedRectText = (TextView) findViewById(R.id.tvRoundedRectText);
            tvRoundedRectText.setAllCaps(false);
            tvRoundedRectText.setText(sb, TextView.BufferType.SPANNABLE);

            XeroxLogger.FunctionEnter("");
            tvNotifTitleText = (TextView) findViewById(R.id.tvNotifTitleText);
            // The subject now lives in the heading, so the separate title is blanked.
            tvNotifTitleText.setText("");
            XeroxLogger.FunctionExit();

            LinearLayout llTopRoundedRect = (LinearLayout) findViewById(R.id.llTopRoundedRect);

            tvNotifBody = (TextView) findViewById(R.id.tvNotifBody);
            tvNotifBody.setMovementMethod(new ScrollingMovementMethod());
            // For travel notifications the body is read as HTML and replaces the plain text set
            // earlier. This flag needs API 24 or later.
            tvNotifBody.setText(Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY));
        }

        XeroxLogger.FunctionExit();
    }

    /**
     * Maps "1", "2" and "3" to "M", "A" and "T". Any other value, including an already mapped
     * letter, comes back unchanged, and a null input throws.
     */
    public final String mapCategory(String category) {
        if (category.equalsIgnoreCase("1")) {
            category = "M";
        } else if (category.equalsIgnoreCase("2")) {
            category = "A";
        } else if (category.equalsIgnoreCase("3")) {
            category = "T";
        }
        return category;
    }
}
