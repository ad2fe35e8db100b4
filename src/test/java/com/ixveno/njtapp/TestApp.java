package com.ixveno.njtapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.startup.AppInitializer;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.impl.WorkManagerImpl;

import app.background.BackGroundServiceManager;
import app.background.ReversalSyncManager;
import app.common.utils.DeviceEnvParameters;
import app.data.queries.DBCommonUtils;
import app.db.action.ActionHandlerFactory;
import app.db.action.SessionManager;
import app.db.action.StationDbHelper;
import app.home.HomeViewModel;
import app.home2.HomeFragment;
import app.request.handler.DeviceAuthTask;
import app.request.handler.RegisterDeviceTask;
import app.startup.AppConfig;
import app.tickets.list.TicketRepository;

/**
 * Shared test step: start the app as the launcher does (AppStart), accept the EULA and wait until
 * the launch handshake with the replacement server has shown the home screen.
 * Use with {@code @Config(shadows = AppStart.UnrootedDevice.class)}.
 */
public final class TestApp {

    /** The controller of the HomeActivity that open() started (for newIntent, pause, resume...). */
    public static ActivityController<HomeActivity> controller;

    /** Starts the server and the app, accepts the EULA; returns HomeActivity showing the home screen. */
    public static HomeActivity home() throws Exception {
        return home(() -> { });
    }

    /** As home(), with serverSetup run on the reset server before the app starts (e.g. StubServer.addAppMessage). */
    public static HomeActivity home(Runnable serverSetup) throws Exception {
        HomeActivity home = open(serverSetup);
        if (!waitFor(() -> home.findViewById(R.id.rl_progress_bar).getVisibility() != View.VISIBLE && shown(home) instanceof HomeFragment)) {
            throw new AssertionError("home screen not reached");
        }
        return home;
    }

    /** Starts the server (reset to its initial data) and the app, accepts the EULA; returns HomeActivity as the launch handshake begins. */
    public static HomeActivity open() throws Exception {
        return open(() -> { });
    }

    /** As open(), with serverSetup run on the reset server before the app starts (e.g. StubServer.blockDevice). */
    public static HomeActivity open(Runnable serverSetup) throws Exception {
        stubserver.StubServer.start();
        stubserver.StubServer.reset();
        serverSetup.run();
        Context context = RuntimeEnvironment.getApplication();
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        ActivityController<HomeActivity> splashController = Robolectric.buildActivity(HomeActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        Activity splash = splashController.get();
        if (!waitFor(splash::isFinishing)) {
            throw new AssertionError("the splash did not hand over to the EULA");
        }
        // finished activities are destroyed as Android does (else they keep observing the shared LiveData)
        splashController.pause().stop().destroy();
        ActivityController<EulaActivity> eulaController = Robolectric.buildActivity(EulaActivity.class,
                Shadows.shadowOf(splash).getNextStartedActivity()).setup();
        Activity eula = eulaController.get();
        eula.findViewById(R.id.btn_eula_accept).performClick();
        Intent next = Shadows.shadowOf(eula).getNextStartedActivity();
        eulaController.pause().stop().destroy();
        controller = Robolectric.buildActivity(HomeActivity.class, next).setup();
        return controller.get();
    }

    /** The app's next start in a new process, its data kept: HomeActivity as the launcher opens it. */
    public static HomeActivity restart() throws Exception {
        return restart(() -> { });
    }

    /** As restart(), with serverSetup run once the old process's work has ended, before the new start. */
    public static HomeActivity restart(Runnable serverSetup) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the old process ends with its background work; here its WorkManager would go on beside the new one
        List<WorkInfo.State> unfinished = Arrays.asList(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED);
        if (!waitFor(() -> {
            try {
                return WorkManager.getInstance(context).getWorkInfos(WorkQuery.Builder.fromStates(unfinished).build()).get().isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        })) {
            throw new AssertionError("background work still running");
        }
        serverSetup.run();
        freshProcess();
        AppStart.startProviders(context);
        controller = Robolectric.buildActivity(HomeActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        return controller.get();
    }

    /**
     * Tests share one JVM and Robolectric keeps the app's classes between tests: clears the
     * process-wide state a new process starts without (singletons holding the last test's database,
     * launch flags, the shared fragment LiveData); HostApplication runs it as each test's app starts.
     */
    public static void freshProcess() {
        if (BackGroundServiceManager.instance != null) {
            BackGroundServiceManager.instance.cancelTimer();
        }
        BackGroundServiceManager.instance = null;
        if (ReversalSyncManager.instance != null && ReversalSyncManager.instance.syncTimer != null) {
            ReversalSyncManager.instance.syncTimer.cancel();
        }
        ReversalSyncManager.instance = null;
        ActionHandlerFactory.instance = null;
        SessionManager.instance = null;
        StationDbHelper.instance = null;
        DBCommonUtils.instance = null;
        TicketRepository.instance = null;
        DeviceEnvParameters.instance = null;
        DeviceAuthTask.authInProgress = false;
        DeviceAuthTask.dbConnection = null;
        AppConfig.userName = "";
        AppConfig.lastSyncKey = "";
        AppConfig.deviceKey = "";
        AppConfig.isSignedIn = false;
        AppConfig.isOnline = false;
        AppConfig.urlIndex = 0;
        HomeActivity.progressShowing = false;
        HomeActivity.sessionCheckSkipped = false;
        HomeActivity.selviVanSuppressed = false;
        HomeViewModel.currentFragment = new MutableLiveData<>();
        AppConfig.authToken = "";
        RegisterDeviceTask.registrationInProgress = false;
        // library singletons bound to the last test's Application: the view-model factory (else
        // view models get the old context and its data dir), the start-up initializer (so that
        // startProviders starts WorkManager again) and WorkManager itself
        set(null, ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        set(null, AppInitializer.class, "sInstance", null);
        set(null, WorkManagerImpl.class, "sDelegatedInstance", null);
        set(null, WorkManagerImpl.class, "sDefaultInstance", null);
        // the process lifecycle still counts the last test's activities as started; a new process
        // counts from zero, so that its first activity moves it to STARTED (LiveData observers run)
        Object process = ProcessLifecycleOwner.get();
        set(process, ProcessLifecycleOwner.class, "mStartedCounter", 0);
        set(process, ProcessLifecycleOwner.class, "mResumedCounter", 0);
        set(process, ProcessLifecycleOwner.class, "mPauseSent", true);
        set(process, ProcessLifecycleOwner.class, "mStopSent", true);
    }

    private static void set(Object owner, Class<?> type, String field, Object value) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The fragment shown in HomeActivity's frame. */
    public static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** Idles the main looper until the condition holds (at most 10 s); returns whether it held. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
