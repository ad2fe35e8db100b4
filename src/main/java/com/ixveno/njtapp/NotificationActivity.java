/*
 * Shows one pushed message full screen: a gradient header, subject, body, scheduled time and a
 * three-color band. createIntent packs the message fields into intent extras. onCreate and
 * onNewIntent both pass their intent to loadNotification, which fills every view from those
 * extras. The static instance and visible fields let other code reach the current screen. onCreate
 * starts a ColorBandRefresher thread that onDestroy interrupts, and toggleColorBand flips the band
 * between visible and invisible.
 */
package com.ixveno.njtapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymelia.XeroxLogger;
import com.cymelia.TextUtil;

/**
 * UI activity for Notification
 */
public class NotificationActivity extends Activity {

    /**
     * singleton instance of that activity
     */
    public static NotificationActivity instance = null;
    /**
     * A new refresher is started for each created activity, and onDestroy interrupts it.
     */
    Thread refreshThread = null;
    /**
     * indicates whether the activity is visible or not
     */
    public static boolean visible = false;
    private String subject;
    private String body;
    private String color;
    private String scheduled;
    private String bandKey;
    String expiry;

    /**
     * Construct intent for launching the notification activity
     *
     * @param context
     * @param subject
     * @param body
     * @param color
     * @return
     */
    public static Intent createIntent(Context context, String notificationId, String tag,
                                      String subject, String body, String color, String bandKey,
                                      String category, String scheduled, String expiry) {

        XeroxLogger.FunctionEnter(color);

        // SINGLE_TOP with CLEAR_TOP reuses an open NotificationActivity and hands it the new
        // intent through onNewIntent instead of stacking another screen. setFlags must run before
        // addFlags, or CLEAR_TOP would be wiped.
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("NOTIFICATION_ID", notificationId);

        // The tag parameter is stored under the PRIORITY key.
        intent.putExtra("PRIORITY", tag);

        intent.putExtra("SUBJECT", subject);

        intent.putExtra("BODY", body);

        intent.putExtra("COLOR", color);

        intent.putExtra("BAND_KEY", bandKey);

        intent.putExtra("CATEGORY", category);

        intent.putExtra("SCHEDULED", scheduled);

        intent.putExtra("EXPIRY", expiry);
        XeroxLogger.FunctionExit();

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        XeroxLogger.FunctionEnter();

        super.onCreate(savedInstanceState);
        // The static field always holds the most recently created instance. It is reset in
        // onDestroy when that instance is destroyed.
        instance = this;
        // The layout must be set before any findViewById call here or in loadNotification, or the
        // lookups return null.
        setContentView(R.layout.activity_notification);

        Intent intent = getIntent();
        TextView tvNotifBack =
                (TextView) NotificationActivity.this
                        .findViewById(R.id.tvNotifBack);

        tvNotifBack.setOnClickListener(new BackClickListener(this));

        // The launching intent must carry the extras that createIntent adds, because
        // loadNotification reads them without a null check on the bundle.
        loadNotification(intent);

        refreshThread = new ColorBandRefresher(this);
        refreshThread.start();

        XeroxLogger.FunctionExit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onDestroy() {
        finish();
        super.onDestroy();
        if (refreshThread != null) {
            refreshThread.interrupt();
        }
        // A newer NotificationActivity may already have replaced instance, so the static state is
        // cleared only if it still points here. This keeps the newer screen reachable and marked
        // visible.
        if (instance == this) {
            instance = null;
            visible = false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        XeroxLogger.FunctionEnter();
        // notification has been clicked while the notification
        // activity is open
        // just reinitialize this activity
        super.onNewIntent(intent);

        // The same views are refilled from the new extras; the refresher thread from onCreate
        // keeps running and is not restarted.
        loadNotification(intent);
        XeroxLogger.FunctionExit();

    }

    private void loadNotification(Intent intent) {

        XeroxLogger.FunctionEnter();

        visible = true;

        // Each field is reread from the extras, so a key absent from this intent leaves its field
        // null.
        Bundle b = intent.getExtras();

        subject = b.getString("SUBJECT");

        body = b.getString("BODY");

        color = b.getString("COLOR");

        bandKey = b.getString("BAND_KEY");

        scheduled = b.getString("SCHEDULED");

        expiry = b.getString("EXPIRY");

        // update color background
        {

            XeroxLogger.FunctionEnter(color);
            LinearLayout llBluePanel =
                    (LinearLayout) NotificationActivity.this
                            .findViewById(R.id.llTopRoundedRect);

            // COLOR must be a value Color.parseColor accepts. For example, "#0055AA" gives a
            // gradient of #0055AA, white, then #0055AA again. This block has no try, so a bad
            // value stops the rest of the loading.
            int[] colors = new int[]{Color.parseColor(color),
                    Color.parseColor("#FFFFFF"), Color.parseColor(color)};

            // Use GradientDrawable.setColors() if running API 16 or
            // higher
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                // The layout's background must be a GradientDrawable for this cast. Recoloring it
                // in place keeps its shape and corners.
                GradientDrawable gd = (GradientDrawable) llBluePanel
                        .getBackground();

                gd.setColors(colors);

            }
            // otherwise build a new gradient drawable
            else {

                GradientDrawable gd;

                // Below API 16 GradientDrawable has no setColors, so a new top-to-bottom linear
                // gradient with 25-pixel corners replaces the background.
                gd = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM, colors);

                gd.setCornerRadius(25.0f);
                gd.setGradientCenter(0.0f, 0.0f);
                gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);

                // Update the drawable.
                llBluePanel.setBackgroundDrawable(gd);

            }

            XeroxLogger.FunctionExit();
        }

