package app.background;

import app.common.utils.AppHelper;
import app.startup.AppConfig;
import com.ixveno.njtapp.HomeActivity;

import j.i0.u;
import j.u.v;

public class PurchaseHistoryObserver implements v {

    public final BackGroundServiceManager manager;

    public PurchaseHistoryObserver(BackGroundServiceManager manager){
        this.manager = manager;
    }

    @Override
    public void a(Object o) {
        u status = (u) o;
        if (status != null) {
            if (status.b == u.a.SUCCEEDED) {
                // While needsTicketRefresh stays set, every successful purchase history fetch also
                // requests active tickets. The flag is cleared only when that request succeeds.
                if (AppConfig.needsTicketRefresh) {
                    manager.enqueueActiveTicketsRequest(true);
                }
                // On UI Thread
                ((HomeActivity) AppHelper.activity).runOnUiThread(new HomeRefreshAfterFetchRunnable(this));
            }
        }
    }
}
