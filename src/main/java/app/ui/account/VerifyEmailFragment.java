/*
 * Email-verification screen that binds fragment_account_verification to CreateAccountViewModel.
 * The view model is scoped to the activity, so its state is shared with other fragments of the
 * same activity. On each resume the screen shows the code hint with the stored user id in bold;
 * when opened from sign-in it also shows an email-sent dialog. Errors go to EmailErrorObserver and
 * dialog results to VerifyEmailResultObserver. The view model's progress field points at this
 * fragment only while its view exists.
 */
package app.ui.account;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.account.create.CreateAccountViewModel;
import app.common.utils.AppPrefs;
import app.databinding.OtpBinding;
import app.home.permissions.BaseFragment;
import com.ixveno.njtapp.R;
import androidx.lifecycle.ViewModelProvider;

public class VerifyEmailFragment extends BaseFragment {

    public enum VerificationSource { FROM_CREATE_ACCOUNT, FROM_SIGN_IN }

    public OtpBinding binding;

    public CreateAccountViewModel viewModel;

    /**
     * Null unless a caller sets it; onResume behaves differently only for FROM_SIGN_IN.
     */
    public VerificationSource source;

    @Override
    public void onCreate(Bundle savedState) {
        screenName = getString(R.string.verify_mail_title);
        super.onCreate(savedState);
        viewModel = new ViewModelProvider(getActivity()).get(CreateAccountViewModel.class);
        screenPrefix = getString(R.string.verify_mail_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        binding = (OtpBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_account_verification, container, false);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        View view = binding.getRoot();
        viewModel.progress = this;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String email = AppPrefs.getUserId(getContext());
        String message = String.format(getString(R.string.email_otp_message), email);
        SpannableString str = new SpannableString(message);
        // Style value 1 is Typeface.BOLD.
        StyleSpan span = new StyleSpan(1);
        // The id must appear in the formatted text. Otherwise indexOf returns -1 and setSpan
        // throws IndexOutOfBoundsException.
        int start = message.indexOf(email);
        str.setSpan(span, start, start + email.length() , 0);
        binding.otpHintText.setText(str);
        if (source == VerificationSource.FROM_SIGN_IN) {
            // This runs on every resume, so coming back to the screen shows the dialog again.
            showDialog(getResString(R.string.dialog_title_njt), getResString(R.string.email_sent_message));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These observers use the view lifecycle, so they detach with the view and a recreated
        // view does not register them twice.
        viewModel.dobError.observe(getViewLifecycleOwner(), new EmailErrorObserver(this));
        viewModel.dialogData.observe(getViewLifecycleOwner(), new VerifyEmailResultObserver(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // progress is cleared only if it still points here, so a fragment that has since taken it
        // over keeps it.
        if (viewModel.progress == this) {
            viewModel.progress = null;
        }
    }

}
