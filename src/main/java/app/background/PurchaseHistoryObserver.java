/*
 * Watches the purchase-history request enqueued by handleGetConfigParams and keeps its manager so
 * it can chain follow-up work.
 */
package app.background;



import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;
import app.common.utils.AppHelper;
import app.startup.AppConfig;
import com.ixveno.njtapp.HomeActivity;


public class PurchaseHistoryObserver implements Observer {

    public final BackGroundServiceManager manager;

    public PurchaseHistoryObserver(BackGroundServiceManager manager){
        this.manager = manager;
    }

    @Override
    public void onChanged(Object o) {
        WorkInfo status = (WorkInfo) o;
        if (status != null) {
            // On success, a pending ticket refresh first queues an active-tickets request, which
            // clears AppConfig.needsTicketRefresh once it succeeds; the badge is then refreshed on
            // the UI thread.
            if (status.getState() == WorkInfo.State.SUCCEEDED) {
                if (AppConfig.needsTicketRefresh) {
                    manager.enqueueActiveTicketsRequest(true);
                }
                // On UI Thread
                ((HomeActivity) AppHelper.activity).runOnUiThread(new HomeRefreshAfterFetchRunnable(this));
            }
        }
    }
}
