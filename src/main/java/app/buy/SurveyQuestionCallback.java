/*
 * Watches a background job's WorkInfo and, when the job succeeds, parses its "data" output with
 * Gson as a list of survey questions, stores it on the purchase fragment and shows a
 * non-cancelable SurveyDialogFragment. On failure, or if parsing or showing the dialog throws, it
 * logs the problem and re-enables three buttons on the fragment. Both SUCCEEDED and FAILED hide
 * the fragment's progress indicator, and other states are ignored.
 */
package app.buy;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.google.gson.Gson;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import java.lang.reflect.Type;

import app.home.permissions.BaseFragment;
import app.ui.survey.SurveyDialogFragment;

public class SurveyQuestionCallback implements Observer<WorkInfo> {

    public final PurchaseCompleteFragment fragment;
    public final String surveyKey;
    public final int surveyId;

    public SurveyQuestionCallback(PurchaseCompleteFragment fragment, String key, int id) {
        this.fragment = fragment;
        this.surveyKey = key;
        this.surveyId = id;
    }

    @Override
    public void onChanged(WorkInfo workInfoData) {

        // Both keys are read before the state check, so they may be null while the job has not
        // finished.
        String responseDataStr = workInfoData.getOutputData().getString("data");
        String stsCode = workInfoData.getOutputData().getString("status_code");
        if (workInfoData.getState() == WorkInfo.State.SUCCEEDED) {
            fragment.setProgressVisible(false);
            try {
                Gson jsonParser = new Gson();
                // Subclassing TypeToken keeps the element type List<SurveyQuestionRespData> for
                // Gson, which a plain List.class would lose.
                Type surveyQListType = new SurveyQuestionListType(this).getType();
                fragment.surveyQuestions = jsonParser.fromJson(responseDataStr, surveyQListType);
                SurveyDialogFragment surveyDialog = new SurveyDialogFragment(
                        fragment.surveyQuestions,
                        surveyKey,
                        surveyId,
                        fragment,
                        fragment.getActivity());
                fragment.surveyDialogFragment = surveyDialog;
                surveyDialog.setCancelable(false);
                fragment.surveyDialogFragment.show(
                        fragment.getActivity().getSupportFragmentManager(),
                        "SurveyDialogFragment");
                // Returning here leaves the three buttons as they are while the survey dialog is
                // shown.
                return;
            } catch (Exception ex) {
                XeroxLogger.LogErr(BaseFragment.logTag, "getSurveyQuestionDetail - Exception:" + ex.getMessage());
            }
        } else if (workInfoData.getState() == WorkInfo.State.FAILED) {
            fragment.setProgressVisible(false);
            XeroxLogger.LogDbg(BaseFragment.logTag, "getSurveyQuestionDetail " + responseDataStr);
        } else {
            // The observer fires on every state change, so states such as ENQUEUED or RUNNING
            // leave progress and buttons untouched.
            return;
        }
        // Reached only after a failed job or a caught exception, so the user can use these buttons
        // again.
        fragment.myTicketsButton.setEnabled(true);
        fragment.sixFlagScheduleButton.setEnabled(true);
        fragment.nextAvailTrainButton.setEnabled(true);
    }
}
