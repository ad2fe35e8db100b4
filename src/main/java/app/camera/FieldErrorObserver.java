package app.camera;

import j.u.v;

public class FieldErrorObserver implements v {

    public final EmployeeProfileAddFragment fragment;
    public FieldErrorObserver(EmployeeProfileAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object s) {
        String fieldError = (String) s;
        // Focus moves first because an EditText error popup only shows while the view has focus.
        fragment.binding.emailInput.requestFocus();
        fragment.binding.emailInput.setError(fieldError);
    }
}
