/*
 * Runs the app once as a JUnit test, which main starts on its own. The stub server is started and
 * the package's launch intent goes through launch, which follows activities that finish after
 * starting others. The visible text and a screenshot of the final screen are then written out.
 * startProviders creates the manifest's content providers for callers elsewhere, and collectText
 * gathers a screen's text. UnrootedDevice is the Robolectric shadow that every test class here
 * installs, so the root check reports an unrooted device.
 */
package com.ixveno.njtapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scottyab.rootbeer.RootBeer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The start command (README): starts the replacement server, launches HomeActivity the way the
 * launcher does, runs the main looper (starting the activities the app itself starts, as the host
 * would), prints the text the screen shows and saves a screenshot to target/screen.png.
 * The host is an ordinary device: automatic date and time on, not rooted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppStart.UnrootedDevice.class)
public class AppStart {

    /** The device the app runs on is not rooted. */
    @Implements(RootBeer.class)
    public static class UnrootedDevice {
        @Implementation
        protected boolean isRooted() {
            // Answers false on every call.
            return false;
        }
    }

    public static void main(String[] args) {
        // Exit status 0 when the test passed and 1 otherwise.
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        stubserver.StubServer.start();
        try {
            android.content.Context context = RuntimeEnvironment.getApplication();
            // Automatic date, time and time zone are turned on before launch, as on an ordinary
            // device.
            Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1);
            Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = launch(intent);
            View root = activity.getWindow().getDecorView();
            StringBuilder text = new StringBuilder();
            collectText(root, text);
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            System.out.println(text);
            // Sized to the decor view after launch; a zero width or height makes createBitmap
            // throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The screenshot system property overrides the default path.
            File file = new File(System.getProperty("screenshot", "target/screen.png"));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } finally {
            // In finally so the stub server stops even when the launch or the screenshot fails.
            stubserver.StubServer.stop();
        }
    }

    /** Creates the content providers the manifest declares (WorkManager's start-up among them), as Android does (HostApplication). */
    static void startProviders(android.content.Context context) throws Exception {
        android.content.pm.ProviderInfo[] providers = context.getPackageManager().getPackageInfo(
                context.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
        // A package with no providers gives null, which is treated as an empty list.
        for (android.content.pm.ProviderInfo provider : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class), provider.authority);
        }
    }

    /** Runs an activity and follows the activities it starts while finishing itself. */
    static Activity launch(Intent intent) throws Exception {
        Activity activity = null;
        // At most five activities are followed; the loop also ends as soon as a hop yields no next
        // intent.
        for (int hop = 0; hop < 5 && intent != null; hop++) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            activity = controller.get();
            intent = null;
            // Each hop gets up to 40 rounds of 250 ms looper time plus a 50 ms real sleep, about
            // ten seconds of looper time; an activity that never finishes ends the walk and is
            // returned.
            for (int i = 0; i < 40; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                Thread.sleep(50);
                if (activity.isFinishing()) {
                    // The activity the finishing one started, or null when it started none, which
                    // also ends the walk.
                    intent = Shadows.shadowOf(activity).getNextStartedActivity();
                    break;
                }
            }
        }
        return activity;
    }

    static void collectText(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass with text, buttons included, adds one line, in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
