package com.ixveno.njtapp.Fragment.AdapterModel;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

// Define the object that contains metadata about your place markers (position, icon images, etc) by implementing ClusterItem.
// A cluster item represents a marker on the map.

public class DVMapClusterItem implements ClusterItem {
    /**
     * All three fields are set once in the constructor. The clustering library groups and places
     * markers by position.
     */
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;

    public DVMapClusterItem(LatLng position, String title,BitmapDescriptor icon) {
        this.position = position;
        this.title = title;
        this.icon =icon;
    }

    /**
     * This is not part of ClusterItem. PlaceRenderer reads it for both single markers and
     * clusters.
     */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
