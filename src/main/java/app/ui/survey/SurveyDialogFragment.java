/*
 * Shows the first survey question and its answers in a bottom sheet, with SurveyOptionsAdapter
 * rendering one button per answer and calling back into this fragment. The question list, device
 * id, position and listener are kept in public fields that SurveyAnswerClickListener reads when an
 * answer is tapped. On destroy it re-enables three buttons on the PurchaseCompleteFragment given
 * as the listener.
 */
package app.ui.survey;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.buy.PurchaseCompleteFragment;
import app.helpers.CommonUtils;
import app.network.ApiClient;
import app.request.handler.ApiService;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.ixveno.njtapp.NetworkModule.Model.SurveyQuestionRespData;
import com.ixveno.njtapp.R;

import java.util.List;

public class SurveyDialogFragment extends BottomSheetDialogFragment implements SurveyOptionsAdapter.SurveyAnswerListener
{
	public String tag;
	@SuppressWarnings("unused")
    public ApiService presenter;
	public List<SurveyQuestionRespData> questions;
	public String deviceId;
	public int position;
	public AppCompatTextView questionText;
	public RecyclerView optionsView;
	public SurveyDialogListener listener;

	/**
	 * The defaults set first are replaced at once by the arguments, so the fields end up holding
	 * what the caller passed.
	 */
	public SurveyDialogFragment(List<SurveyQuestionRespData> questionsItem, String deviceId, final int position, SurveyDialogListener callback, Context context)
	{
		this.tag = "SurveyDialogFragment";
		this.deviceId = "";
		this.position = 0;
		this.questions = questionsItem;
		this.deviceId = deviceId;
		this.position = position;
		listener = callback;
	}


	@NonNull
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.dialog_survey, container, false);
		questionText = view.findViewById(R.id.tv_survey_question);
		optionsView = view.findViewById(R.id.rec_view_survey_options);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		optionsView.setLayoutManager(layoutManager);
		// Only the first question is used; an empty or null list throws here, the error is logged
		// at debug level, and the sheet shows with no options and unset question text.
		try
		{
			SurveyOptionsAdapter adapter = new SurveyOptionsAdapter(questions.get(0).getSurveyAnswerList(), this);
			optionsView.setAdapter(adapter);
			questionText.setText(questions.get(0).getSurveyQuestion());
		}
		catch (Exception e)
		{
			CommonUtils.logDebugMessage(e, CommonUtils.newBuilder("bindDataToView - Exception :: "), tag);
		}
		return view;
	}

    @Override
    public int getTheme()
    {
        return R.style.AppBottomSheetDialogTheme;
    }

	public interface SurveyDialogListener
	{
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
        presenter = ApiClient.getApiService();
	}

	/**
	 * Runs whenever the sheet is destroyed, whether after an answer tap or otherwise, and requires
	 * listener to be a PurchaseCompleteFragment.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		((PurchaseCompleteFragment) (listener)).myTicketsButton.setEnabled(true);
		((PurchaseCompleteFragment) (listener)).sixFlagScheduleButton.setEnabled(true);
		((PurchaseCompleteFragment) (listener)).nextAvailTrainButton.setEnabled(true);
	}
}
