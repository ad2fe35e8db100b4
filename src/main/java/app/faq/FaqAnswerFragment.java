/*
 * Shows one FAQ question with its answer, both read from the "question" and "answer" string
 * arguments that FaqListAdapter puts into this fragment's Bundle before handing it to the host's
 * replaceFragment. The answer is wrapped in the txt_answer format string.
 */
package app.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixveno.njtapp.R;

import app.home.permissions.BaseFragment;

/**
 * A fragment to show the FAQ details
 */
public class FaqAnswerFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so anything in the base class's onCreate that reads
        // screenName already sees this title.
        screenName = getResString(R.string.text_faq_answer);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.faq_answer_fragment, container, false);
        TextView txtQuestion = rootView.findViewById(R.id.tv_faq_question);
        TextView txtAnswer = rootView.findViewById(R.id.tv_faq_answer);
        // The arguments Bundle has to be set before the view is created; without it getArguments()
        // returns null and this call throws.
        txtQuestion.setText(getArguments().getString("question"));
        // String.format puts the answer text into the placeholder of the txt_answer resource.
        txtAnswer.setText(String.format(
                getResString(R.string.txt_answer), getArguments().getString("answer")));
        return rootView;
    }
}
