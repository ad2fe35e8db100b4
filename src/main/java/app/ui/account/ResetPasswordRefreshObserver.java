package app.ui.account;

import j.u.v;

/**
 * Rebuilds the password policy text on each error message. The message itself is never shown.
 */
public class ResetPasswordRefreshObserver implements v {
    public final ResetPasswordFragment fragment;

    @Override
    public void a(Object value) {
        String str = (String) value;
        fragment.refreshRequirements();
    }

    public ResetPasswordRefreshObserver(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

}
