/*
 * Renders each answer of a survey question as a button in a RecyclerView. Each button is wired to
 * a SurveyAnswerClickListener that holds this adapter and the row position.
 */
package app.ui.survey;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.CommonUtils;

import com.ixveno.njtapp.NetworkModule.Model.SurveyQuestionRespData.SurveyQuestionAnswerData;
import com.ixveno.njtapp.R;

import java.util.List;

public class SurveyOptionsAdapter extends RecyclerView.Adapter
{
    public SurveyOptionsAdapter(List<SurveyQuestionAnswerData> surveyQuestionAnswers, SurveyAnswerListener
            surveyAnswerListener)
    {
        answers = surveyQuestionAnswers;
        listener = surveyAnswerListener;
    }

    public List<SurveyQuestionAnswerData> answers;
    /**
     * Passed on through the adapter to each click listener; SurveyAnswerClickListener casts it to
     * SurveyDialogFragment.
     */
    public final SurveyAnswerListener listener;

    @NonNull
@Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = CommonUtils.inflateLayout(parent, R.layout.content_survey_options, parent, false);
        return new SurveyOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
    {
        SurveyOptionViewHolder optionViewHolder = (SurveyOptionViewHolder) holder;
        SurveyQuestionAnswerData answer = answers.get(position);
        optionViewHolder.answerButton.setText(answers.get(position).getSurveyAnswer());
        // The listener captures the bind position and looks up that row's answer in answers when
        // clicked; each rebind replaces the previous listener on the button.
        optionViewHolder.answerButton.setOnClickListener(new SurveyAnswerClickListener(this, position));
    }

    @Override
    public int getItemCount()
    {
        return answers.size();
    }

    /**
     * Declares no methods; it only types the object that the click listener later casts.
     */
    public interface SurveyAnswerListener
    {

    }

    public static class SurveyOptionViewHolder extends RecyclerView.ViewHolder
    {
        public AppCompatButton answerButton;

        public SurveyOptionViewHolder(View view)
        {
            super(view);
            answerButton = view.findViewById(R.id.btn_survey_option);
        }
    }
}
