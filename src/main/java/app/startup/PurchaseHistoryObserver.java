/*
 * Turns the purchase-history work result into a callback on the owner's listener. Failure reports
 * -1, and success reports 0 directly unless AppConfig.needsTicketRefresh is set. In that case it
 * enqueues a one-time active-tickets work item and passes its result to ActiveTicketsObserver,
 * which clears the flag and reports GET_ACTIVETICKETS instead.
 */
package app.startup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.ixveno.njtapp.NetworkModule.RequestHandler.GetActiveTicketsHandler;

import app.helpers.CommonUtils;
import app.background.BackGroundServiceManager;
import app.request.handler.ApiRequestType;

import java.util.HashMap;

public class PurchaseHistoryObserver implements Observer<WorkInfo> {

    public final ImportUserManager owner;
    public PurchaseHistoryObserver(ImportUserManager owner){
        this.owner = owner;
    }

    @Override
    public void onChanged(WorkInfo workInfo) {
        if(workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED){
            // Only one success callback is sent: GET_ACTIVETICKETS after the chained fetch, or
            // GET_PURCHASE_HISTORY in the branch below.
            if(AppConfig.needsTicketRefresh == true){
                // fetch the active tickets before reporting completion
                WorkManager workManager = BackGroundServiceManager.getInstance().workManager;
                HashMap inputValues = new HashMap<>();
                inputValues.put("Received_New_Tickets", Boolean.TRUE);
                WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(GetActiveTicketsHandler.class);
                Data inputData = CommonUtils.createWithMap(inputValues);
                builder.setInputData(inputData);
                WorkRequest request = (OneTimeWorkRequest) builder.build();
                workManager.enqueue(request);
                // Tied to the process lifecycle rather than to a screen, so the observer outlives
                // any single activity.
                workManager.getWorkInfoByIdLiveData(request.getId()).observe(ProcessLifecycleOwner.get(), new ActiveTicketsObserver(owner));
            }
            else{
                owner.listener.onUiAction(0, ApiRequestType.GET_PURCHASE_HISTORY, null);
            }
            return;
        }
        else if(workInfo != null && workInfo.getState() == WorkInfo.State.FAILED){
            owner.listener.onUiAction(-1, ApiRequestType.GET_PURCHASE_HISTORY, null);
        }
    }
}
