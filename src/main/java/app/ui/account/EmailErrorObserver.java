/*
 * Shows each string posted to the observed live data as the error on the verify-email screen's
 * otpInput field.
 */
package app.ui.account;

import androidx.lifecycle.Observer;

public class EmailErrorObserver implements Observer {
    public final VerifyEmailFragment fragment;

    @Override
    public void onChanged(Object value) {
        String message = (String) value;
        fragment.binding.otpInput.setError(message);
    }

    public EmailErrorObserver(VerifyEmailFragment fragment) {
        this.fragment = fragment;
    }

}
