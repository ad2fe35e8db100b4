package app.ui.account;

import j.u.v;

/**
 * Puts each error string from the view model on the code input field. A null value clears the
 * error.
 */
public class EmailErrorObserver implements v {
    public final VerifyEmailFragment fragment;

    @Override
    public void a(Object value) {
        String it = (String) value;
        fragment.binding.otpInput.setError(it);
    }

    public EmailErrorObserver(VerifyEmailFragment fragment) {
        this.fragment = fragment;
    }

}
