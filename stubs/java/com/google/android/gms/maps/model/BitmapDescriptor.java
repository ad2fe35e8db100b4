// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps, not served):
// a marker icon; the plain map draws none.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
