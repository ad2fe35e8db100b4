package com.ixveno.njtapp;

import com.ixveno.njtapp.Application.NJTApplication;

/**
 * NJTApplication as Android starts it in a new process: without the last test's statics
 * (TestApp.freshProcess), the content providers the manifest declares (WorkManager's start-up among
 * them) are created before the application's onCreate. Robolectric creates none.
 */
public class HostApplication extends NJTApplication {
    @Override
    public void onCreate() {
        TestApp.freshProcess();
        try {
            AppStart.startProviders(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
