/*
 * Drives the delete-account screen. The password typed into the data-bound input lives in
 * AccountViewModel.message. DeleteAccountTextWatcher re-evaluates the submit button on every
 * change, and DeleteAccountClickListener checks the password and asks for confirmation.
 * onPositiveAction enqueues DeleteAccountHandler as one-time WorkManager work with the password as
 * input and hands its WorkInfo updates to DeleteAccountDoneObserver, which uses
 * executeSqlStatement to empty each table.
 */
package app.profile;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.account.create.AccountViewModel;
import app.databinding.PasswordBinding;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerImpl;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.rail.payment.RailPaymentView;
import androidx.lifecycle.ViewModelProvider;
import app.ui.widgets.TextWatcherHelper;

import com.ixveno.njtapp.NetworkModule.RequestHandler.DeleteAccountHandler;
import com.ixveno.njtapp.R;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;

public class DeleteAccountFragment extends BaseFragment implements RailPaymentView {
    public static final int defaultCode;
    public AccountViewModel viewModel;
    public PasswordBinding binding;

    static {
        defaultCode = 0;
    }

    /**
     * Disabled means not enabled, not clickable and drawn at half opacity. Enabled restores all
     * three, with full opacity.
     */
    public final void setButtonEnabled(boolean isEnabled) {
        if (isEnabled) {
            binding.submitButton.setEnabled(true);
            binding.submitButton.setClickable(true);
            binding.submitButton.setAlpha(1.0f);
            return;
        }
        binding.submitButton.setEnabled(false);
        binding.submitButton.setClickable(false);
        binding.submitButton.setAlpha(0.5f);
    }

    /**
     * Submit is enabled only for a non-empty password. TextUtils.isEmpty also treats null as
     * empty, so a null value disables the button too.
     */
    public final void refreshButtonState() {
        setButtonEnabled(!TextUtils.isEmpty(viewModel.message.get()));
    }

    /**
     * Progress is shown before the work is enqueued, and DeleteAccountDoneObserver hides it on
     * SUCCEEDED or FAILED. The observation is tied to ProcessLifecycleOwner, so it stays active
     * for the life of the process rather than of this fragment's view.
     */
    @Override
    public void onPositiveAction(@Nullable String actionTag) {
        setProgressVisible(true);
        WorkManager workManager = WorkManager.getInstance(getContext());
        HashMap<String, String> map = new HashMap<>();
        // The current password goes to the worker under the input key "password".
        map.put("password", (String) viewModel.message.get());
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DeleteAccountHandler.class);
        Data inputData = CommonUtils.createWithMap(map);
        builder.setInputData(inputData);
        WorkRequest request = builder.build();
        workManager.enqueue(request);
        workManager.getWorkInfoByIdLiveData(request.getId()).observe(ProcessLifecycleOwner.get(), new DeleteAccountDoneObserver(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The model is scoped to this fragment and also stored in the base class's
        // sessionViewModel field. Both are set before super.onCreate runs.
        viewModel = (AccountViewModel) (sessionViewModel = new ViewModelProvider(this).get(AccountViewModel.class));
        this.screenName = this.getString(R.string.txt_delete_account);
        Objects.requireNonNull(viewModel);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding pushes viewModel into the layout at once. refreshButtonState then sets the
        // initial button state before any typing happens.
        binding = (PasswordBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_delete_account, container, false);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        refreshButtonState();
        TextWatcherHelper textWatcherHelper = new TextWatcherHelper();
        textWatcherHelper.addTextWatcher(binding.passwordInput);
        textWatcherHelper.listener = new DeleteAccountTextWatcher(this);
        binding.submitButton.setOnClickListener(new DeleteAccountClickListener(this));
        return binding.getRoot();
    }

    /**
     * Returns true once executeStatus returns normally and false when it throws JSONException. Any
     * other exception passes up to the caller.
     */
    public final boolean executeSqlStatement(String query, ActionHandler handler) {
        try {
            // keeps the JSONException handler reachable
            if (false) {
                throw (JSONException) null;
            }
            ((ActionHandlerImpl) handler).executeStatus(query, "", 0);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
