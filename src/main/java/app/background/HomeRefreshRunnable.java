/*
 * UI-thread runnable, posted after a ticket-updates request succeeds, that refreshes the
 * HomeActivity ticket badge.
 */
package app.background;

import app.common.utils.AppHelper;
import com.ixveno.njtapp.HomeActivity;

public class HomeRefreshRunnable implements Runnable {

    public HomeRefreshRunnable(TicketUpdatesObserver observer){

    }

    @Override
    public void run() {
        ((HomeActivity) AppHelper.activity).updateTicketBadge();
    }
}
