package app.ui.account;

/**
 * Registered for the day error. Puts each error string on newPasswordInput. The value must be a
 * String.
 */
public class CreateAccountEmailErrorObserver implements j.u.v {
    public final CreateAccountFragment fragment;

    public CreateAccountEmailErrorObserver(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object value) {
        String error = (String) value;
        fragment.binding.newPasswordInput.setError(error);
    }
}
