// Stand-in for com.google.maps.android.clustering.ClusterManager (android-maps-utils, not served):
// plain.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;

public class ClusterManager<T extends ClusterItem> {
    public ClusterManager(Context context, GoogleMap map) {
    }
}
