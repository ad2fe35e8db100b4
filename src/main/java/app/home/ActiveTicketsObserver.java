/*
 * Reacts to state changes of an active-tickets background job for the home screen. On success with
 * AppConfig.needsTicketRefresh set, it starts a second GetActiveTicketsHandler request carrying
 * the Received_New_Tickets flag and hands it to TicketReversalObserver. On success without that
 * flag, it hides progress and reloads the ticket list if MyTicketsMainFragment is on screen. In
 * both success cases it then updates the ticket badge and resets TKT_REVERSAL_SUCCESS_TIME; on
 * failure it shows the job's error message.
 */
package app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.background.BackGroundServiceManager;
import app.startup.AppConfig;
import app.tickets.list.MyTicketsMainFragment;

import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.RequestHandler.GetActiveTicketsHandler;
import com.ixveno.njtapp.R;

import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkRequest;

import java.util.HashMap;

public final class ActiveTicketsObserver implements Observer<WorkInfo> {
    public final HomeActivity activity;

    public ActiveTicketsObserver(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(WorkInfo workInfo) {
        HomeActivity activity = this.activity;
        // Null work info and any state other than SUCCEEDED or FAILED, such as RUNNING or
        // CANCELLED, fall through both branches, so intermediate callbacks have no effect.
        if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            if (AppConfig.needsTicketRefresh) {
                // New tickets arrived: fetch the active tickets again and refresh once that work ends
                TicketReversalObserver observer = new TicketReversalObserver(activity);
                activity.setProgressVisible(true);
                BackGroundServiceManager serviceManager = activity.backgroundServiceManager;
                HashMap map = new HashMap<>();
                map.put("Received_New_Tickets", Boolean.TRUE);
                OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(GetActiveTicketsHandler.class);
                Data inputData = CommonUtils.createWithMap(map);
                builder.setInputData(inputData);
                WorkRequest request = builder.build();
                // The request is enqueued before its id is observed. TicketReversalObserver clears
                // AppConfig.needsTicketRefresh once this request succeeds.
                serviceManager.workManager.enqueue(request);
                // The activity is the lifecycle owner, so the follow-up observer is removed when
                // the activity is destroyed.
                serviceManager.workManager.getWorkInfoByIdLiveData(request.getId()).observe(activity, observer);
            } else {
                activity.setProgressVisible(false);
                Fragment fragment = activity.getSupportFragmentManager().findFragmentById(activity.binding.frameLayout.getId());
                if (fragment instanceof MyTicketsMainFragment) {
                    ((MyTicketsMainFragment) fragment).refreshTickets();
                }
            }
            // Runs after both success branches, so the badge is updated even while the follow-up
            // request is still running.
            activity.runOnUiThread(new HomeRefreshRunnable(activity));
            Context applicationContext = activity.getApplicationContext();
            // commit() writes synchronously on this thread, unlike apply(), and the stored time is
            // set back to 0 after each successful callback.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
            editor.putLong("TKT_REVERSAL_SUCCESS_TIME", 0L);
            editor.commit();
        } else if (workInfo != null && workInfo.getState() == WorkInfo.State.FAILED) {
            activity.setProgressVisible(false);
            // The text comes from the failed job's output data; if the worker set no error_msg,
            // getString returns null.
            activity.showInfoDialog(activity.getString(R.string.dialog_title_njt), workInfo.getOutputData().getString("error_msg"));
        }
    }
}
