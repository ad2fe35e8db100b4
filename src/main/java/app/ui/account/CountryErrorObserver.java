/*
 * Shows each string posted to the observed live data as the error on the create-account screen's
 * dateInput field; a null value clears it.
 */
package app.ui.account;

import androidx.lifecycle.Observer;

public class CountryErrorObserver implements Observer {
    public final CreateAccountFragment fragment;

    @Override
    public void onChanged(Object value) {
        String message = (String) value;
        fragment.binding.dateInput.setError(message);
    }

    public CountryErrorObserver(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }

}
