package app.ui.account;

import androidx.lifecycle.Observer;

/**
 * Shows each error string from the view model on the code input. A null clears it, and any
 * non-String value throws ClassCastException.
 */
public class VerifyEmailErrorObserver implements Observer {
    public final ResetPasswordEmailFragment fragment;

    public VerifyEmailErrorObserver(ResetPasswordEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        String error = (String) value;
        fragment.binding.codeEdit.setError(error);
    }
}
