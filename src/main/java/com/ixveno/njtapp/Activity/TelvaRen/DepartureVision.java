/*
 * Shows the departure vision layout and, on creation, starts a DepartureVisionStationHandler with
 * one "station" entry set to "NB". The activity keeps no reference to the task.
 */
package com.ixveno.njtapp.Activity.TelvaRen;

import android.os.Bundle;

import app.request.handler.DepartureVisionStationHandler;
import app.ui.base.BaseActivity;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import java.util.HashMap;

public class DepartureVision extends BaseActivity {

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
        XeroxLogger.LogDbg("DepartureVisionView", "Enter onCreate");
        setContentView(R.layout.activity_depature_vision);
        final HashMap<String, String> params = new HashMap<>();
        params.put("station", "NB");
        // Every onCreate, including a recreation after rotation, builds and executes a new
        // handler, so the request is sent again.
        new DepartureVisionStationHandler().execute(params);
    }
}
