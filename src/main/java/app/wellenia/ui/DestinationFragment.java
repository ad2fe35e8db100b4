/*
 * Lets the user pick a trip destination in one of three ways and then opens the trip options
 * screen. The station tab lists stations loaded for the origin's short name and filters them as
 * the user types. The address tab sends the typed address to a geocoding handler, whose reply
 * comes back through onUiAction. The my-location button reads the device's last known location.
 * Each path builds a TripPlannerStation and ends in onStationSelected, which stores it in the
 * activity-scoped view model and swaps in TPOptionsFragment. Location permission state is shared
 * through static flags on HomeActivity and AppConfig, read again in onResume and
 * onRequestPermissionsResult.
 */
package app.wellenia.ui;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.location.Location;
import android.os.Bundle;
import android.text.InputType;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragments.WelleNia.TPOptionsFragment;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import app.busroute.ui.BusRouteRepository;
import app.busroute.ui.BusRouteRepository.TripPlannerStation;
import app.common.utils.UiActionCallback;
import app.home.permissions.BaseFragment;
import app.request.handler.AddressToLatLangHandler;
import app.request.handler.ApiRequestType;
import app.startup.AppConfig;
import app.viewmodel.TripPlannerViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DestinationFragment extends BaseFragment
    implements StationListAdapter.StationClickListener, UiActionCallback {
    /**
     * Tag for this fragment's debug and error log lines.
     */
    private static final String TAG = "TPDestinationFragment";

    public TextView originText;
    public AppCompatImageView originIcon;
    /**
     * Copied from the view model's primaryStatus in onCreate. Its name is shown, and its shortName
     * selects the stations to load, so it must be non-null before onCreateView runs.
     */
    public TripPlannerStation originStation;
    public RecyclerView stationsRecyclerView;
    public StationListAdapter adapter;
    public ProgressBar progressBar;
    public FusedLocationProviderClient locationClient;

    public MaterialButton myLocationButton;
    public MaterialButton addressButton;
    public MaterialButton stationsButton;
    public AppCompatEditText addressField;
    public AppCompatButton doneButton;
    public TableRow stationsRow;
    public TableRow addressRow;
    public TableRow myLocationRow;
    /**
     * Last address submitted with Done; onUiAction uses it as the destination name once
     * coordinates come back.
     */
    public String address;

    public SearchView searchView;
    /**
     * Full station list from the last onStart. The filter always reads from this list while the
     * adapter holds only the matches, so clearing the search text brings every station back.
     */
    public List<TripPlannerStation> stations;
    /**
     * Obtained with the activity as owner, so fragments of the same activity that ask for
     * TripPlannerViewModel get this same instance.
     */
    public TripPlannerViewModel viewModel;

    /**
     * Every destination path ends here. The station becomes the view model's secondaryStatus, and
     * the frame is replaced by TPOptionsFragment. The transaction is added to the back stack as
     * "tpoptions", so Back returns to this picker.
     */
    @Override
    public void onStationSelected(TripPlannerStation station) {
        viewModel.secondaryStatus = station;
        TPOptionsFragment tpOptionsFragment = new TPOptionsFragment();
        viewModel.secondaryStatus = station;
        Bundle arguments = new Bundle();
        // comingFrom is 0 for both ways this screen opens the options fragment.
        arguments.putInt("comingFrom", 0);
        tpOptionsFragment.setArguments(arguments);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, tpOptionsFragment, "tpoptions");
        fragmentTransaction.addToBackStack("tpoptions");
        fragmentTransaction.commit();
    }

    /**
     * Performs the same navigation as onStationSelected but leaves secondaryStatus untouched, so
     * the options screen sees whatever destination the view model already holds; neither argument
     * changes what happens.
     */
    @Override
    public void onNavigateAction(String actionId, int transactionId) {
        TPOptionsFragment tpOptionsFragment = new TPOptionsFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("comingFrom", 0);
        tpOptionsFragment.setArguments(arguments);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, tpOptionsFragment, "tpoptions");
        fragmentTransaction.addToBackStack("tpoptions");
        fragmentTransaction.commit();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        XeroxLogger.LogDbg(TAG, "onCreate ");
        // Both values are assigned before super.onCreate, so they are already set while
        // BaseFragment's onCreate runs.
        screenName = getString(R.string.travel_to);
        screenPrefix = getString(R.string.nav_trip_planner);
        super.onCreate(savedInstanceState);
        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        viewModel = new ViewModelProvider(getActivity()).get(TripPlannerViewModel.class);
        // Read once per fragment instance; a later change to primaryStatus is not reflected here.
        originStation = viewModel.primaryStatus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        XeroxLogger.LogDbg(TAG, "onCreateView ");

        getActivity()
            .setTitle(getString(R.string.title_rail_select_origin));

        // The progress bar made visible below stays up until onStart attaches the adapter.
        View view = inflater.inflate(R.layout.fragment_destination_stations, container, false);

        searchView = (SearchView) view.findViewById(R.id.search_station);
        stationsRecyclerView =
            (RecyclerView) view.findViewById(R.id.prod_rail_stations_recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.org_prg);
        originText = (TextView) view.findViewById(R.id.tv_ticket_org);
        originIcon = (AppCompatImageView) view.findViewById(R.id.img_station_org);
        ImageViewCompat.setImageTintList(originIcon,
            ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorOrgStation)));
        originText.setText(originStation.name);

        stationsRecyclerView.setHasFixedSize(true);
        stationsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        progressBar.setVisibility(View.VISIBLE);

        addressField = (AppCompatEditText) view.findViewById(R.id.edt_address);
        doneButton = (AppCompatButton) view.findViewById(R.id.btn_done);
        stationsButton = (MaterialButton) view.findViewById(R.id.btn_stations);
        addressButton = (MaterialButton) view.findViewById(R.id.btn_address);
        myLocationButton = (MaterialButton) view.findViewById(R.id.btn_my_location);
        stationsRow = (TableRow) view.findViewById(R.id.tr_stations);
        addressRow = (TableRow) view.findViewById(R.id.tr_address);
        myLocationRow = (TableRow) view.findViewById(R.id.tr_my_location);
        // Station mode is the starting state: the other two buttons are greyed and their rows
        // hidden with INVISIBLE, which keeps their layout space, so the table does not shift when
        // modes change.
        addressButton
            .setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorGrey));
        addressRow.setVisibility(View.INVISIBLE);
        myLocationButton
            .setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorGrey));
        myLocationRow.setVisibility(View.INVISIBLE);
        View viewAddress = view.findViewById(R.id.layout_address);
        // Switches to station mode: the other buttons are greyed, this one is highlighted, the
        // address input is hidden and the list is shown. Any exception is only logged.
        stationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    addressButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGrey));
                    addressRow.setVisibility(View.INVISIBLE);
                    myLocationButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGrey));
                    myLocationRow.setVisibility(View.INVISIBLE);
                    stationsRow.setVisibility(View.VISIBLE);
                    stationsButton
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.colorSubSectionHeader));
                    viewAddress.setVisibility(View.INVISIBLE);
                    stationsRecyclerView.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    XeroxLogger.LogErr(TAG, "onCreateView -  Exception: " + e.getMessage());
                }
            }
        });
        // Mirror of the station handler for address mode: the address input is shown and the
        // station list hidden.
        addressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    stationsButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGrey));
                    stationsRow.setVisibility(View.INVISIBLE);
                    myLocationButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGrey));
                    myLocationRow.setVisibility(View.INVISIBLE);
                    addressRow.setVisibility(View.VISIBLE);
                    addressButton
                        .setTextColor(ContextCompat.getColor(getContext(), R
                            .color.colorSubSectionHeader));
                    viewAddress.setVisibility(View.VISIBLE);
                    stationsRecyclerView.setVisibility(View.INVISIBLE);

                } catch (Exception e) {
                    XeroxLogger.LogErr(TAG, "onCreateView -  Exception: " + e.getMessage());
                }
            }
        });
        // Starts the location path directly, without changing which tab is highlighted.
        myLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDataLoaded();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so an input of only spaces counts as empty and gets
                // the incorrect-address alert instead of a request.
                address = addressField.getText().toString().trim();
                if (address.length() > 0) {
                    // The progress indicator stays visible until onUiAction hides it, whatever the
                    // result.
                    setProgressVisible(true);
                    AddressToLatLangHandler
                        addressToLatLangHandler = new AddressToLatLangHandler();
                    // The handler reports back to this fragment through
                    // UiActionCallback.onUiAction. The request map carries the address under the
                    // key "address".
                    addressToLatLangHandler.sender = (UiActionCallback) DestinationFragment.this;
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put("address", address);
                    addressToLatLangHandler.execute(data);

                } else {
                    DestinationFragment.this.showOkAlert(getString(R.string.dialog_title_njt),
                        getString(R.string.incorrect_address));
                }
            }
        });
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        XeroxLogger.LogDbg(TAG, "onStart ");
        // The search view is reset on every start, so a restarted screen begins with an empty
        // query that matches the freshly loaded full list.
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setFocusable(false);
        searchView.setQuery("", false);


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // happens only on text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String searchText) {
                // Keeps stations whose lowercased name contains the lowercased text, in their
                // original order. For example, "park" keeps both "Park Ave" and "Westpark", and
                // empty text keeps every station. The adapter's list is then swapped and redrawn.
                ArrayList<TripPlannerStation> filteredStations = new ArrayList<>();
                boolean isSectionHeaderFavorite = false;
                boolean isSectionHeaderAll = false;
                for (int index = 0; index < stations.size(); index++) {

                    TripPlannerStation currentStation = stations.get(index);
                    if (currentStation.name.toLowerCase()
                        .contains(searchText.toLowerCase())) {

                        if (!isSectionHeaderFavorite && currentStation.favorite) {
                            isSectionHeaderFavorite = true;
                        } else if (!isSectionHeaderAll && !currentStation.favorite) {
                            isSectionHeaderAll = true;
                        }

                        filteredStations.add(currentStation);
                    }
                }
                adapter.stations = filteredStations;
                adapter.notifyDataSetChanged();
                return true;
            }
        });
        // Stations are reloaded for the origin's shortName on every start, and a new adapter
        // replaces any earlier one before the progress bar is removed.
        stations = new BusRouteRepository().getTripPlannerStations(originStation.shortName);
        adapter = new StationListAdapter(stations, this);
        stationsRecyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Runs the my-location path. The location button calls it, and so does a granted permission
     * request. Location is read only when both fine and coarse permissions are granted.
     */
    @Override
    public void onDataLoaded() {

        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
            && getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
            // The listener is bound to the activity's lifecycle. A null last location, meaning no
            // fix is known yet, leaves the screen unchanged and shows no message.
            locationClient.getLastLocation().addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location result) {
                    Location currentLocation = (Location) result;
                    if (currentLocation != null) {
                        XeroxLogger
                            .LogDbg(TAG, "getLastLocation -  destination location is : " +
                                currentLocation
                                    .toString());
                        TripPlannerStation mDestinationStation = new TripPlannerStation();
                        mDestinationStation.name = "My Location";
                        // Coordinates are stored as strings, the same form the address path takes
                        // from the geocoding response.
                        mDestinationStation.latitude = "" + currentLocation.getLatitude();
                        mDestinationStation.longitude = "" + currentLocation.getLongitude();
                        onStationSelected(mDestinationStation);
                    }
                }
            });
        } else if (!AppConfig.isFirstLaunch) {
            AppConfig.isFirstLaunch = true;
            HomeActivity.progressShowing = true;
            showLocationPermissionDialog(R.string.permission_njt_subtitle);
            HomeActivity.selviVanSuppressed = true;
        } else {
            // Later misses open the app's system details settings page, where permissions can be
            // granted by hand.
            showLocationServicesAlert(R.string.permission_njt_title,
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach((Context) context);
        XeroxLogger.LogDbg(TAG, "onAttach ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 200 is handled here; other codes go only to the superclass.
        if (requestCode == 200) {
            // Only the first result is checked, but onDataLoaded checks both permissions again
            // before it uses location.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onDataLoaded();
            }
            // The flag is cleared after any answer and set again when grantResults is empty, which
            // Android uses for an interrupted request.
            HomeActivity.selviVanSuppressed = false;
            if (grantResults.length == 0) {
                HomeActivity.selviVanSuppressed = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While this flag is true, each resume shows the permission dialog again.
        if (HomeActivity.selviVanSuppressed) {
            showLocationPermissionDialog(R.string.permission_njt_subtitle);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        XeroxLogger.LogDbg(TAG, "onViewCreated ");
    }

    @Override
    public void onUiAction(int result, ApiRequestType requestType, JSONObject response) {
        setProgressVisible(false);
        if (result == 0) {
            TripPlannerStation destinationStation = new TripPlannerStation();
            destinationStation.name = address;
            try {
                destinationStation.latitude = response.getString("lat");
                destinationStation.longitude = response.getString("lng");
                onStationSelected(destinationStation);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String message;
            try {
                if (result == -1) {
                    // Only a -1 result with a "status_msg" key shows a dialog. Other failures, and
                    // any exception here, end silently with the progress indicator already hidden.
                    if (response != null && response.has("status_msg")) {
                        message = response.getString("status_msg");
                        showDialog(getString(R.string.dialog_title_njt), "" + message);
                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
