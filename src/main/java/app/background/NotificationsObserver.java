/*
 * Watches the notifications request that handleGetConfigParams enqueues; on success it posts
 * HomeUpdateRunnable to the UI thread to refresh the notification count. AppHelper.activity must
 * be a HomeActivity at that moment.
 */
package app.background;



import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;
import app.common.utils.AppHelper;
import com.ixveno.njtapp.HomeActivity;


public class NotificationsObserver implements Observer {

    public NotificationsObserver(BackGroundServiceManager manager) {

    }

    @Override
    public void onChanged(Object o) {
        WorkInfo status = (WorkInfo) o;
        if (status != null) {
            if (status.getState() == WorkInfo.State.SUCCEEDED) {
                // On UI Thread
                ((HomeActivity) AppHelper.activity).runOnUiThread(new HomeUpdateRunnable(this));
            }
        }
    }
}
