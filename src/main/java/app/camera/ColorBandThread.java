/*
 * Runs the ID screen's live elements from a background thread and does all view work by posting
 * runnables to the activity's UI thread. First it posts one task that colors three bands from a
 * hex string derived from the current date and getCorrectColorBand. Then, every 500 ms, it posts a
 * task that refreshes the clock on every other tick, draws any barcode flagged by
 * BarcodeRefreshTask, and toggles band visibility. blinkHidden and showDetails are only read and
 * written inside those posted runnables.
 */
package app.camera;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;

import java.util.Objects;

public class ColorBandThread extends Thread {
    public final EmployeeIdentificationFragment fragment;
    public boolean blinkHidden = false;
    public boolean showDetails = true;

    public ColorBandThread(EmployeeIdentificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Activity activity;

        // When the fragment is detached it has no activity, so the shared AppHelper.activity is
        // used for posting instead.
        if (this.fragment.getActivity() == null) {
            activity = AppHelper.activity;
        } else {
            activity = this.fragment.getActivity();
        }


        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EmployeeIdentificationFragment employeeIdentificationFragment = fragment;
                int initialCount = EmployeeIdentificationFragment.INITIAL_COUNT;
                Objects.requireNonNull(employeeIdentificationFragment);
                try {
                    String colorBand = employeeIdentificationFragment.getCorrectColorBand();
                    // This hex string is the source for all three band colors. It depends on the
                    // compact current date, so the colors change with the day as well as with the
                    // band.
                    String bandHex = AppHelper.bytesToHex(AppHelper.hmacSha256(AppHelper.getCurrentDateCompact(), colorBand));
                    // Each band takes six consecutive hex characters as an RRGGBB color (0-5,
                    // 6-11, 12-17), so the string must be at least 18 characters long. A short or
                    // invalid string throws inside this try, and the exception is logged.
                    employeeIdentificationFragment.binding.colorBand1.setBackgroundColor(Color.parseColor("#" + bandHex.substring(0, 6)));
                    employeeIdentificationFragment.binding.colorBand2.setBackgroundColor(Color.parseColor("#" + bandHex.substring(6, 12)));
                    employeeIdentificationFragment.binding.colorBand3.setBackgroundColor(Color.parseColor("#" + bandHex.substring(12, 18)));
                } catch (Exception e) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Exception :: refreshColorBandData :: ");
                    CommonUtils.logErrorMessage(e, sb, "EmployeeIdentificationFragment");
                }
            }
        });

        try {
            // Each iteration sleeps 500 ms and then posts a single UI update. Runnables that were
            // already posted can still run after the loop exits.
            while (!isInterrupted()) {
                Thread.sleep(500);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // showDetails flips on every tick, so the time and date are rewritten once
                        // every second (two ticks).
                        if (showDetails) {
                            fragment.binding.currentTimeText.setText(AppHelper.getCurrentTime12hWithSeconds());
                            fragment.binding.fullDateText.setText(AppHelper.getTodayLongDate());
                        }
                        showDetails = !showDetails;


                        // BarcodeRefreshTask sets this flag on the Timer's thread. It is checked
                        // on every tick, so the redraw happens within about 500 ms, and the flag
                        // is cleared only after drawing.
                        if (fragment.barcodeRefreshPending) {
                            fragment.displayBarcode(fragment.binding.barcodeImage);
                            fragment.barcodeRefreshPending = false;
                        }


                        // Visibility alternates on each tick: 500 ms shown, then 500 ms hidden.
                        // INVISIBLE keeps the bands' layout space, so nearby views do not shift.
                        if (blinkHidden) {
                            fragment.binding.colorBand1.setVisibility(View.INVISIBLE);
                            fragment.binding.colorBand2.setVisibility(View.INVISIBLE);
                            fragment.binding.colorBand3.setVisibility(View.INVISIBLE);
                        } else {
                            fragment.binding.colorBand1.setVisibility(View.VISIBLE);
                            fragment.binding.colorBand2.setVisibility(View.VISIBLE);
                            fragment.binding.colorBand3.setVisibility(View.VISIBLE);
                        }
                        blinkHidden = !blinkHidden;
                    }
                });
            }
        } catch (InterruptedException e) {
            // Thread interrupted - stop
        }
    }
}
