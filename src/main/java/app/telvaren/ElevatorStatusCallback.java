package app.telvaren;

import androidx.lifecycle.Observer;
import android.view.View;

import j.i0.u;

public class ElevatorStatusCallback implements Observer<Object> {

    public final ElevatorStatusFragment fragment;

    public ElevatorStatusCallback(final ElevatorStatusFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object e) {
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
