/*
 * Watches the follow-up active-tickets request that ActiveTicketsObserver starts when new tickets
 * arrive. On success it hides progress and reloads the list if MyTicketsMainFragment fills the
 * frame. It clears AppConfig.needsTicketRefresh whether or not that screen is shown, so the next
 * success in ActiveTicketsObserver takes the direct-refresh path. On failure it hides progress and
 * shows the job's error_msg through showDialog; other states do nothing.
 */
package app.home;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import app.startup.AppConfig;
import app.tickets.list.MyTicketsMainFragment;

import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

public final class TicketReversalObserver implements Observer<WorkInfo> {
    public final HomeActivity activity;

    public TicketReversalObserver(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(WorkInfo workInfo) {
        HomeActivity activity = this.activity;
        if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            activity.setProgressVisible(false);
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(activity.binding.frameLayout.getId());
            if (fragment instanceof MyTicketsMainFragment) {
                ((MyTicketsMainFragment) fragment).refreshTickets();
                AppConfig.needsTicketRefresh = false;
            }
            AppConfig.needsTicketRefresh = false;
        } else if (workInfo != null && workInfo.getState() == WorkInfo.State.FAILED) {
            activity.setProgressVisible(false);
            activity.showDialog(activity.getString(R.string.dialog_title_njt), workInfo.getOutputData().getString("error_msg"));
        }
    }
}
