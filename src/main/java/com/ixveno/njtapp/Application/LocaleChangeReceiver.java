/*
 * Reacts to the system locale-changed broadcast by taking the first-choice locale's language and
 * country, packing them into a small JSON object and saving its encrypted text in the default
 * shared preferences under "Lang_Country_Data", so each change overwrites the previous value.
 */
package com.ixveno.njtapp.Application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.LocaleList;
import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.client.ApiClient;
import app.common.utils.AppPrefs;

public class LocaleChangeReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other broadcast action is ignored, so nothing is written unless the locale changed.
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            LocaleList currentLocale = context.getResources().getConfiguration().getLocales();
            // Index 0 is the top-priority locale; for en-US this gives "en" here and "US" as the
            // country code below, while a locale with no region gives an empty country string.
            String Lang_code = currentLocale.get(0).getLanguage();

            String Lang_name = currentLocale.get(0).getDisplayLanguage();

            String cty_code = currentLocale.get(0).getCountry();

            String cty_dis_name = currentLocale.get(0).getDisplayCountry();


            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();

                jsonObject.put("Code", cty_code);
                jsonObject.put("Country", cty_dis_name);
                // "Code" and "Short_name" both receive the same country code.
                jsonObject.put("Short_name", cty_code);
                jsonObject.put("lCode", Lang_code);
                jsonObject.put("lName", Lang_name);

                String tag = AppPrefs.TAG;

                // The JSON is stored encrypted, so readers of this key must decrypt it with
                // ApiClient before parsing.
                String encodeData = ApiClient.encrypt(jsonObject.toString());
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putString("Lang_Country_Data",encodeData);
                editor.commit();
            } catch (JSONException e) {
                // A JSON error surfaces as an unchecked exception, so nothing is saved for that
                // broadcast.
                throw new RuntimeException(e);
            }
        }
    }
}
