/*
 * Inflates the locator layout, puts a new SupportMapFragment into its store_map container and
 * draws once the map is ready. All data comes from the fragment arguments, which are read only in
 * onMapReady, so they must be set before the fragment is shown.
 */
package app.zallelix.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixveno.njtapp.NetworkModule.Model.wallet.StoreLocationResponse;
import com.ixveno.njtapp.R;

import java.util.List;

import app.home.permissions.BaseFragment;

/**
 * Store locator map: centred on the rider ("lat"/"lang" arguments), with one marker for each store
 * of the "response" argument, the JSON list StoreLocationsHandler returned.
 */
public class ZalleLixMapFragment extends BaseFragment implements OnMapReadyCallback {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screenName = getString(R.string.store_locator);
        return inflater.inflate(R.layout.fragment_store_locator_map, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // commitNow attaches the child map fragment at once, before the map is requested. Replace
        // gives a recreated view a fresh map fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.store_map, mapFragment).commitNow();
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // requireArguments throws IllegalStateException when no arguments were set.
        Bundle args = requireArguments();
        // The TypeToken supplies the full List<StoreLocationResponse> type, which erasure would
        // otherwise lose, so Gson builds store objects and not plain maps.
        List<StoreLocationResponse> stores = new Gson().fromJson(args.getString("response"),
                new TypeToken<List<StoreLocationResponse>>() {
                }.getType());
        for (StoreLocationResponse store : stores) {
            googleMap.addMarker(new MarkerOptions().position(new LatLng(store.latitude, store.longitude)).title(store.name));
        }
        // Both coordinates arrive as strings and are parsed here; a value that is not a number
        // throws NumberFormatException.
        LatLng position = new LatLng(Double.parseDouble(args.getString("lat")), Double.parseDouble(args.getString("lang")));
        // 13f is the zoom level, and moveCamera jumps there without animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 13f));
    }
}
