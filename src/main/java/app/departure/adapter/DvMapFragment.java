/*
 * Shows one train's stops as map markers. onCreateView attaches the activity-scoped view model and
 * a child map fragment, and onMapReady stores the map and draws. Each later refreshMapData call
 * clears the map, looks up each stop's stored position by line code and penta id, adds a titled
 * marker, and centres the camera on the first stop it placed. Both the map and the stop data must
 * be present before anything is drawn, so earlier calls return without effect.
 */
package app.departure.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixveno.njtapp.NetworkModule.Model.DVStopsResponseData;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.data.queries.DBCommonUtils;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.viewmodel.DepartureVisionViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Map tab of DvStopsMainFragment: a marker for each stop of the train in the shared
 * DepartureVisionViewModel, placed from the station-location database of the train's line.
 */
public class DvMapFragment extends BaseFragment implements OnMapReadyCallback {

    /**
     * Null until onMapReady; refreshMapData checks it before drawing.
     */
    public GoogleMap map;
    public DepartureVisionViewModel trainData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dv_map, container, false);
        // Scoping to the activity gives this tab the same view model instance that
        // DvStopsMainFragment fills with stops.
        trainData = new ViewModelProvider(getActivity()).get(DepartureVisionViewModel.class);
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // The map is added as a child fragment; getMapAsync reports back later through onMapReady.
        getChildFragmentManager().beginTransaction().replace(R.id.dv_map_container, mapFragment).commit();
        mapFragment.getMapAsync(this);
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        refreshMapData();
    }

    /**
     * Called again by DvStopsMainFragment after each stops refresh. Does nothing until the map is
     * ready; stops without a stored location get no marker.
     */
    public void refreshMapData() {
        if (map == null || trainData == null || trainData.stops == null) {
            return;
        }
        try {
            // The line code is derived from the view model's stopName field, and a null name is
            // mapped as an empty string.
            String lineCode = AppHelper.mapLineCodeForApi(trainData.stopName == null ? "" : trainData.stopName);
            DBCommonUtils commonUtils = DBCommonUtils.getInstance(getContext());
            List<DVStopsResponseData.Train.STOPS.STOP> stops = trainData.stops.getSTOP();
            // Old markers are removed first so that repeated refreshes do not stack duplicates.
            map.clear();
            LatLng first = null;
            for (DVStopsResponseData.Train.STOPS.STOP stop : stops) {
                JSONArray locations = commonUtils.getLocationPosData(lineCode, stop.getPentaId());
                // A stop with no stored location row is skipped rather than placed at a default
                // position.
                if (locations == null || locations.length() == 0) {
                    continue;
                }
                // Only the first returned row is used, and its keys are read exactly as spelled.
                JSONObject location = locations.getJSONObject(0);
                LatLng position = new LatLng(Double.parseDouble(location.getString("LATITUTE")),
                        Double.parseDouble(location.getString("LONGITUDE")));
                map.addMarker(new MarkerOptions().position(position).title(stop.getNAME())
                        .icon(BitmapDescriptorFactory.defaultMarker()));
                // The camera target is the first stop that was actually placed, which is not
                // always the first stop in the list.
                if (first == null) {
                    first = position;
                }
            }
            if (first != null) {
                // Zoom level 10 centres on that stop; when no stop was placed, the camera stays
                // where it was.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(first, 10f));
            }
        } catch (Exception e) {
            // A failed lookup or an unparsable coordinate ends the loop here and is logged, and
            // any markers added before it stay on the map.
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("refreshMapData -  Exception: "), logTag);
        }
    }
}
