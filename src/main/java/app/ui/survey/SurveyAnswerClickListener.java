/*
 * Sends the chosen survey answer in the background when an answer button is tapped. It reads the
 * answer id from the adapter by row position and gathers the question id, device id and dialog
 * position from the SurveyDialogFragment behind the adapter's listener. It shows progress on the
 * PurchaseCompleteFragment behind that dialog's listener, enqueues a one-time WorkManager job and
 * watches its result, then dismisses the dialog.
 */
package app.ui.survey;

import android.view.View;

import app.buy.SurveyFeedbackCallback;
import app.buy.PurchaseCompleteFragment;
import app.core.AppLog;

import com.ixveno.njtapp.NetworkModule.RequestHandler.SendSurveyFeedbackHandler;

import app.helpers.CommonUtils;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.WorkManager;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.HashMap;

public class SurveyAnswerClickListener implements View.OnClickListener
{
    public final SurveyOptionsAdapter adapter;
    /**
     * Row index of the tapped answer in the adapter's list; onClick declares a local with the same
     * name that holds the dialog's position.
     */
    public final int position;

    public SurveyAnswerClickListener(SurveyOptionsAdapter surveyOptionsAdapter, int position)
    {
        adapter = surveyOptionsAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        SurveyOptionsAdapter.SurveyAnswerListener answerListener = adapter.listener;
        String selectedAnswer = adapter.answers.get(position).getAnswerId();
        // These casts require the adapter's listener to be a SurveyDialogFragment and its listener
        // to be a PurchaseCompleteFragment; they sit outside the try, so a failing cast also skips
        // the dismiss.
        SurveyDialogFragment.SurveyDialogListener listener = ((SurveyDialogFragment) (answerListener)).listener;
        int position = ((SurveyDialogFragment) (answerListener)).position;
        String questionId = ((SurveyDialogFragment) (answerListener)).questions.get(0).getQuestionId();
        String deviceId = ((SurveyDialogFragment) (answerListener)).deviceId;
        PurchaseCompleteFragment fragment = (PurchaseCompleteFragment) (listener);
        try
        {
            fragment.setProgressVisible(true);
            WorkManager workManager = WorkManager.getInstance(fragment.getContext());
            HashMap<String, Object> map = new HashMap<>();
            map.put("questionId", questionId);
            map.put("answerId", selectedAnswer);
            map.put("identifier", "PI-29434435");
            map.put("udid", deviceId);
            OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(SendSurveyFeedbackHandler.class);
            Data inputData = new Data.Builder().putAll(map).build();
            requestBuilder.setInputData(inputData);
            WorkRequest workRequest = requestBuilder.build();
            workManager.enqueue(workRequest);
            // The observer is bound to ProcessLifecycleOwner, so the callback follows the app
            // process lifecycle rather than the dialog dismissed just after.
            workManager.getWorkInfoByIdLiveData(workRequest.getId()).observe(ProcessLifecycleOwner.get(), new SurveyFeedbackCallback(fragment, position));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            String logTag = AppLog.TAG;
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("sendSurveyFeedback - Exception ::  "), logTag);
        }
        ((SurveyDialogFragment) (answerListener)).dismiss();
    }
}
