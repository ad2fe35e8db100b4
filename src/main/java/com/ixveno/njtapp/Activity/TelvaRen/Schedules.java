/*
 * Shows the schedules layout and, on creation, asks LightRailScheduleHandler for a light rail
 * schedule. It passes a map of fixed origin, destination, line and date fields, and keeps no
 * reference to the task.
 */
package com.ixveno.njtapp.Activity.TelvaRen;

import android.os.Bundle;

import app.request.handler.LightRailScheduleHandler;
import app.ui.base.BaseActivity;

import com.ixveno.njtapp.R;

import java.util.HashMap;

public class Schedules extends BaseActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedules);

        final HashMap<String, String> params = new HashMap<>();
        params.put("OriginDescription", "34th Street (Bayonne)");
        params.put("DestDescription", "9th Street - Congress Street");
        params.put("selOrigin", "37005");
        params.put("selDestination", "38442");
        params.put("selLineCode", "HBLR");
        params.put("datepicker", "04/10/2019");
        params.put("selLineDescription", "HBLR");
        // A new handler runs on every onCreate, so recreating the activity repeats the request.
        new LightRailScheduleHandler().execute(params);
    }

}