        // update subject
        {

            XeroxLogger.FunctionEnter(subject);

            TextView tvNotifTitleText = (TextView) NotificationActivity.this
                    .findViewById(R.id.tvNotifTitleText);

            tvNotifTitleText.setText(subject);
            XeroxLogger.FunctionExit();
        }

        // update body
        {

            XeroxLogger.FunctionEnter(body);
            TextView tvNotifBody = (TextView) NotificationActivity.this
                    .findViewById(R.id.tvNotifBody);

            tvNotifBody.setText(body);
            XeroxLogger.FunctionExit();
        }

        // update scheduled
        {

            XeroxLogger.FunctionEnter(scheduled);
            // The same scheduled value is formatted twice, as a 12-hour time with seconds and as a
            // weekday-and-date line, and shown on two lines.
            String ts1 = TextUtil.formatDate(scheduled, "hh:mm:ss aaa");
            String ts2 = TextUtil.formatDate(scheduled, "EEEE, MMM d, yyyy");
            String ts = ts1 + "\n" + ts2;
            TextView tvNotifScheduledTime =
                    (TextView) NotificationActivity.this
                            .findViewById(R.id.tvNotifScheduledTime);
            tvNotifScheduledTime.setText(ts);
            XeroxLogger.FunctionExit();
        }

        // update colorband
        {

            XeroxLogger.FunctionEnter(bandKey);
            ImageView c1 = (ImageView) NotificationActivity.this
                    .findViewById(R.id.colorBand1);

            ImageView c2 = (ImageView) NotificationActivity.this
                    .findViewById(R.id.colorBand2);

            ImageView c3 = (ImageView) NotificationActivity.this
                    .findViewById(R.id.colorBand3);

            try {

                String key = TextUtil.getSecretKey();
                String text = bandKey;
                // the band key yields three 6-digit hex colors
                String result = TextUtil.toHexString(TextUtil.decrypt(key, text));
                String clr;
                // result needs at least 18 hex digits. Digits 0-5, 6-11 and 12-17 become the
                // colors, and any further digits are ignored. For example, "ff000000ff000000ff"
                // gives #ff0000, #00ff00 and #0000ff.
                clr = result.substring(0, 6);
                String color1 = "#" + clr;

                clr = result.substring(6, 12);
                String color2 = "#" + clr;

                clr = result.substring(12, 18);
                String color3 = "#" + clr;

                c1.setBackgroundColor(Color.parseColor(color1));
                c2.setBackgroundColor(Color.parseColor(color2));
                c3.setBackgroundColor(Color.parseColor(color3));
            } catch (Exception ex) {
                // The exception goes to LogDbg and is not rethrown, so a short result or failed
                // decryption leaves the band unchanged while the subject, body and time already
                // filled stay on screen.
                XeroxLogger.LogDbg(
                         "NotificationActivity",
                         "updateColorBand: Exception "
                                + ex.getMessage());
            }

            XeroxLogger.FunctionExit();

        } // end of update colorband
        XeroxLogger.FunctionExit();
    }

    /**
     * Each call swaps the band between VISIBLE and INVISIBLE; a GONE band becomes VISIBLE.
     * INVISIBLE keeps the band's layout space so the screen does not shift. It touches views, so
     * it must run on the UI thread.
     */
    final void toggleColorBand() {

        XeroxLogger.FunctionEnter();

        try {
            LinearLayout llColorBand = (LinearLayout) NotificationActivity.this
                    .findViewById(R.id.llHorizontalNotifColorBand);

            if (llColorBand.getVisibility() == View.VISIBLE) {
                llColorBand.setVisibility(View.INVISIBLE);
            } else {
                llColorBand.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {
            XeroxLogger.LogDbg(
                    "NotificationActivity",
                    "toggleColorBand: Exception " + ex.getMessage());
        }

        XeroxLogger.FunctionExit();
    }

}
