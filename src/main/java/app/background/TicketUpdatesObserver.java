package app.background;

import app.common.utils.AppHelper;
import com.ixveno.njtapp.HomeActivity;

import j.i0.u;
import j.u.v;

public class TicketUpdatesObserver implements v {

    @Override
    public void a(Object o) {
        u status = (u) o;
        if (status != null) {
            // Only SUCCEEDED refreshes the ticket badge, posted to the UI thread of
            // AppHelper.activity, which must be a HomeActivity.
            if (status.b == u.a.SUCCEEDED) {
                // On UI Thread
                ((HomeActivity) AppHelper.activity).runOnUiThread(new HomeRefreshRunnable(this));
            }
        }
    }

    public TicketUpdatesObserver(final BackGroundServiceManager manager){
    }
}
