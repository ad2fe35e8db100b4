package app.ui.account;

/**
 * Registered for the month error. Puts each error string on confirmPasswordInput. The value must
 * be a String.
 */
public class CreateAccountFieldErrorObserver implements j.u.v {
    public final CreateAccountFragment fragment;

    public CreateAccountFieldErrorObserver(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object value) {
        String error = (String) value;
        fragment.binding.confirmPasswordInput.setError(error);
    }
}
