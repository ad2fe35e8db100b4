package app.ui.account;

import j.u.v;

/**
 * Receives success messages and discards them, so nothing on screen changes.
 */
public class IgnoringStringObserver implements v {

    public IgnoringStringObserver(ResetPasswordFragment fragment) {
    }

    @Override
    public void a(Object value) {
        String str = (String) value;
    }

}
