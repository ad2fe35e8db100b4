/*
 * Runs after the splash delay and decides where the user goes next. If no EULA acceptance is
 * stored, it opens EulaActivity and finishes the current activity. Otherwise, if the fragment has
 * a navigator, it casts it to HomeActivity, selects the home tab and replaces the splash layout
 * with the home layout.
 */
package app.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.common.utils.AppPrefs;

import com.ixveno.njtapp.EulaActivity;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

public class SplashDelayRunnable implements Runnable {
    public final SplashFragment fragment;

    public SplashDelayRunnable(SplashFragment splashFragment) {
        this.fragment = splashFragment;
    }

    @Override
    public void run() {
        // A null or empty stored value both count as not accepted.
        if (TextUtils.isEmpty(AppPrefs.getEulaAccepted(this.fragment.getActivity()))) {
            final Intent intent = new Intent(this.fragment.getActivity(), EulaActivity.class);
            this.fragment.startActivity(intent);
            this.fragment.getActivity().finish();
        }
        else {
            final SplashFragment.Navigator splashNavigator = this.fragment.navigator;
            if (splashNavigator != null) {
                final HomeActivity activity = (HomeActivity) splashNavigator;
                activity.selectBottomNavItem(R.id.navigation_home);
                activity.homeLayout.setVisibility(View.VISIBLE);
                activity.splashLayout.setVisibility(View.GONE);
            }
        }
    }
}
