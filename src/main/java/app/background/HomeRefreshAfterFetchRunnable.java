/*
 * UI-thread runnable, posted after a purchase-history fetch succeeds, that refreshes the
 * HomeActivity ticket badge.
 */
package app.background;

import app.common.utils.AppHelper;
import com.ixveno.njtapp.HomeActivity;

public class HomeRefreshAfterFetchRunnable implements Runnable {

    public HomeRefreshAfterFetchRunnable(PurchaseHistoryObserver observer) {

    }

    @Override
    public void run() {
        ((HomeActivity) AppHelper.activity).updateTicketBadge();
    }
}
