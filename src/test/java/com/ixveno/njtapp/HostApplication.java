package com.ixveno.njtapp;

import com.ixveno.njtapp.Application.NJTApplication;

import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

/**
 * NJTApplication as Android starts it in a new process: without the last test's statics
 * (TestApp.freshProcess), the content providers the manifest declares (WorkManager's start-up among
 * them) are created before the application's onCreate. Robolectric creates none.
 */
public class HostApplication extends NJTApplication implements TestLifecycleApplication {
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

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /**
     * The test's HomeActivity goes with its process: destroyed, its screens' timers (e.g. a live
     * ticket's minute poll) stop instead of posting their alerts into the next test's windows.
     */
    @Override
    public void afterTest(Method method) {
        if (TestApp.controller != null && !TestApp.controller.get().isDestroyed()) {
            TestApp.controller.destroy();
        }
    }
}
