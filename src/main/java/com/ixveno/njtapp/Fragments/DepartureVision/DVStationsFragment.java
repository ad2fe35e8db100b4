/*
 * Lists departure-vision stations in a searchable RecyclerView, lets the user toggle favourites,
 * and on a station tap loads that station's departures and opens ZalleLixListFragment with them.
 * onCreateView builds the list from DvStationContent and may show a module notice, and onStart
 * wires the SearchView filter that rebuilds the adapter's list on every keystroke. A tap stores
 * selectedStation, then either starts a token request through WorkManager or starts a RailDataTask
 * with the stored token. Task replies come back through onUiAction, which saves banners and
 * departure data in the activity-scoped DepartureVisionViewModel. selectedStation must be set
 * before those replies arrive, because they read it.
 */
package com.ixveno.njtapp.Fragments.DepartureVision;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.DVStationBannerMSGS;
import com.ixveno.njtapp.NetworkModule.Model.DepartureVisionResponseData;
import com.ixveno.njtapp.NetworkModule.RequestHandler.GetRailDVTokenHandler;
import com.ixveno.njtapp.R;

import app.helpers.CommonUtils;
import app.common.client.ApiClient;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.home.permissions.BaseFragment;
import app.request.handler.AppCommuHandler;
import app.request.handler.ApiRequestType;
import app.request.handler.DepartureVisionStationHandler;
import app.request.handler.RailDataTask;
import app.viewmodel.DepartureVisionViewModel;
import app.departure.adapter.DvStationContent;
import app.departure.adapter.StationAdapter;
import app.departure.adapter.TokenObserver;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's click listener and as the sender of the background tasks, so their results
 * arrive in onUiAction.
 */
public class DVStationsFragment extends BaseFragment implements StationAdapter.StationActionListener, UiActionCallback {

