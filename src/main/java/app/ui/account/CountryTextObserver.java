package app.ui.account;

import j.u.v;

/**
 * Writes each value into dateInput, replacing whatever the user typed.
 */
public class CountryTextObserver implements v {
    public final CreateAccountFragment fragment;

    @Override
    public void a(Object value) {
        String message = (String) value;
        fragment.binding.dateInput.setText(message);
    }

    public CountryTextObserver(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }

}
