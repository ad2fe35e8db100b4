/*
 * Reports a failed user-profile work item to the owner's listener as code -1 with USERPROFILE;
 * success, other states and a null WorkInfo produce no callback.
 */
package app.startup;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import app.request.handler.ApiRequestType;

public class UserProfileObserver implements Observer<WorkInfo> {
    public final ImportUserManager owner;
    public UserProfileObserver(ImportUserManager owner){
        this.owner = owner;
    }

    @Override
    public void onChanged(WorkInfo workInfo) {
        if(workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED){
            return;
        }
        else if(workInfo != null && workInfo.getState() == WorkInfo.State.FAILED){
            owner.listener.onUiAction(-1, ApiRequestType.USERPROFILE, null);
        }
    }
}
