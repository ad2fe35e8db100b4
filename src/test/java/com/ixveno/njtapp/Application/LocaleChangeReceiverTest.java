/*
 * Checks that the locale-change receiver, run under a French-Canadian resource configuration,
 * writes the current language and country into default shared preferences as an encrypted JSON
 * string that ApiClient.decrypt turns back into readable JSON.
 */
package com.ixveno.njtapp.Application;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.common.client.ApiClient;

/** The locale receiver stores the new locale, encrypted, under Lang_Country_Data. */
@RunWith(RobolectricTestRunner.class)
public class LocaleChangeReceiverTest {

    @Test
    @Config(qualifiers = "fr-rCA")
    public void newLocaleIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        new LocaleChangeReceiver().onReceive(context, new Intent(Intent.ACTION_LOCALE_CHANGED));
        String stored = PreferenceManager.getDefaultSharedPreferences(context).getString("Lang_Country_Data", "");
        String json = ApiClient.decrypt(stored);
        // The fr-rCA qualifier should yield lCode fr and Code CA. The decrypted JSON is the
        // failure message, so a mismatch shows what was actually stored.
        assertTrue(json, json.contains("\"Code\":\"CA\"") && json.contains("\"lCode\":\"fr\""));
    }
}