    public SearchView searchView;
    public StationAdapter stationAdapter;
    /**
     * Full station list that the search filter scans, reloaded after each favourite change so it
     * reflects the new flags.
     */
    public List<DvStationContent.Station> stationList;
    /**
     * Grouped list for display, handed to the adapter when the view is first built.
     */
    public List<DvStationContent.Station> allStations;
    public DvStationContent.Station selectedStation;
    /**
     * Instance field, so it stays false when the view is recreated for this same fragment
     * instance.
     */
    public boolean firstLoad = true;
    public DepartureVisionViewModel viewModel;
    public AlertDialog selectedDialog;

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        screenName = getString(R.string.nav_departure_vision);
        // Scoped to the host activity, so the data stored here outlives this fragment's view and
        // reaches any fragment that asks the activity for the same view model.
        viewModel = ViewModelProviders.of(getActivity()).get(DepartureVisionViewModel.class);
    }

    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_dv_station_list, viewGroup, false);
        // Any failure while building the list is logged, and the inflated view is still returned.
        try {
            final Context context = inflate.getContext();
            final RecyclerView recvwStationList = (RecyclerView) inflate.findViewById(R.id.recvw_station_list);
            recvwStationList.setLayoutManager(new LinearLayoutManager(context));
            DvStationContent dvStationContent = new DvStationContent();
            stationList = dvStationContent.getDVStations();
            allStations = dvStationContent.getDVStationsForUI();
            stationAdapter = new StationAdapter(getContext(), allStations, this);
            recvwStationList.setAdapter(stationAdapter);
            searchView = (SearchView) inflate.findViewById(R.id.search_station);
            // Show the module's notice only the first time the view is created
            if (firstLoad) {
                JSONObject notifyMsg = new AppCommuHandler().getFirstMessageForModule(getContext(), "DepartureVision");
                if (notifyMsg != null && notifyMsg.length() > 0) {
                    try {
                        // Defaults to empty, so a message without a "link" key falls through to
                        // the plain dialog below.
                        String linkUrl = "";
                        if (notifyMsg.has("link"))
                            linkUrl = notifyMsg.getString("link");

                        // Button labels for the link alert: OK and More info.
                        String className = getString(R.string.dialog_ok);
                        String classArg = getString(R.string.more_info);
                        // A missing "message" key throws into the catch below, so no notice is
                        // shown, but firstLoad is still cleared afterwards and the notice is not
                        // tried again.
                        String description = notifyMsg.getString("message");

                        if (linkUrl.isEmpty()) {
                            showErrorDialog(R.string.nav_departure_vision, description);
                        } else {
                            SpannableStringBuilder str = new SpannableStringBuilder(description);
                            showLinkAlert(getString(R.string.nav_departure_vision),
                                    str, className, classArg, linkUrl);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                firstLoad = false;

            }
        } catch (final Exception exception) {
            CommonUtils.logErrorMessage(exception, CommonUtils.newBuilder("onCreateView -  Exception: "), logTag);
        }
        return inflate;
    }

    public void onAttach(final Context context) {
        super.onAttach(context);
    }

    public void onDetach() {
        super.onDetach();
    }

    public void onStart() {
        super.onStart();
        XeroxLogger.LogDbg(logTag, new StringBuilder().append("onStart ").toString());
        try {
            // The query is cleared without submitting, so the list starts unfiltered each time the
            // fragment starts.
            searchView.setInputType(InputType.TYPE_CLASS_TEXT);
            searchView.setFocusable(false);
            searchView.setQuery("", false);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {

                    // Returning false leaves submit handling to the SearchView itself, because
                    // filtering already happens as the text changes.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Builds a grouped result: a "Favorites" header with the matching favourites,
                    // then a "Stations" header with every match, favourites included. For example,
                    // the query "new" matching favourite A and plain station B gives [Favorites,
                    // A, Stations, A, B].
                    List list = new ArrayList();
                    boolean isFavAdded = false;
                    boolean isStationAdded = false;
                    ArrayList favList = new ArrayList();
                    ArrayList listStation = new ArrayList();

                    for (int i = 0; i < stationList.size(); i++) {
                        DvStationContent.Station stn = stationList.get(i);
                        // Case-insensitive substring match on the short name. An empty query
                        // matches every station, and a query with no match leaves the list empty
                        // with no headers.
                        if (stn.nameShort.toLowerCase().contains(newText.toLowerCase())) {
                            if (!isFavAdded && stn.isFavStation.equalsIgnoreCase("1")) {
                                // Header rows are Station objects with only the label set and the
                                // last flag true.
                                DvStationContent.Station itemLabel = new DvStationContent.Station("", "",
                                        "", AppHelper.getStringResource(R.string.Favorites), "", "", "", "",
                                        "", "", "", true);
                                favList.add(itemLabel);
                                isFavAdded = true;
                            }
                            if (!isStationAdded) {
                                DvStationContent.Station itemLabelStn = new DvStationContent.Station("", "",
                                        "", AppHelper.getStringResource(R.string.Stations), "", "", "", "",
                                        "", "", "", true);
                                listStation.add(itemLabelStn);
                                isStationAdded = true;
                            }
                            if (stn.isFavStation.equalsIgnoreCase("1"))
                                favList.add(stn);
                            listStation.add(stn);
                        }
                    }
                    if (favList.size() > 0) {
                        list.addAll(favList);
                    }
                    if (listStation.size() > 0) {
                        list.addAll(listStation);
                    }
                    // Replaces the adapter's backing list directly, so the redraw below must
                    // follow.
                    stationAdapter.stations = list;
                    stationAdapter.notifyDataSetChanged();
                    return true;
                }
            });
        } catch (Exception exception) {
            CommonUtils.logErrorMessage(exception, CommonUtils.newBuilder("onStart -  Exception: "), logTag);
        }
    }

    @Override
    public void onStationClick(DvStationContent.Station selectedStation) {
        // Shows the loading indicator for either kind of row.
        setProgressVisible(true);
        if (selectedStation.train != null) {
            AppHelper appHelper = new AppHelper();
            JSONObject jsonItemObj = appHelper.getColorOptionsJson(selectedStation.train.lineCode.toUpperCase());
            try {
                String abbreviation = jsonItemObj.getString("abbrev");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Nothing is loaded for a train row, so the indicator shown above comes down again.
            setProgressVisible(false);
        } else {
            // Stored for the reply handlers, which read it when the departure data is saved and
            // when a fresh token is requested.
            this.selectedStation = selectedStation;
            if (AppHelper.isNetworkConnected(requireContext())) {
                setProgressVisible(true);
                Context context = getContext();
                String  deviceSiteId = AppPrefs.deviceSiteId;
                SharedPreferences rsgSp = PreferenceManager.getDefaultSharedPreferences(context);
                // The token is kept encrypted in default shared preferences and is decrypted
                // before use.
                String token = ApiClient.decrypt(rsgSp.getString("RAIL_DV_TOKEN_NEW", ""));
                // Without a stored token, a new one has to be fetched first
                if (token.isEmpty()) {
                    fetchRailDvToken(this.selectedStation.stationCode);

                } else {
                    // The station code is sent as the penta_id parameter.
                    fetchLrGateDetails(this.selectedStation.stationCode, token);
                }
            } else {
                showDialog(getString(R.string.departure_vision_error_title), getString(R.string.no_network_msg));
            }
        }
    }

    @Override
    public void onFavoriteClick(DvStationContent.Station selectedStation) {
        // Favourites can only be changed by a logged-in user.
        if (ensureLoggedIn()) {
            DvStationContent dvStationContent = new DvStationContent();
            // Toggles the flag: a station marked "1" is unfavourited, and any other value becomes
            // a favourite.
            dvStationContent.updateFavoriteItemLocal(selectedStation, !selectedStation.isFavStation.equalsIgnoreCase("1"));
            stationList = dvStationContent.getDVStations();
            // Shows the full grouped list again, so any filter currently typed in the search box
            // is no longer applied.
            stationAdapter.stations = dvStationContent.getDVStationsForUI();
            stationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteStation(DvStationContent.Station selectedStation) {

    }

    /**
     * Runs GetRailDVTokenHandler as one-time background work with login input. TokenObserver is
     * given this fragment and the station code to act on the result.
     */
    public final void fetchRailDvToken(String stnCode) {
        TokenObserver tokenObserver = new TokenObserver( this, stnCode );
        setProgressVisible( true );
        WorkManager workManager = WorkManager.getInstance( getContext() );
        HashMap workData = CommonUtils.mapOfTwoPairs( "username", "YOUR_USERNAME", "password", "YOUR_PASSWORD" );
        OneTimeWorkRequest tokenRetrievalWork = new OneTimeWorkRequest.Builder( GetRailDVTokenHandler.class )
                .setInputData( CommonUtils.createWithMap( workData ) )
                .build();
        workManager.enqueue( tokenRetrievalWork );
        // Observed with the process lifecycle owner rather than the fragment, so the observer
        // stays active even if this fragment's view is destroyed first.
        workManager.getWorkInfoByIdLiveData( tokenRetrievalWork.getId() ).observe( ProcessLifecycleOwner.get(), tokenObserver );
    }

    /**
     * Requests the selected station's departures, so selectedStation must be set first. The
     * fragment is passed as the task's sender.
     */
    public final void fetchStationDetails() {
        setProgressVisible( true );
        HashMap dataMap = new HashMap();
        dataMap.put("station", this.selectedStation.stationCode);
        DepartureVisionStationHandler dvStationHandler = new DepartureVisionStationHandler();
        dvStationHandler.sender = this;
        dvStationHandler.execute(new HashMap[]{dataMap});
    }

    /**
     * Sends the stored token and the station code to RailDataTask. Any failure while starting the
     * task is only logged, so the loading indicator stays visible.
     */
    public final void fetchLrGateDetails(String pentaId, String token) {
        setProgressVisible(true);
        try {
            HashMap dataMap = new HashMap();
            dataMap.put("token", token);
            dataMap.put("penta_id", pentaId);
            RailDataTask dataTask = new RailDataTask();
            dataTask.sender = this;
            dataTask.execute(new HashMap[]{dataMap});
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("fetchLRGateDetailsFromBusDV -  Exception: "), logTag);
        }
    }

    @Override
    public void onUiAction(int action, ApiRequestType requestType, JSONObject data) {
        // Action 0 handles a successful reply and -1 handles a failed one. Other values are
        // ignored.
        if (action == 0) {
            try {
                // Station banner alerts arrive first, then the station details are requested
                if(requestType == ApiRequestType.RAIL_DV_API_ALERTS) {
                    // A TypeToken keeps the generic element type so Gson can build the list of
                    // banner messages.
                    Type type = new TypeToken<ArrayList<DVStationBannerMSGS>>() {
                    }.getType();
                    ArrayList<DVStationBannerMSGS> stationBannerMSGS = new Gson().fromJson(data.get("STATIONMSGS").toString(), type);
                    XeroxLogger.LogErr(logTag, new StringBuilder().append("notifyListener -  stationBannerMSGS: " ).append(stationBannerMSGS.size() ).toString());
                    viewModel.banners = stationBannerMSGS;
                    fetchStationDetails();
                    return;
                }
                if (data ==null) {
                    setProgressVisible(false);
                    showDialog(getString(R.string.departure_vision_error_title), getString(R.string.departure_vision_data_failed_msg));
                } else {
                    // The raw STATION object is reshaped by convertDvJsonToModel and wrapped again
                    // under "STATION", so Gson can map it to DepartureVisionResponseData.
                    JSONObject dvJsonData = data.getJSONObject("STATION");
                    AppHelper appHelper = new AppHelper();
                    JSONObject convertedJsonObj = appHelper.convertDvJsonToModel(dvJsonData);
                    JSONObject mainJsonObject = new JSONObject();
                    mainJsonObject.put("STATION", convertedJsonObj);

                    DepartureVisionResponseData dvResponseData = new Gson().fromJson(mainJsonObject.toString(), DepartureVisionResponseData.class);
                    DepartureVisionResponseData.ResponseData responseData = dvResponseData.getData();
                    setProgressVisible(false);

                    // Departures are shown only when the item list exists. Otherwise an error
                    // dialog is shown.
                    if (responseData != null && responseData.getItems() != null
                            && responseData.getItems().getItem() != null) {
                        ZalleLixListFragment zalleLixListFragment = new ZalleLixListFragment();
                        // Stores the station and response for the next fragment, and clears origin
                        // and stationName.
                        viewModel.setDepartureData(selectedStation, null,responseData);
                        viewModel.origin = "";
                        viewModel.stationName = "";
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        // Added on top of this list under the "dvtrainslist" tag and pushed to the
                        // back stack, so Back returns to the station list.
                        ft.add(R.id.frame_layout, zalleLixListFragment, "dvtrainslist");
                        ft.addToBackStack("dvtrainslist");
                        ft.commit();
                    } else {
                        setProgressVisible(false);
                        showDialog(getString(R.string.departure_vision_error_title), getString(R.string.departure_vision_error_msg));
                    }
                }
            } catch (JSONException e) {
                setProgressVisible(false);
                showDialog(getString(R.string.departure_vision_error_title), getString(R.string.departure_vision_data_failed_msg));
                CommonUtils.appendAndLogError(CommonUtils.newBuilder("notifyListener -  Exception: "), e.getMessage(), logTag);
            } catch (Exception e1) {
                setProgressVisible(false);
                showDialog(getString(R.string.departure_vision_error_title), getString(R.string.departure_vision_data_failed_msg));
                CommonUtils.appendAndLogError(CommonUtils.newBuilder("notifyListener -  Exception: "), e1.getMessage(), logTag);
            }
        } else if (action == -1) {
            // A failed alerts request leads to a new token request for the selected station.
            if (requestType == ApiRequestType.RAIL_DV_API_ALERTS) {
                fetchRailDvToken(selectedStation.stationCode);
            } else {
                setProgressVisible(false);
                // Other failures hide the indicator and show the reply's status message under the
                // module title.
                showStatusMessage(data, getString(R.string.nav_departure_vision));
            }
        }
    }

    /**
     * Shows a cancelable dialog titled by the given string resource, with a single OK button that
     * cancels it. The dialog is kept in selectedDialog.
     */
    public void showErrorDialog(int moduleName,String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        String title = getString(moduleName);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
            }
        });
        builder.setCancelable(true);
        builder.setIcon(R.mipmap.ic_launcher);
        selectedDialog = builder.create();
        selectedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {

            }
        });
        selectedDialog.show();
    }

}
