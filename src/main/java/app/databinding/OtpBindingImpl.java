/*
 * Binds the code-entry screen to a `CreateAccountViewModel`. The model's `birthYear`
 * ObservableField is two-way bound to `otpInput`: a text watcher writes typed text into the field,
 * and `executeBindings` writes the field back into the input. Both buttons go through
 * `BindingClickListener` into `onClick`, where source id 1 resends a code and id 2 submits it.
 * Each action fills a `CreateAccountReqData` from database keys, app prefs and config and runs a
 * `CreateAccountHandler` with the model set as its alert display. Dirty bits record a field
 * change, a model change and the first pass.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.InverseBindingListener;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.account.create.CreateAccountViewModel;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.callback.BindingClickListener;
import app.db.action.SessionManager;
import app.helpers.CommonUtils;
import app.request.handler.CreateAccountHandler;
import app.startup.AppConfig;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.CreateAccountReqData;
import com.ixveno.njtapp.R;

import java.util.HashMap;

public class OtpBindingImpl extends OtpBinding implements BindingClickListener.ClickHandler {

    /**
     * Slots 4 to 6 come from this map. Slots 0 to 3 are read below as the scroll container, the
     * code input, the resend button and the submit button.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_progress, 4);
        sViewsWithIds.put(R.id.enter_otp_txt, 5);
        sViewsWithIds.put(R.id.validate_otp, 6);
    }
    // listeners
    public final android.view.View.OnClickListener submitClickListener;
    /**
     * The ids given to `BindingClickListener` decide which case of `onClick` runs: 1 for resend, 2
     * for submit.
     */
    public final android.view.View.OnClickListener resendClickListener;
    // Inverse Binding Event Handlers
    public InverseBindingListener otpTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs after the user edits `otpInput`; it copies the current text into
            // `viewModel.birthYear`.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(otpInput);
            // localize variables for thread safety
            // viewModel
            CreateAccountViewModel viewModel = OtpBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.birthYear
            ObservableField<java.lang.String> viewModelBirthYear = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no model, or a null field, the typed text is dropped and nothing is written.
            if (viewModelJavaLangObjectNull) {
                viewModelBirthYear = viewModel.birthYear;

                if ((viewModelBirthYear) != (null)) {
                    viewModelBirthYear.set(callbackArg_0);
                }
            }
        }
    };
    public OtpBindingImpl(DataBindingComponent bindingComponent, android.view.View root) {
        // Seven slots cover indices 0 to 6, the highest slot in `sViewsWithIds`.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private OtpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot (id 0), which `executeBindings` uses
        // for `birthYear`.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            );
        // Clearing the tags releases the layout tags after `mapBindings` has found these views.
        this.resendButton.setTag(null);
        this.otpInput.setTag(null);
        this.scrollContainer.setTag(null);
        this.submitButton.setTag(null);
        // Storing the binding under the `dataBinding` tag lets `DataBindingUtil.getBinding` find
        // this instance from the root.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        this.submitClickListener = new BindingClickListener(this, 2);
        this.resendClickListener = new BindingClickListener(this, 1);
        synchronized(this) {
            // `4L` is flag 2, so the first pass attaches the listeners and the text watcher
            // exactly once.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a copy and clearing it under the lock means a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelBirthYeMGet = null;
        CreateAccountViewModel viewModel = this.viewModel;
        ObservableField<java.lang.String> viewModelBirthYear = null;
        java.lang.String viewModelBirthYearM = null;

        // `0x7` matches any of the three flags, so a field change, a new model or the first pass
        // each re-read the current text.
        if ((dirtyFlags & 0x7L) != 0) {
                // read viewModel.birthYear
                viewModelBirthYear = (viewModel != null) ? viewModel.birthYear : null;
                // This watches the field in slot 0. Its changes arrive in `onFieldChange` with
                // local id 0.
                updateRegistration(0, viewModelBirthYear);
                // read viewModel.birthYear.get()
                viewModelBirthYearM = (viewModelBirthYear != null) ? viewModelBirthYear.get() : null;

                viewModelBirthYeMGet = viewModelBirthYearM;
        }
        // Only the first pass has bit `0x4`, so the listeners are not attached again on later
        // passes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.resendButton.setOnClickListener(resendClickListener);
            TextViewBindingAdapter.setTextWatcher(this.otpInput, null, null, null, otpTextCallback);
            this.submitButton.setOnClickListener(submitClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: after `setViewModel` the flags are `0x2`. `0x2 & 0x7` is nonzero, so the
            // text is set; `0x2 & 0x4` is 0, so the listeners are left alone.
            // `TextViewBindingAdapter.setText` skips text equal to what is shown, which keeps the
            // watcher from looping.
            TextViewBindingAdapter.setText(this.otpInput, viewModelBirthYeMGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        CreateAccountViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // The source id comes from the `BindingClickListener` instances built in the constructor.
        switch(sourceId) {
            case 1: {
                // resend the verification code
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // The progress indicator is shown before the request is built. The catch block
                    // hides it again if building fails.
                    viewModel.progress.setProgressVisible(true);
                    CreateAccountHandler handler = new CreateAccountHandler();
                    XeroxLogger.LogDbg("CreateAccViewModel", " Enter : resend request creation");
                    CreateAccountReqData data = new CreateAccountReqData();
                    try {
                        StringBuilder dbKeyId = new StringBuilder();
                        StringBuilder dbValue = new StringBuilder();
                        if (CreateAccountViewModel.dbManager == null) {
                            // The session manager is created on first use and stored on the class,
                            // so later clicks reuse it.
                            CreateAccountViewModel.dbManager = SessionManager.getInstance(CreateAccountViewModel.appContext);
                        }
                        // readDbKeys fills both builders. A false return sends no request.
                        if (!CreateAccountViewModel.dbManager.readDbKeys(dbKeyId, dbValue)) {
                            // Throwing sends control to the catch block, which logs the error,
                            // hides the progress and returns before any handler runs.
                            throw new Exception("Cannot get DB_ID from db");
                        }
                        data.setDbKeyId(dbKeyId.toString());
                        data.setEmail(AppPrefs.getEmailId(CreateAccountViewModel.appContext));
                        data.setTokenId(AppConfig.deviceKey);
                        data.setTrxTime(AppHelper.getNowTimestamp());
                        data.setUserId(AppPrefs.getEmailId(CreateAccountViewModel.appContext));
                        // The action type tells the handler which request this is. Here the key
                        // id, email, device token, time and user id are set, with the email also
                        // used as the user id.
                        data.setActionType("resend_code");
                    } catch (Exception e) {
                        CommonUtils.logErrorMessage(e, CommonUtils.newBuilder(" Exception  :- resend request"), "CreateAccViewModel");
                        viewModel.progress.setProgressVisible(false);
                        return;
                    }
                    XeroxLogger.LogDbg("CreateAccViewModel", " Exit : resend request");
                    handler.context = CreateAccountViewModel.appContext;
                    handler.requestData = data;
                    // `alertDisplay` is a static field, so it holds the model of whichever screen
                    // clicked most recently.
                    CreateAccountHandler.alertDisplay = viewModel;
                    // The handler runs with an empty parameter array; all of its input is in
                    // `requestData` and `context`.
                    handler.execute(new HashMap[0]);
                }
                break;
            }
            case 2: {
                // validate the entered code and activate the account
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    boolean otpEntered;
                    // The trimmed code is checked. When it is empty, `dobError` gets the "field
                    // required" message and no request is sent.
                    if (TextUtils.isEmpty(viewModel.birthYear.get().trim())) {
                        viewModel.dobError.setValue(CreateAccountViewModel.appContext.getString(R.string.error_field_required));
                        otpEntered = false;
                    } else {
                        otpEntered = true;
                    }
                    if (otpEntered) {
                        XeroxLogger.LogDbg("CreateAccViewModel", " Enter : sendOTPVerificationRequest");
                        viewModel.progress.setProgressVisible(true);
                        CreateAccountHandler handler = new CreateAccountHandler();
                        // The same trimmed value that passed the empty check is sent as the
                        // verification code.
                        String otp = viewModel.birthYear.get().trim();
                        XeroxLogger.LogDbg("CreateAccViewModel", " Enter : getRegisterUserData");
                        CreateAccountReqData data = new CreateAccountReqData();
                        try {
                            StringBuilder dbKeyId = new StringBuilder();
                            StringBuilder dbValue = new StringBuilder();
                            // This path reads `dbManager` directly, so it depends on a value
                            // already stored on the class.
                            if (!CreateAccountViewModel.dbManager.readDbKeys(dbKeyId, dbValue)) {
                                throw new Exception("Cannot get DB_ID from db");
                            }
                            data.setDbKeyId(dbKeyId.toString());
                            data.setEmail(AppPrefs.getEmailId(CreateAccountViewModel.appContext));
                            data.setTokenId(AppConfig.deviceKey);
                            data.setTrxTime(AppHelper.getNowTimestamp());
                            data.setUserId(AppPrefs.getEmailId(CreateAccountViewModel.appContext));
                            data.setSiteId(AppPrefs.getUserSiteId(CreateAccountViewModel.appContext));
                            data.setVerification_code(otp);
                            data.setActionType("activate");
                            // Besides the code, an activation request carries the site id, the
                            // password, the phone number and the zip code from the model.
                            data.setPassword(viewModel.password.get());
                            data.setPhoneNo(viewModel.phoneNo);
                            data.setZipCode(viewModel.zipCode.get());
                        } catch (Exception e) {
                            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder(" Exception  :- getRegisterUserData"), "CreateAccViewModel");
                            viewModel.progress.setProgressVisible(false);
                            // Returning here skips the handler, so a failed build only logs the
                            // error and hides the progress.
                            return;
                        }
                        XeroxLogger.LogDbg("CreateAccViewModel", " Exit : getRegisterUserData");
                        handler.context = CreateAccountViewModel.appContext;
                        handler.requestData = data;
                        CreateAccountHandler.alertDisplay = viewModel;
                        handler.execute(new HashMap[0]);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): viewModel.birthYear
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag bit from the constructor, a field change or `setViewModel` has
            // not yet been cleared by `executeBindings`.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the `birthYear` field registered in `executeBindings`.
                return onChangeViewModelBirthYear((ObservableField<java.lang.String>) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBirthYear(ObservableField<java.lang.String> viewModelBirthYear, int fieldId) {
        switch (fieldId) {
            // `ObservableField.set` reports fieldId 0. Setting flag `0x1` makes the next pass copy
            // the new value into `otpInput`.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                // Returning true tells the base class a rebind is needed.
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(CreateAccountViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Flag `0x2` marks a new model, so the next pass re-reads its `birthYear` and
            // re-registers that field.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        // A rebind is scheduled so the input reflects the new model without waiting for another
        // change.
        super.requestRebind();
    }
}
