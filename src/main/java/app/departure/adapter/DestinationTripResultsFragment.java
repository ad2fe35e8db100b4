/*
 * Shows one chosen trip as a list of legs with its total travel time and transfer count, and lets
 * a logged-in user start buying a ticket for that trip. The trip is read from the activity-scoped
 * departure view model. The selection state is the activity-scoped rail selection view model,
 * which the ticket screens also use, so values written here are seen by the screens opened next.
 * The buy button fills the selection's origin and destination fields and calls openViaList.
 * openViaList either opens the via-station screen or requests fares, and ViaListObserver opens the
 * ticket screen once fares arrive. API results come back through onUiAction; a stops response is
 * stored in the departure view model and opens the stops screen.
 */
package app.departure.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.DVStopsResponseData;
import com.ixveno.njtapp.NetworkModule.Model.SelectDestinationResponseData;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.common.utils.UiActionCallback;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.ApiRequestType;
import app.rail.origin.RailViaFragment;
import app.rail.payment.RailSelectionViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.viewmodel.DepartureVisionViewModel;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class DestinationTripResultsFragment extends BaseFragment implements TripDetailAdapter.TripDetailListener, UiActionCallback {

    public TripDetailAdapter adapter;
    public RecyclerView tripsList;
    public DepartureVisionViewModel viewModel;
    /**
     * Copied into both the JSON and the stop name handed to the stops screen when a stops response
     * is handled.
     */
    public String lineAbbrev;
    public AppCompatButton buyButton;
    /**
     * Taken from the departure view model once in onCreate; onCreateView reads its legs and
     * expects at least one.
     */
    public SelectDestinationResponseData.Trips trips;
    /**
     * Read only in onCreateView, so it must be set before the view is created; INVISIBLE hides the
     * button but keeps its layout space.
     */
    public boolean hideBuyButton = false;
    /**
     * Origin, destination and product fields written here are read later by the via and ticket
     * screens through the same activity-scoped instance.
     */
    public RailSelectionViewModel ticketState;

    /**
     * Does nothing until a destination station is set. With a payment pending it replaces the main
     * frame with the via-station screen on the back stack. Otherwise it shows progress, resets the
     * selection's live data, registers this fragment for API results and observes fare details;
     * ViaListObserver then navigates when a non-empty fare list arrives.
     */
    public final void openViaList() {
        if (ticketState.destinationStation != null) {

            if (ticketState.isPaymentPending) {
                if (ticketState.destinationStation != null) {
                    RailViaFragment viaFragment = new RailViaFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.frame_layout, viaFragment, "railViaFrag");
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            } else {
                XeroxLogger.LogDbg("DestinationTripResultsFragment","Enter onViaListFragmentInteraction");
                setProgressVisible(true);
                // LiveData hands its current value to a newly added observer, so the reset runs
                // before observing.
                ticketState.clearLiveData();
                // fare request results are reported back to this fragment
                RailSelectionViewModel.uiCallback = this;
                // The fragment is the lifecycle owner, so updates reach the observer only while
                // the fragment is active.
                ticketState.getFareDetails().observe(this, new ViaListObserver(this));

                XeroxLogger.LogDbg("DestinationTripResultsFragment"," onViaListFragmentInteraction End");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.station_to_station);
        screenPrefix = getString(R.string.rail_schedules);
        // Both view models are scoped to the activity, so they outlive this fragment and carry
        // data to and from the screens opened from here.
        viewModel = new ViewModelProvider(getActivity()).get(DepartureVisionViewModel.class);
        ticketState = new ViewModelProvider(getActivity()).get(RailSelectionViewModel.class);
        trips=viewModel.trips;
    }

    /**
     * Progress is hidden first for every outcome. On code 0, a stops response with a non-null
     * stops block opens the stops screen, or returns silently if it has no stops. A response
     * without a stops block gets the error dialog. A null body or a parse failure gets the
     * data-failed dialog. Code -1 shows a status message; any other code does nothing beyond
     * hiding progress.
     */
    @Override
    public void onUiAction(int responseCode, ApiRequestType requestType, JSONObject jsonObject) {

        setProgressVisible(false);
        if(responseCode == 0) {
            if (jsonObject != null) {
                // A non-null body of any other request type is dropped without a dialog.
                if (requestType != ApiRequestType.DEPARTURE_VISION_STOPS) {
                    return;
                }
                try {
                    DVStopsResponseData response = new Gson().fromJson(jsonObject.toString(), DVStopsResponseData.class);

                    DVStopsResponseData.Train.STOPS stops = response.getTrain().getSTOPS();
                    DVStopsResponseData.Train.CAPACITY capacity = response.getTrain().getCapacity();
                    XeroxLogger.LogDbg("DestinationTripResultsFragment","notifyListener  DV capacity data : " + jsonObject.toString());
                    if(stops != null) {
                        int stopsCount = stops.getSTOP().size();
                        // Earlier stops and capacity are cleared even when the new list is empty,
                        // so an empty result does not leave an older train's data behind.
                        viewModel.stops = null;
                        viewModel.capacity = null;
                        if(stopsCount > 0) {
                            viewModel.stops = stops;
                            viewModel.capacity = capacity;
                            viewModel.train = response.getTrain();
                            // The JSON is built before navigating because the stops screen reads
                            // it from the shared view model.
                            final JSONObject json = new JSONObject();
                            json.put("dest_station_name", response.getTrain().getDESTINATION());
                            json.put("train_id", response.getTrain().getTrainID());
                            json.put("lineAbbrevation", lineAbbrev);
                            viewModel.json = json;
                            viewModel.stopName = lineAbbrev;
                            viewModel.tripIndex = 1;
                            DvStopsMainFragment stopsFragment = new DvStopsMainFragment();
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.frame_layout, stopsFragment, "dvstopslist");
                            // Named back stack entry, so back returns to these trip results.
                            transaction.addToBackStack("dvstopslist");
                            transaction.commit();
                        }
                        return;
                    }
                    showDialog(getString(R.string.departure_vision_error_title),
                            getString(R.string.departure_vision_error_msg));
                    return;
                } catch (Exception e) {
                    CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("notifyListener -  Exception: "),
                            "DestinationTripResultsFragment");
                }
            }
            showDialog(getString(R.string.departure_vision_error_title),
                    getString(R.string.departure_vision_data_failed_msg));
        } else if(responseCode == -1) {
            // The error body, which may be null, is passed on for the status message.
            showStatusMessage(jsonObject, getString(R.string.title_activity_depature_vision));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Builds the leg list and the travel-time label. Any exception, such as a trip with no legs,
     * is only logged, and the inflated view is still returned even if it is only partly filled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dv_select_destination, container, false);
        try {
            Context context = view.getContext();
            tripsList = (RecyclerView) view.findViewById(R.id.recvw_sc_trips_list);
            tripsList.setLayoutManager(new LinearLayoutManager(context));
            adapter = new TripDetailAdapter(this,trips);
            tripsList.setAdapter(adapter);
            String dptTime="";
            String destTime="";
            final AppCompatTextView time = (AppCompatTextView) view.findViewById(R.id.tv_time);
            final AppCompatTextView transfers = (AppCompatTextView) view.findViewById(R.id.tv_transfers);
            final AppCompatImageView transferimg = (AppCompatImageView) view.findViewById(R.id.img_transfer);

            buyButton = (AppCompatButton) view.findViewById(R.id.btn_buy_tickets);

            if(hideBuyButton) {
                buyButton.setVisibility(View.INVISIBLE);
            }

            // Copies the departure station as origin and the chosen stop as destination into the
            // selection state. Names come from DvStationContent, and the product type is set to 1
            // before opening the via list. A missing NAME or ABBREV_NAME key throws JSONException,
            // which is only logged, and then the via list is not opened.
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ensureLoggedIn()) {
                        try {
                            ticketState.originStation = viewModel.departureStatus.stationCode;
                            DvStationContent dVStationContent = new DvStationContent();
                            JSONObject stationObj =  dVStationContent.getRailBuyStationData(viewModel.departureStatus);
                            String stationName = stationObj.getString("NAME");
                            String stationAbbrev = stationObj.getString("ABBREV_NAME");
                            ticketState.originText = stationName;
                            ticketState.originAbbrev = stationAbbrev;
                            ticketState.productType = 1;
                            stationObj =  dVStationContent.getRailBuyStationData(viewModel.stopStatus);
                            String destinationName = stationObj.getString("NAME");
                            String destinationAbbrev = stationObj.getString("ABBREV_NAME");
                            // openViaList proceeds only when this code is non-null.
                            ticketState.destinationStation = viewModel.stopStatus.stationCode;
                            ticketState.destinationText = destinationName;
                            ticketState.destinationAbbrev = destinationAbbrev;
                            openViaList();
                        } catch (Exception e) {
                            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onCreateView -  Exception: "),
                                    "DestinationTripResultsFragment");
                        }
                    }
                }
            });

            // With several legs, departure comes from the first leg and arrival from the last, and
            // the transfer count is the number of legs minus one; for example, three legs show
            // "Transfers: 2".
            if(trips.getTrip().getLegs().getLegArrayList().size() > 1) {
                dptTime=trips.getTrip().getLegs().getLegArrayList().get(0).getSCHEDDEPDATE();
                destTime=trips.getTrip().getLegs().getLegArrayList().get(trips.getTrip().getLegs().getLegArrayList().size()-1).getSCHEDDEPDATEOFF();
                transfers.setVisibility(View.VISIBLE);
                transferimg.setVisibility(View.VISIBLE);
                transfers.setText(String.format("%s: %s",AppHelper.getStringResource(R.string.Transfers),trips.getTrip().getLegs().getLegArrayList().size()-1));
            }else {
                // For a single leg both times come from that leg, and the transfer views keep
                // their layout visibility.
                dptTime=trips.getTrip().getLegs().getLegArrayList().get(0).getSCHEDDEPDATE();
                destTime=trips.getTrip().getLegs().getLegArrayList().get(0).getSCHEDDEPDATEOFF();

            }
            // The difference is truncated to whole minutes; for example, 08:10 to 09:35 gives 85
            // minutes, which splits into 1 hour and 25 minutes.
            long millis = AppHelper.parseDateToMillis(destTime) - AppHelper.parseDateToMillis(dptTime);
            final long MINUTES = TimeUnit.MILLISECONDS.toMinutes(millis);

            int hours = (int) (MINUTES/60);

            int minute= (int) (MINUTES%60);
            String hmm="";
            // For example, 85 minutes gives "01 hr, 25 min" and 7 minutes gives "07 min"; the hour
            // part appears only from 60 minutes up.
            if(hours > 0) {
                hmm = String.format("%02d hr, %02d min", hours, minute);
            } else {
                hmm = String.format("%02d min", minute);
            }

            time.setText(String.format("%s: %s",AppHelper.getStringResource(R.string.travel_time),hmm));
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onCreateView -  Exception: "),
                    "DestinationTripResultsFragment");
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


}
