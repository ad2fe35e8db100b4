package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.account.create.LoginViewModel;

/**
 * Base for the employee edit layout. Subclasses supply setViewModel for the LoginViewModel.
 */
public abstract class EmployeeEditBaseBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton saveButton;
    @NonNull
    public final AppCompatButton cancelButton;

    @NonNull
    public final TextInputEditText nameInput;
    @NonNull
    public final AppCompatButton deleteButton;
    @NonNull
    public final TextInputEditText idInput;
    @NonNull
    public final TextInputLayout idInputLayout;
    @NonNull
    public final MaterialButton uploadButton;
    @NonNull
    public final SwitchCompat activeSwitch;
    @NonNull
    public final SwitchCompat enabledSwitch;

    public LoginViewModel viewModel;

    /**
     * linearLayout and progressBar are accepted but not kept. The remaining views are stored under
     * the field of the same name.
     */
    public EmployeeEditBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton saveButton, AppCompatButton cancelButton, TextInputEditText nameInput, LinearLayout linearLayout, AppCompatButton deleteButton, ProgressBar progressBar, TextInputEditText idInput, TextInputLayout idInputLayout, MaterialButton uploadButton, SwitchCompat activeSwitch, SwitchCompat enabledSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.nameInput = nameInput;
        this.deleteButton = deleteButton;
        this.idInput = idInput;
        this.idInputLayout = idInputLayout;
        this.uploadButton = uploadButton;
        this.activeSwitch = activeSwitch;
        this.enabledSwitch = enabledSwitch;
    }

    public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}
