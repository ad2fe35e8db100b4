package com.cymelia;

import android.content.Context;

/**
 * Loads the application and user details the Cordova screens send with their requests.
 */
public class AppInitializer {

    public static void initialize(Context context) {
        AppInfo.init(context.getApplicationContext());
        AppInfo.loadSettings();
        AppInfo.loadUserInfo();
    }
}
