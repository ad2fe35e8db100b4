// Stand-in for com.google.android.gms.maps.CameraUpdate (play-services-maps, not served): a camera
// move of the plain map.
package com.google.android.gms.maps;

public final class CameraUpdate {
}
