package app.camera;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the error that FieldErrorObserver put on the email input once the user edits it.
 */
public class EmailTextWatcher implements TextWatcher {
    public final EmployeeProfileAddFragment fragment;

    public EmailTextWatcher(EmployeeProfileAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.binding.emailInput.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
