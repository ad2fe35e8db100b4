/*
 * Puts each error string it receives onto the new-password input. The fragment registers it on
 * dayError, and a null value clears the shown error.
 */
package app.ui.account;

import androidx.lifecycle.Observer;

public class CreateAccountEmailErrorObserver implements Observer {
    public final CreateAccountFragment fragment;

    public CreateAccountEmailErrorObserver(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        String error = (String) value;
        fragment.binding.newPasswordInput.setError(error);
    }
}
