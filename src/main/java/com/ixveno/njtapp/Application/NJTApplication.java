/*
 * Builds one ReminderRepository when the process starts and exposes it through the public
 * component field; extending MultiDexApplication adds multidex support.
 */
package com.ixveno.njtapp.Application;

import app.reminder.ReminderRepository;

import androidx.multidex.MultiDexApplication;

/**
 * Application class
 */
public class NJTApplication extends MultiDexApplication {

    public ReminderRepository component;

    public NJTApplication()
    {
        super();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Init here
        component = new ReminderRepository(this);
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
    }

}
