/*
 * Lets the user submit an email for verification before a password change, backed by a
 * VerifyEmailViewModel that this fragment owns. If a user id is already stored, the field is
 * filled with it, locked, and given a different header. Both the submit button and an
 * "AppLaunchCompleted" navigation response run validateEmail. The model's error text goes to the
 * input, and its one-shot dialog events go to VerifyEmailDialogObserver.
 */
package app.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.account.create.VerifyEmailViewModel;
import androidx.databinding.DataBindingUtil;

import app.common.utils.AppPrefs;
import app.databinding.OtpVerificationBinding;
import app.home.permissions.BaseFragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixveno.njtapp.R;

import org.json.JSONObject;

public class ResetPasswordEmailFragment extends BaseFragment {

    public VerifyEmailViewModel viewModel;
    public OtpVerificationBinding binding;

    public ResetPasswordEmailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        screenName = getString(R.string.change_password_header);
        super.onCreate(savedInstanceState);
        // Scoped to this fragment rather than the activity. It is kept both as the base class's
        // sessionViewModel and as a typed reference.
        sessionViewModel = new ViewModelProvider(this).get(VerifyEmailViewModel.class);
        viewModel = (VerifyEmailViewModel) sessionViewModel;
        // paymentView gives the view model a way to call back into this fragment, for example for
        // progress.
        viewModel.paymentView = this;
        screenPrefix = getString(R.string.change_password_header);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_verify_email, container, false);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        View root = binding.getRoot();
        // Enabled first so a new view always starts editable. Only a stored, non-empty user id
        // locks the field below.
        binding.submitButton.setEnabled(true);
        binding.codeEdit.setEnabled(true);
        // getUserId must not return null. An empty string counts as no stored user.
        if (!AppPrefs.getUserId(getContext()).isEmpty()) {
            binding.codeEdit.setEnabled(false);
            binding.codeEdit.setFocusable(false);
            binding.codeEdit.setText(AppPrefs.getUserId(getContext()));
            binding.titleText.setText(getString(R.string.email_exists_header));
        }
        return root;
    }

    @Override
    public void navigate(int responseCode, String response, JSONObject jsonObject) {
        // Only code 0 with the response "AppLaunchCompleted", in any letter case, hides progress
        // and re-runs validation. Every other response is ignored.
        if (responseCode == 0 && response != null)
            if(response.equalsIgnoreCase("AppLaunchCompleted")) {
                setProgressVisible(false);
                viewModel.validateEmail();
            }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Header icons are hidden again on every resume, not only on first display.
        setHeaderIconsVisible(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.submitButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                viewModel.validateEmail();
            }
        });
        // Runs at once, so both observers exist before onViewCreated returns, and each is removed
        // with the view.
        new Runnable() {

            @Override
            public void run() {
                viewModel.errorMessage.observe(getViewLifecycleOwner(), new VerifyEmailErrorObserver(ResetPasswordEmailFragment.this));
                viewModel.dialogEvent.observe(getViewLifecycleOwner(), new VerifyEmailDialogObserver(ResetPasswordEmailFragment.this));
            }

        }.run();
    }

}
