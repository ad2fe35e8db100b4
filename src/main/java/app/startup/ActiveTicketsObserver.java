/*
 * Once the observed active-tickets work succeeds, clears AppConfig.needsTicketRefresh and reports
 * success with GET_ACTIVETICKETS to the owner's listener; failure and every other state are
 * ignored.
 */
package app.startup;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import app.request.handler.ApiRequestType;

public class ActiveTicketsObserver implements Observer<WorkInfo> {

    public final ImportUserManager owner;
    public ActiveTicketsObserver(ImportUserManager owner){
        this.owner = owner;
    }

    @Override
    public void onChanged(WorkInfo workInfo) {
        if(workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED){
            AppConfig.needsTicketRefresh = false;
            owner.listener.onUiAction(0, ApiRequestType.GET_ACTIVETICKETS, null);
        }
    }
}
