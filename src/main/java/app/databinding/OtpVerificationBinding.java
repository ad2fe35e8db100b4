/*
 * Abstract data-binding base for a code-entry screen. It holds a title text, a code edit, a scroll
 * container, a submit button and a VerifyEmailViewModel variable. A concrete binding supplies the
 * mapped views through the constructor and implements setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.account.create.VerifyEmailViewModel;

public abstract class OtpVerificationBinding extends ViewDataBinding {
    // variables
    public VerifyEmailViewModel viewModel;

    // views
    public final TextView titleText;
    public final TextInputEditText codeEdit;
    public final ScrollView scrollView;
    public final AppCompatButton submitButton;


    /**
     * The views must arrive in the order of this parameter list. localFieldCount goes to
     * ViewDataBinding as the count of observable fields the concrete binding watches.
     */
    public OtpVerificationBinding(Object bindingComponent, View root, int localFieldCount
            , TextView tvHeader
            , ProgressBar pbProgress
            , TextInputEditText edtCodeEnter
            , ScrollView svCont
            , TextInputLayout tilCodeEnter
            , AppCompatButton btnSubmit
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = tvHeader;
        this.codeEdit = edtCodeEnter;
        this.scrollView = svCont;
        this.submitButton = btnSubmit;
    }

    /**
     * Implementations store the model and schedule a rebind so that bound values refresh.
     */
    public abstract void setViewModel(VerifyEmailViewModel viewModel);

}
