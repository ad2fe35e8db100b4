/*
 * Copies each string posted to the observed live data into the text of the create-account screen's
 * dateInput field.
 */
package app.ui.account;

import androidx.lifecycle.Observer;

public class CountryTextObserver implements Observer {
    public final CreateAccountFragment fragment;

    @Override
    public void onChanged(Object value) {
        String message = (String) value;
        fragment.binding.dateInput.setText(message);
    }

    public CountryTextObserver(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }

}
