/*
 * Binds a two-input employee profile form to an EmployeeProfileViewModel in both directions and
 * validates it on submit. Two inverse listeners copy typed text from nameInput and emailInput into
 * the model's firstName and lastName. In the other direction, changes to those observables set
 * dirty flags in onFieldChange, and executeBindings writes them back to the inputs. dirtyFlags,
 * guarded by the binding's lock, uses value 1 for firstName, 2 for lastName, 4 for a new view
 * model and 8 for the initial full pass. submitListener, built around this ClickHandler, is set on
 * saveButton, and onClick validates both values and may start an EmployeeProfileTask.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixveno.njtapp.NetworkModule.Model.EmployeeProfileReqData;
import com.ixveno.njtapp.R;

import app.account.create.EmployeeProfileViewModel;
import app.binding.callback.BindingClickListener;
import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.request.handler.EmployeeProfileTask;

import java.util.HashMap;

public class EmployeeFormBinding extends ProfileBinding implements BindingClickListener.ClickHandler {

    /**
     * Only slots 4 to 10 are listed. Slot 0 is the root, and the constructor casts slots 1 and 2
     * to TextInputEditText and slot 3 to AppCompatButton. mapBindings places those four views from
     * their tags, which the constructor clears afterwards.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener submitListener;
    /**
     * Runs on each edit of emailInput, where executeBindings attaches it, and copies the text into
     * model.lastName. It does nothing while viewModel or its lastName field is null.
     */
    public InverseBindingListener employeeNumberCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(emailInput);
            EmployeeProfileViewModel model = viewModel;
            boolean haveVariable = model != null;
            if (haveVariable) {
                ObservableField<String> field = model.lastName;
                boolean haveLiveData = field != null;
                if (haveLiveData) {
                    // Setting the field reports back through onFieldChange and a rebind.
                    // TextViewBindingAdapter.setText leaves the input alone when its text already
                    // matches, so typing does not loop.
                    field.set(text);
                }
            }
        }
    };
    public InverseBindingListener emailCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(nameInput);
            EmployeeProfileViewModel model = viewModel;
            boolean haveVariable = model != null;
            if (haveVariable) {
                ObservableField<String> field = model.firstName;
                boolean haveLiveData = field != null;
                if (haveLiveData) {
                    field.set(text);
                }
            }
        }
    };
    public long dirtyFlags = -1;

    static {
        viewIndexes.put(R.id.tv_email, 4);
        viewIndexes.put(R.id.til_email, 5);
        viewIndexes.put(R.id.tv_employee_number, 6);
        viewIndexes.put(R.id.til_employee_number, 7);
        viewIndexes.put(R.id.ll_terms_and_conditions, 8);
        viewIndexes.put(R.id.tv_terms_and_conditions, 9);
        viewIndexes.put(R.id.iv_terms_and_conditions, 10);
    }

    public EmployeeFormBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, null, viewIndexes));
    }

    // receives the views mapped once from the layout
    private EmployeeFormBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // A local field count of 2 reserves registration ids 0 and 1 for the firstName and
        // lastName observables that executeBindings and onFieldChange use.
        super(bindingComponent, view, 2, (AppCompatButton) bindings[3], (TextInputEditText) bindings[1], (TextInputEditText) bindings[2], (AppCompatImageView) bindings[10], (LinearLayoutCompat) bindings[8], (TextInputLayout) bindings[5], (TextInputLayout) bindings[7], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[9]);

        saveButton.setTag(null);
        nameInput.setTag(null);
        emailInput.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        submitListener = new BindingClickListener(this, 1);

        // invalidate all
        synchronized (this) {
            // Bit 8 alone still matches masks 13 and 14, so the first executeBindings() pass attaches listeners
            // and fills both inputs.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the firstName field and 1 is the lastName field, as registered in
        // executeBindings. Returning true tells the library a rebind is needed.
        switch (localFieldId) {
            case 0: {
                ObservableField<String> field = (ObservableField<String>) object;
                // fieldId 0 is what an ObservableField reports when set replaces its whole value,
                // so only that case dirties the binding.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 1;
                    }
                    return true;
                }

                return false;
            }
            case 1: {
                ObservableField<String> field = (ObservableField<String>) object;
                if (fieldId != 0) {
                    return false;
                }

                synchronized (this) {
                    dirtyFlags |= 2;
                }
                return true;
            }
            default:
                return false;
        }

    }

    /**
     * Ignores passedInt and passedView, since submitListener, created with id 1, is the only click
     * listener here. Does nothing until a view model is set.
     */
    @Override
    public final void onClick(int passedInt, View passedView) {
        EmployeeProfileViewModel model = viewModel;
        boolean viewModelSet = model != null;
        if (viewModelSet) {
            final String fName = model.firstName.get().trim();
            final String lName = model.lastName.get().trim();

            // Every check below runs, so several can fail together. Each failure overwrites the
            // same LiveData, so the last message set wins.
            boolean cancel = false;
            if (TextUtils.isEmpty(fName)) {
                model.errorMessage.setValue(EmployeeProfileViewModel.appContext.getString(R.string.error_field_required));
                cancel = true;
            }
            // This check comes after the empty check, so whenever both fail its invalid-email
            // message replaces the required-field one.
            if (!CommonUtils.isEmailValid(fName)) {
                model.errorMessage.setValue(EmployeeProfileViewModel.appContext.getString(R.string.error_invalid_email));
                cancel = true;
            }
            // lastName must be 4 to 6 characters after trimming: "12345" passes, while "123" and
            // "1234567" set the invalid-id message.
            if (lName.length() < 4) {
                model.statusCode.setValue(EmployeeProfileViewModel.appContext.getString(R.string.error_invalid_employee_id));
                cancel = true;
            }
            if (lName.length() > 6) {
                model.statusCode.setValue(EmployeeProfileViewModel.appContext.getString(R.string.error_invalid_employee_id));
                cancel = true;
            }
            // An empty lastName also fails the length-4 check. Because this check comes after it,
            // statusCode ends with the empty-id message.
            if (TextUtils.isEmpty(lName)) {
                model.statusCode.setValue(EmployeeProfileViewModel.appContext.getString(R.string.error_employee_id_empty));
                cancel = true;
            }
            if (!cancel) {
                // Submission goes ahead only when isLoading holds exactly TRUE. Null or false
                // shows the terms error dialog instead.
                if (Boolean.TRUE.equals(model.isLoading.getValue())) { //Terms & condition is accepted
                    model.dialogShown.setValue(true);
                    EmployeeProfileTask task = new EmployeeProfileTask();
                    EmployeeProfileReqData profileData = model.buildProfileRequest(model.lastName.get().trim());
                    Context ctx = EmployeeProfileViewModel.appContext;
                    task.requestData = profileData;
                    task.context = ctx;
                    task.sender = model;
                    task.execute(new HashMap[0]);
                } else {
                    model.showErrorDialog(AppHelper.getStringResource(R.string.error_accept_employee_terms), "0");
                }
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change arriving mid-pass sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String firstNameGet = null;
        EmployeeProfileViewModel model = viewModel;
        String lastNameGet = null;
        // Example: setViewModel sets 4, and since 4 & 13 and 4 & 14 are both nonzero, both fields
        // are re-registered and both inputs refilled. But 4 & 8 is zero, so the listeners are not
        // attached again. A firstName change sets 1, which matches only 13, so only nameInput is
        // refreshed.
        if ((dirtyFlags & 15) != 0) {
            if ((dirtyFlags & 13) != 0) {
                ObservableField<String> model_firstName = null;
                if (model != null) {
                    model_firstName = model.firstName;
                }
                // Moves the id 0 registration to the current model's firstName, or drops it when
                // the model or field is null. Edits on a replaced model therefore no longer dirty
                // this binding.
                updateRegistration(0, model_firstName);

                if (model_firstName != null) {
                    firstNameGet = model_firstName.get();
                }
            }
            if ((dirtyFlags & 14) != 0) {
                ObservableField<String> model_lastName = null;
                if (model != null) {
                    model_lastName = model.lastName;
                }
                updateRegistration(1, model_lastName);

                if (model_lastName != null) {
                    lastNameGet = model_lastName.get();
                }
            }
        }
        if ((dirtyFlags & 8) != 0) {

            saveButton.setOnClickListener(submitListener);
            TextViewBindingAdapter.setTextWatcher(nameInput, null, null, null, emailCallback);
            TextViewBindingAdapter.setTextWatcher(emailInput, null, null, null, employeeNumberCallback);
        }
        if ((dirtyFlags & 13) != 0) {
            TextViewBindingAdapter.setText(nameInput, firstNameGet);
        }
        if ((dirtyFlags & 14) != 0) {
            TextViewBindingAdapter.setText(emailInput, lastNameGet);
        }
    }

    @Override
    public void setViewModel(@Nullable EmployeeProfileViewModel variable) {
        viewModel = variable;
        synchronized (this) {
            // Flag 4 makes the next pass re-register both fields of the new model and refill both
            // inputs, while the listeners stay as attached.
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    /**
     * True while any flag is set, including between setViewModel and the pass it requests.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
