package app.ui.account;

import androidx.lifecycle.Observer;

/**
 * Receives the confirm-field messages and shows them as the error of the confirm field's layout.
 */
public class IgnoringStringObserver implements Observer {
    public final ResetPasswordFragment fragment;

    public IgnoringStringObserver(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        String str = (String) value;
        fragment.binding.emailLayout.setError(str);
    }

}
