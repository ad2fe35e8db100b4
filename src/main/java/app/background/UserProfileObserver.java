/*
 * Receives state updates for the user-profile request enqueued by handleGetConfigParams; it keeps
 * no manager and starts no further work.
 */
package app.background;



import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

public class UserProfileObserver implements Observer {

    public UserProfileObserver(BackGroundServiceManager manager) {

    }

    @Override
    public void onChanged(Object o) {
        WorkInfo status = (WorkInfo) o;
        if (status != null) {
            WorkInfo.State succeeded = WorkInfo.State.SUCCEEDED;
        }
    }
}
