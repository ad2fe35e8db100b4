package com.cymelia;

import android.app.Activity;
import android.widget.TextView;

import com.ixveno.njtapp.R;

/**
 * Fills the via station labels of the full-screen ticket screen from the comma-separated list.
 * Only the first six stations are shown.
 */
public class ViaStationHelper {
    private static final int[] VIA_IDS = { R.id.tv_via1, R.id.tv_via2, R.id.tv_via3, R.id.tv_via4, R.id.tv_via5, R.id.tv_via6 };

    public static void showViaStations(Activity activity, String viaStations) {
        String[] via = viaStations.split(",");
        for (int i = 0; i < VIA_IDS.length; i++) {
            TextView viaText = activity.findViewById(VIA_IDS[i]);
            if (viaText != null) {
                viaText.setText(i < via.length ? via[i].trim() : "");
            }
        }
    }
}
