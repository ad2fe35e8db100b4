/*
 * Shows each string posted to the add-profile view model's statusCode as an error on the email
 * field, moving focus there first so the message is visible.
 */
package app.camera;

import androidx.lifecycle.Observer;

public class FieldErrorObserver implements Observer<String> {

    public final EmployeeProfileAddFragment fragment;
    public FieldErrorObserver(EmployeeProfileAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String fieldError) {
        fragment.binding.emailInput.requestFocus();
        fragment.binding.emailInput.setError(fieldError);
    }
}
