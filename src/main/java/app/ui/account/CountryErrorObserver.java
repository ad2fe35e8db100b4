package app.ui.account;

import j.u.v;

/**
 * Puts each message on dateInput as an error. A null message clears it.
 */
public class CountryErrorObserver implements v {
    public final CreateAccountFragment fragment;

    @Override
    public void a(Object value) {
        String message = (String) value;
        fragment.binding.dateInput.setError(message);
    }

    public CountryErrorObserver(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }

}
