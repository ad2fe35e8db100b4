/*
 * Watches the rewards WorkManager job and acts only when the job reaches SUCCEEDED or FAILED.
 * Enqueued, running or cancelled updates change nothing, so the progress indicator stays up until
 * one of those two states arrives. On success it hides progress, sets AppConfig.isOnline and reads
 * the stored rewards id from the default shared preferences. It then calls
 * analytics.setCurrentScreen and launches a view intent for a fixed address with that id as the
 * userId query value. On failure it hides progress and shows the default error message in an info
 * dialog.
 */
package app.ui.widgets;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.startup.AppConfig;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

public class RewardsRequestObserver implements Observer<WorkInfo> {
    public final HomeActivity activity;

    @Override
    public void onChanged(WorkInfo info) {
        if (info != null && info.getState() == WorkInfo.State.SUCCEEDED) {
            this.activity.setProgressVisible(false);
            AppConfig.isOnline = true;
            String tag = AppPrefs.TAG;
            String accountId = PreferenceManager.getDefaultSharedPreferences(this.activity)
                    .getString("rewards_platform_encrypted_id", "");
            ((HomeActivity) AppHelper.activity).analytics.setCurrentScreen(this.activity, "NJT_Rewards_DashBoard_Screen", "NJTRewardsPlatform");
            String rewardsUrl = "https://portal.loyalty.example/?userId=" + accountId;
            AppHelper.launchActivity(this.activity, new Intent(Intent.ACTION_VIEW, Uri.parse(rewardsUrl)));
        } else if (info != null && info.getState() == WorkInfo.State.FAILED) {
            this.activity.setProgressVisible(false);
            HomeActivity homeActivity = this.activity;
            homeActivity.showInfoDialog(homeActivity.getString(R.string.dialog_title_njt), this.activity.getString(R.string.default_error_msg));
        }
    }

    public RewardsRequestObserver(NavigationHelper navigationHelper, HomeActivity activity) {
        this.activity = activity;
    }
}
