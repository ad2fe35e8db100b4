/*
 * UI-thread runnable, posted after a notifications request succeeds, that refreshes the
 * HomeActivity notification count.
 */
package app.background;

import app.common.utils.AppHelper;
import com.ixveno.njtapp.HomeActivity;

public class HomeUpdateRunnable implements Runnable {

    public HomeUpdateRunnable(NotificationsObserver observer) {

    }

    @Override
    public void run() {
        ((HomeActivity) AppHelper.activity).updateNotificationCount();
    }
}
