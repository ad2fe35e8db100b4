package app.ui.account;

import j.u.v;

/**
 * Puts each error string on pinInput. A null value removes the error.
 */
public class SecondaryFieldErrorObserver implements v {
    public final CreateAccountFragment fragment;

    @Override
    public void a(Object value) {
        String str = (String) value;
        fragment.binding.pinInput.setError(str);
    }

    public SecondaryFieldErrorObserver(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }

}
