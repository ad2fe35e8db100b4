package app.ui.account;

/**
 * Puts each error string from the view model on the code field. The value must be a String.
 */
public class VerifyEmailErrorObserver implements j.u.v {
    public final VerifyEmailFragment2 fragment;

    public VerifyEmailErrorObserver(VerifyEmailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object value) {
        String error = (String) value;
        fragment.binding.codeEdit.setError(error);
    }
}
