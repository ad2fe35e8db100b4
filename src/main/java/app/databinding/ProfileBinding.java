/*
 * Declares the typed view holder for a profile layout. The constructor receives every mapped view
 * and keeps the save button, name and email boxes, avatar image and status text as final fields.
 * setViewModel is left abstract, so a subclass decides how an EmployeeProfileViewModel is applied
 * to those views.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.account.create.EmployeeProfileViewModel;

public abstract class ProfileBinding extends ViewDataBinding {
    public final AppCompatButton saveButton;
    public final TextInputEditText nameInput;
    public final TextInputEditText emailInput;
    public final AppCompatImageView avatarImage;
    public final AppCompatTextView statusText;
    public EmployeeProfileViewModel viewModel;

    public ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton saveButton, TextInputEditText nameInput, TextInputEditText emailInput, AppCompatImageView avatarImage, LinearLayoutCompat layoutMainContainer, TextInputLayout nameLayout, TextInputLayout emailLayout, AppCompatTextView tvHeader, AppCompatTextView tvFooter, AppCompatTextView statusText) {
        // _localFieldCount goes unchanged to ViewDataBinding, which sizes its table of field
        // registrations from it, so a subclass can register only that many observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.avatarImage = avatarImage;
        this.statusText = statusText;
    }

    public abstract void setViewModel(EmployeeProfileViewModel viewModel);
}
