package app.home;

import app.common.utils.AppHelper;

import com.ixveno.njtapp.HomeActivity;

public class HomeRefreshRunnable implements Runnable {

    /**
     * The passed activity is not kept.
     */
    public HomeRefreshRunnable(HomeActivity homeActivity) {}

    @Override
    public void run() {
        // Refreshes the activity currently held by AppHelper
        ((HomeActivity) AppHelper.currentActivity).updateTicketBadge();
    }
}
