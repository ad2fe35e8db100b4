package app.zallelix.map;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class LocationCallback implements g.d.a.b.r.f {
   public final WalletBalanceFragment fragment;

    @Override
    public final void a(Object result) {
        int defaultValue = WalletBalanceFragment.DEFAULT_VALUE;
        Location location = (Location) result;
        if (location != null) {
            fragment.lastLocation = location;
        } else {
            // No last known location, request fresh updates
            LocationRequest locationRequest = new LocationRequest();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            long millis = timeUnit.toMillis(60L);
            LocationRequest.r0(millis);
            locationRequest.m = millis;
            if (!locationRequest.o) {
                locationRequest.n = (long) (millis / 6.0d);
            }
            long millis2 = timeUnit.toMillis(30L);
            LocationRequest.r0(millis2);
            locationRequest.o = true;
            locationRequest.n = millis2;
            long millis3 = TimeUnit.MINUTES.toMillis(2L);
            LocationRequest.r0(millis3);
            locationRequest.s = millis3;
            locationRequest.q0(100);
            Context applicationContext = fragment.requireActivity().getApplicationContext();
            if (j.k.e.a.a(applicationContext, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                g.d.a.b.m.a fusedLocationClient = fragment.fusedLocationClient;
                g.d.a.b.m.b locationCallback = fragment.locationCallback;
                Looper looper = Looper.myLooper();
                Objects.requireNonNull(looper);
                fusedLocationClient.e(locationRequest, locationCallback, looper);
            }
        }
    }

    public LocationCallback(WalletBalanceFragment fragment) {
      this.fragment = fragment;
   }
}
