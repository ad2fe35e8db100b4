/*
 * Shows the police help layout and wires its two buttons. One opens the messaging app on a fixed
 * short code through ACTION_VIEW; the other places a phone call. The call path checks CALL_PHONE
 * first. If the permission is missing, it requests it with code 1, and onRequestPermissionsResult
 * places the call once it is granted. So the call starts either at once or after the user allows
 * it.
 */
package com.ixveno.njtapp.Activity.Help;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.ui.base.BaseActivity;

/**
 * The drawer's police help screen: the same text and call actions as PoliceHelpFragment, which
 * only HomeActivity can host.
 */
public class ActivityPolice extends BaseActivity {

    /**
     * ACTION_CALL dials without asking the user and needs CALL_PHONE, so both callers reach this
     * only after that permission is held.
     */
    private void callPolice() {
        AppHelper.launchActivity(this, new Intent(Intent.ACTION_CALL, Uri.parse("tel:+1-555-010-0100")));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.txt_police);
        setContentView(R.layout.fragment_help_police);

        findViewById(R.id.btn_text_to_police).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.launchActivity(ActivityPolice.this, new Intent(Intent.ACTION_VIEW, Uri.parse("sms:55501")));
            }
        });
        findViewById(R.id.btn_call_to_police).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(ActivityPolice.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 here must match the code checked in
                    // onRequestPermissionsResult, or a granted permission never leads to a call.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    callPolice();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result from a cancelled dialog, leaves the screen as it is without
        // calling.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPolice();
        }
    }
}
