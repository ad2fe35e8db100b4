/*
 * Draws map markers for DVMapClusterItem values, using each item's own title, position and icon. A
 * group of three or more items is drawn as one cluster marker that reuses the first item's icon
 * and shows no count text.
 */
package com.ixveno.njtapp.Fragment.AdapterModel;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

public class PlaceRenderer extends DefaultClusterRenderer<DVMapClusterItem> {
    private Context context;
    public PlaceRenderer(Context context, GoogleMap googleMap,
                         ClusterManager<DVMapClusterItem> clusterManager) {
        super(context, googleMap, clusterManager);
        this.context=context;
    }
    @Override
    public void onBeforeClusterItemRendered(DVMapClusterItem activity,
                                            MarkerOptions markerOptions) {
        markerOptions.title(activity.getTitle());
        markerOptions.position(activity.getPosition());
        markerOptions.icon(activity.getIcon());
        new IconGenerator(context);
        // Anchoring at (0.5, 1) puts the bottom centre of the icon on the position, so a
        // pin-shaped icon points at the place.
        markerOptions.anchor(0.5f, 1f);
    }

    @Override
    public void onBeforeClusterRendered(Cluster<DVMapClusterItem> cluster,
                                        MarkerOptions markerOptions) {
        // A cluster is drawn with the icon of its first item
        DVMapClusterItem mapcalenderItem = cluster.getItems().iterator().next();
        markerOptions.icon(mapcalenderItem.getIcon());
        new IconGenerator(context);
        markerOptions.anchor(0.5f, 1f);
    }

    @Override public String getClusterText(int bucket) {
        return "";
    }
    @Override
    public boolean shouldRenderAsCluster(Cluster<DVMapClusterItem> cluster) {
        // Because more than two items are needed, two items at the same spot are still drawn as
        // two separate markers.
        return cluster.getSize() > 2;
    }
}
