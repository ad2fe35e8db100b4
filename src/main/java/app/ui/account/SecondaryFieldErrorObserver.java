/*
 * Shows each string posted to the observed live data as the error on the create-account screen's
 * pinInput field.
 */
package app.ui.account;

import androidx.lifecycle.Observer;

public class SecondaryFieldErrorObserver implements Observer {
    public final CreateAccountFragment fragment;

    @Override
    public void onChanged(Object value) {
        String str = (String) value;
        fragment.binding.pinInput.setError(str);
    }

    public SecondaryFieldErrorObserver(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }

}
