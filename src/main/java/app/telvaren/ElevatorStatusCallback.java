package app.telvaren;

import android.view.View;

import j.i0.u;
import j.u.v;

public class ElevatorStatusCallback implements v {

    public final ElevatorStatusFragment fragment;

    public ElevatorStatusCallback(final ElevatorStatusFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void a(final Object e) {
        u response = (u) e;
        // Only SUCCEEDED and FAILED states act here; a null result or any other state leaves the
        // fragment as it is.
        if (response != null && response.b == u.a.SUCCEEDED) {
            final String stringResponse = response.c.b("response");
            fragment.parseElevatorInfoResponse(stringResponse);
        }

        if (response != null && response.b == u.a.FAILED) {
            fragment.setProgressVisible(false);
            fragment.elevatorLayout.setVisibility(View.GONE);
        }
    }

}
