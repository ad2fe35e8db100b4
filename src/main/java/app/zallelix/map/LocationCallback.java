/*
 * Handles the last-known-location result for WalletBalanceFragment. A non-null location is stored
 * on the fragment; a null one triggers a request for fresh high-accuracy updates, which are
 * delivered to the fragment's own location callback. Updates are requested only when fine location
 * permission is granted; otherwise nothing happens and lastLocation keeps its previous value.
 */
package app.zallelix.map;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnSuccessListener;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class LocationCallback implements OnSuccessListener<Location> {
   public final WalletBalanceFragment fragment;

    @Override
    public final void onSuccess(Location location) {
        if (location != null) {
            fragment.lastLocation = location;
        } else {
            // No last known location, request fresh updates
            LocationRequest locationRequest = LocationRequest.create();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            // Sets updates to every 60000 ms, no faster than 30000 ms apart, with results batched
            // for at most 120000 ms.
            locationRequest.setInterval(timeUnit.toMillis(60L));
            locationRequest.setFastestInterval(timeUnit.toMillis(30L));
            locationRequest.setMaxWaitTime(TimeUnit.MINUTES.toMillis(2L));
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            Context applicationContext = fragment.requireActivity().getApplicationContext();
            if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                FusedLocationProviderClient fusedLocationClient = fragment.fusedLocationClient;
                // Written fully qualified because this class's own name shadows the library
                // callback type.
                com.google.android.gms.location.LocationCallback locationCallback = fragment.locationCallback;
                Looper looper = Looper.myLooper();
                // Looper.myLooper() is null on a thread without a looper; requireNonNull then
                // throws instead of passing null to the client.
                Objects.requireNonNull(looper);
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, looper);
            }
        }
    }

    public LocationCallback(WalletBalanceFragment fragment) {
      this.fragment = fragment;
   }
}
