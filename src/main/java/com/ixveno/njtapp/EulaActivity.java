package com.ixveno.njtapp;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

/**
 * The licence a fresh install must accept. Accepting stores "eula_accepted" and opens HomeActivity;
 * declining closes the app, so the splash brings this screen back on the next start.
 */
public class EulaActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eula);
        findViewById(R.id.btn_eula_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XeroxLogger.LogDbg("EulaActivity", "EULA accepted");
                PreferenceManager.getDefaultSharedPreferences(EulaActivity.this).edit()
                        .putString("eula_accepted", "Accepted").commit();
                startActivity(new Intent(EulaActivity.this, HomeActivity.class));
                finish();
            }
        });
        findViewById(R.id.btn_eula_decline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
    }
}
