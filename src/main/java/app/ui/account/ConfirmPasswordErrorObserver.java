package app.ui.account;

import j.u.v;

/**
 * Puts each message on confirmEmailInput. A null message clears the error.
 */
public class ConfirmPasswordErrorObserver implements v {
    public final CreateAccountFragment fragment;

    @Override
    public void a(Object value) {
        String message = (String) value;
        fragment.binding.confirmEmailInput.setError(message);
    }

    public ConfirmPasswordErrorObserver(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }

}
