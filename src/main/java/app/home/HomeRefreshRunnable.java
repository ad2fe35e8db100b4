package app.home;

import com.ixveno.njtapp.HomeActivity;

public class HomeRefreshRunnable implements Runnable {
    public final HomeActivity activity;

    public HomeRefreshRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        // Refreshes the passed activity, whichever activity AppHelper holds now
        activity.updateTicketBadge();
    }
}
