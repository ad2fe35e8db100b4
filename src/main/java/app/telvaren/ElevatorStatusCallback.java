/*
 * Observes the WorkInfo of the elevator status request. On SUCCEEDED it passes the worker's
 * "response" output string to the fragment for parsing. On FAILED it hides the progress indicator
 * and the elevator section. Every other state is ignored.
 */
package app.telvaren;

import androidx.lifecycle.Observer;
import android.view.View;

import androidx.work.WorkInfo;

public class ElevatorStatusCallback implements Observer<Object> {

    public final ElevatorStatusFragment fragment;

    public ElevatorStatusCallback(final ElevatorStatusFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object e) {
        WorkInfo response = (WorkInfo) e;
        if (response != null && response.getState() == WorkInfo.State.SUCCEEDED) {
            final String stringResponse = response.getOutputData().getString("response");
            fragment.parseElevatorInfoResponse(stringResponse);
        }

        if (response != null && response.getState() == WorkInfo.State.FAILED) {
            fragment.setProgressVisible(false);
            fragment.elevatorLayout.setVisibility(View.GONE);
        }
    }

}
