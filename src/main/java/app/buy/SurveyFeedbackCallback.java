/*
 * Observes a background work request that sends survey feedback, and updates the purchase-complete
 * screen as the request's state changes. On success it stores the survey id in the default shared
 * preferences and shows a centered thank-you toast taken from the fragment's survey response. On
 * failure it only logs the worker's message, and any exception is logged rather than thrown.
 */
package app.buy;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.WorkInfo;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;

public class SurveyFeedbackCallback implements Observer<WorkInfo> {
    public final PurchaseCompleteFragment fragment;
    public final int surveyId;

    public SurveyFeedbackCallback(PurchaseCompleteFragment fragment, int surveyId) {
        this.fragment = fragment;
        this.surveyId = surveyId;
    }

    @Override
    public void onChanged(WorkInfo workInfo) {
        try {
            // The output data is read on every callback, including non-final states, where the
            // keys may be absent and getString returns null.
            Data output = workInfo.getOutputData();
            String statusMsg = output.getString("data");
            String statusCode = output.getString("status_code");

            // This runs on every state change; the spinner is hidden only once the work has
            // reached a final state.
            if (workInfo.getState().isFinished()) fragment.setProgressVisible(false);

            if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                XeroxLogger.LogDbg(BaseFragment.logTag, "sendSurveyFeedback - " + statusMsg);

                SharedPreferences AppSettings;
                // requireContext throws if the fragment is detached. That exception lands in the
                // catch below, so neither the stored id nor the toast is produced.
                AppSettings = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());
                SharedPreferences.Editor editor = AppSettings.edit();
                editor.putInt("survey_id", surveyId);
                // commit writes synchronously on the calling thread, so the id is stored before
                // the toast is shown.
                editor.commit();

                Toast toast = Toast.makeText(fragment.getContext(), fragment.surveyResponse.getSurvey().getThankYouMsg(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (workInfo.getState() == WorkInfo.State.FAILED) {
                XeroxLogger.LogDbg(BaseFragment.logTag, "sendSurveyFeedback - " + statusMsg);
            }
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("sendSurveyFeedback - Worker Exception :: "), BaseFragment.logTag);
        }
    }
}
