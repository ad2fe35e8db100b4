/*
 * Password-reset screen that binds fragment_reset_password to a fragment-scoped
 * VerifyOtpViewModel. It keeps an HTML requirements text in messageText, built from the text of
 * confirmEmailEdit and emailEdit. That text is rebuilt on every resume, after each edit of either
 * field, and whenever the view model posts an error message. Success messages go to
 * IgnoringStringObserver, and dialog results go to ResetPasswordResultObserver, which may replace
 * this screen.
 */
package app.ui.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import app.account.create.VerifyOtpViewModel;
import app.common.utils.AppHelper;
import app.databinding.ForgotPasswordBinding;
import app.home.permissions.BaseFragment;
import com.ixveno.njtapp.R;
import androidx.lifecycle.ViewModelProvider;

public class ResetPasswordFragment extends BaseFragment {

    public final static int DEFAULT_INDEX = 0;

    public ForgotPasswordBinding binding;

    /**
     * Holds the "param1" argument once onCreate has run; it stays empty without arguments and can
     * be null if the key is absent.
     */
    public String email = "";

    public VerifyOtpViewModel viewModel;

    /**
     * Remembers which binding already has the two text watchers, so resuming the same view does
     * not add a second pair.
     */
    private ForgotPasswordBinding watchedBinding;

    @Override
    public void onCreate(Bundle bundle) {
        // screenName is set before super.onCreate, unlike screenPrefix, so BaseFragment's onCreate
        // can already read it.
        screenName = getString(R.string.reset_password_header);
        super.onCreate(bundle);
        // The provider is scoped to this fragment, so the view model lives as long as this screen,
        // not as long as the activity.
        viewModel = new ViewModelProvider(this).get(VerifyOtpViewModel.class);
        viewModel.loadingView = this;
        sessionViewModel = viewModel;
        screenPrefix = getString(R.string.reset_password_header);
        if (getArguments() != null) {
            email = getArguments().getString("param1");
            ObservableField<String> observableField = new ObservableField<>();
            observableField.set(email);
            // The passed email, wrapped in a fresh ObservableField, replaces the view model's
            // confirmPassword before onCreateView binds the view model to the layout.
            viewModel.confirmPassword = observableField;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        binding = (ForgotPasswordBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_reset_password, container, false);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        binding.confirmEmailLayout.setPasswordVisibilityToggleEnabled(true);
        binding.emailLayout.setPasswordVisibilityToggleEnabled(true);
        return binding.getRoot();
    }

    /**
     * Rebuilds messageText from the current text of both fields. It needs a live binding, which is
     * why it runs only after onCreateView.
     */
    public final void refreshRequirements() {
        String password = binding.confirmEmailEdit.getText().toString();
        String email = binding.emailEdit.getText().toString();
        String str = buildPasswordPolicyHtml(password, email);
        // Legacy HTML mode with an ImageGetter lets img tags in the generated HTML name drawable
        // resources by their resource name.
        binding.messageText.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // getIdentifier returns 0 for an unknown name, and getDrawable then throws
                // Resources.NotFoundException, so every img source must match a drawable in this
                // package.
                int resId = getResources().getIdentifier(source, "drawable", getContext().getPackageName());
                Drawable drawable = getResources().getDrawable(resId, AppHelper.appContext.getTheme());
                // The Html image span draws with the drawable's bounds, so they are set here to
                // the drawable's intrinsic size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        }, null));
    }

    @Override
    public void onResume() {
        super.onResume();
        setHeaderIconsVisible(false);
        // The refresh runs before the watcher check, so the text is current even when the watchers
        // already exist.
        refreshRequirements();
        // A recreated view brings a new binding, which gets its own watchers; the old watchers
        // stay on the old views.
        if (watchedBinding == binding) {
            return;
        }
        watchedBinding = binding;
        binding.confirmEmailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshRequirements();
            }
        });
        binding.emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshRequirements();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Error messages only trigger a rebuild of the policy text; the confirm-field messages
        // show on the confirm field.
        viewModel.errorMessage.observe(this, new ResetPasswordRefreshObserver(this));
        viewModel.successMessage.observe(this, new IgnoringStringObserver(this));
        viewModel.dialogData.observe(this, new ResetPasswordResultObserver(this));
    }

}
