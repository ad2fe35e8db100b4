package app.background;

import j.i0.u;
import j.u.v;

/**
 * Attached in handleGetConfigParams to the user profile request.
 */
public class UserProfileObserver implements v {

    public UserProfileObserver(BackGroundServiceManager manager) {

    }

    @Override
    public void a(Object o) {
        u status = (u) o;
        if (status != null) {
            u.a succeeded = u.a.SUCCEEDED;
        }
    }
}
