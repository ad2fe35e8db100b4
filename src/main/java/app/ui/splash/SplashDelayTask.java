package app.ui.splash;

import android.content.Intent;
import android.text.TextUtils;

import app.common.utils.AppPrefs;

import com.ixveno.njtapp.EulaActivity;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.SplashActivity;

/**
 * Runs after the splash delay: without an accepted EULA it opens EulaActivity, otherwise
 * HomeActivity, and finishes the splash.
 */
public class SplashDelayTask implements Runnable {
    public final SplashActivity activity;

    public SplashDelayTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(AppPrefs.getEulaAccepted(this.activity))) {
            this.activity.startActivity(new Intent(this.activity, EulaActivity.class));
        } else {
            this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
        }
        this.activity.finish();
    }
}
