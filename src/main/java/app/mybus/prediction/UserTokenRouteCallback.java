package app.mybus.prediction;

import app.common.utils.AppPrefs;

import java.util.Objects;

public final class UserTokenRouteCallback implements j.u.v {
    public final MyBusRouteStopsFragment owner;
    public final String route;

    public UserTokenRouteCallback(MyBusRouteStopsFragment myBusRouteStopsFragment, String str) {
        this.owner = myBusRouteStopsFragment;
        this.route = str;
    }

    @Override
    public final void a(Object obj) {
        MyBusRouteStopsFragment owner = this.owner;
        String route = this.route;
        j.i0.u workInfo = (j.i0.u) obj;
        Objects.requireNonNull(owner);
        // Acts only on a non-null result equal to SUCCEEDED.
        if (workInfo != null && workInfo.b == j.i0.u.a.SUCCEEDED) {
            String token = workInfo.c.b("UserToken");
            AppPrefs.saveUserToken(owner.getContext(), token);
            // The token is saved and flagged before the try, so both hold even if loading fails.
            owner.tokenReceived = true;
            try {
                Objects.requireNonNull(owner.viewModel);
                // The route is recorded on the view model before the request starts.
                owner.viewModel.route = route;
                owner.setProgressVisible(false);
                owner.loadRouteStops(route, token);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
