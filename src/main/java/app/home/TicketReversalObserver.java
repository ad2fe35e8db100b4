package app.home;

import androidx.fragment.app.Fragment;

import app.startup.AppConfig;
import app.tickets.list.MyTicketsFragment2;

import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

/**
 * Observes the second ticket fetch started by ActiveTicketsObserver. On success it refreshes the
 * visible ticket list and clears the new-tickets flag.
 */
public final class TicketReversalObserver implements j.u.v {
    public final HomeActivity activity;

    public TicketReversalObserver(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object value) {
        HomeActivity activity = this.activity;
        j.i0.u workInfo = (j.i0.u) value;
        if (workInfo != null && workInfo.b == j.i0.u.a.SUCCEEDED) {
            activity.showProgress(false);
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(activity.binding.fragmentContainer.getId());
            if (fragment instanceof MyTicketsFragment2) {
                ((MyTicketsFragment2) fragment).refreshTickets();
                AppConfig.newTicketsReceived = false;
            }
            // Cleared even when the ticket list is not the shown fragment, so the next success in
            // ActiveTicketsObserver takes the plain refresh branch.
            AppConfig.newTicketsReceived = false;
        } else if (workInfo != null && workInfo.b == j.i0.u.a.FAILED) {
            activity.showProgress(false);
            activity.showMessageDialog(activity.getString(R.string.dialog_title_njt), workInfo.c.b("error_msg"));
        }
    }
}
