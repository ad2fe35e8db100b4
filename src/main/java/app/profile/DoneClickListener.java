/*
 * Finishes the delete-account flow when the done button or the back icon is tapped. It clears the
 * sync key and signed-in flag, stops the background timer, navigates to the home destination and
 * turns off the saved session mode. Last, it asks HomeActivity to restart its setup and refresh
 * the ticket badge.
 */
package app.profile;

import android.view.View;

import app.background.BackGroundServiceManager;
import app.common.utils.AppPrefs;
import app.startup.AppConfig;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import java.util.Objects;

public final class DoneClickListener implements View.OnClickListener {
    public final DeleteAccountDoneFragment fragment;

    public DoneClickListener(DeleteAccountDoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DeleteAccountDoneFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        // The steps run in order inside one try. If any step throws, the rest are skipped, the
        // progress indicator is hidden and the message is logged under doneTag.
        try {
            AppConfig.lastSyncKey = "";
            AppConfig.isSignedIn = false;
            BackGroundServiceManager.getInstance().cancelTimer();
            fragment.navigateToScreen(fragment.screenName, false);
            fragment.navigateTo(R.id.navigation_home);
            AppPrefs.setSavedSessionMode(fragment.getContext(), Boolean.FALSE);
            HomeActivity activity = (HomeActivity) fragment.getActivity();
            activity.viewModel.startSetup();
            activity.updateTicketBadge();
        } catch (Exception e) {
            fragment.setProgressVisible(false);
            XeroxLogger.LogErr(fragment.doneTag, e.getLocalizedMessage());
        }
    }
}
