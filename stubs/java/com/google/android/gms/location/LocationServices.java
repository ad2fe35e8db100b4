// Stand-in for com.google.android.gms.location.LocationServices (play-services-location; the real
// client needs the Google Play services app): hands out the LocationManager-backed client.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
