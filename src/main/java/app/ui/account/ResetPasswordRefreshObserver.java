package app.ui.account;

import androidx.lifecycle.Observer;

/**
 * Rebuilds the password policy text on each error message. The message itself is never shown.
 */
public class ResetPasswordRefreshObserver implements Observer {
    public final ResetPasswordFragment fragment;

    @Override
    public void onChanged(Object value) {
        String str = (String) value;
        fragment.refreshRequirements();
    }

    public ResetPasswordRefreshObserver(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

}
