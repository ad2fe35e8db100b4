/*
 * Lists rail schedule trips between two stations and lets the user swap direction, pick a new
 * date, toggle a saved favorite and start a ticket purchase. Starting state comes from the
 * activity-scoped DepartureVisionViewModel: schedule, origin, destination and date label.
 * RailSelectionViewModel collects the purchase choices. Swapping calls loadSchedules, which sends
 * a RailScheduleHandler request with this fragment as sender; onUiAction then puts the returned
 * trips into the adapter. Favorites are JSON strings stored under module "RailSchedule" and
 * matched by isFavItem, which caches the match for later removal. Buying writes both stations into
 * RailSelectionViewModel, then showViaList either fetches fares or opens RailViaFragment.
 */
package com.ixveno.njtapp.Fragments.RailSchedules;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppHelper;
import app.common.utils.UiActionCallback;
import app.departure.adapter.DvStationContent;
import app.favorites.FavoriteStationContent;
import app.home.permissions.BaseFragment;
import app.rail.origin.RailViaFragment;
import app.rail.payment.RailSelectionViewModel;
import app.request.handler.ApiRequestType;
import app.request.handler.RailScheduleHandler;
import app.rail.schedule.ui.RailFavoritesCallback;
import app.rail.schedule.ui.RailScheduleDateSetListener;
import app.rail.schedule.ui.RailScheduleTripResultsAdapter;
import app.viewmodel.DepartureVisionViewModel;

import com.google.gson.Gson;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.RailScheduleResponseData;
import com.ixveno.njtapp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click listener for the date label and reverse icon, as host for the trip rows, and as
 * the callback that receives schedule and fare results.
 */
public class RailScheduleTripResultsFragment extends BaseFragment implements View.OnClickListener, RailScheduleTripResultsAdapter.TripResultsHost, UiActionCallback {

    public static final int requestId = 0;

    public RecyclerView tripsList;
    public RailScheduleTripResultsAdapter tripsAdapter;
    /**
     * Starts as the view model's schedule and is replaced by each successful response that carries
     * a trip list.
     */
    public RailScheduleResponseData schedule;

    public DvStationContent.Station originStation;
    public DvStationContent.Station destStation;
    public RailSelectionViewModel viaViewModel;

    public DepartureVisionViewModel tripViewModel;

    public FavoriteStationContent favoritesStore;
    /**
     * Holds the stored favorite that matched the current station pair the last time isFavItem
     * found one. It is what gets passed when the favorite is removed.
     */
    public FavoriteStationContent.FavoriteItem favItem;
    /**
     * Drives both the favorite icon and whether a tap adds or removes.
     */
    public boolean isFavorite = false;
    public AppCompatImageView favIcon;
    public TextView dateText;
    public AppCompatButton buyButton;

    public RailScheduleTripResultsFragment() {
        Calendar.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.trip_results);
        screenPrefix = getString(R.string.rail_schedules);
        if (getArguments() != null) {
            getArguments().getInt("column-count");
            getArguments().getString("param1");
        }

        viaViewModel = new ViewModelProvider(getActivity()).get(RailSelectionViewModel.class);
        tripViewModel = new ViewModelProvider(getActivity()).get(DepartureVisionViewModel.class);
        // These are copied once. Swapping direction later changes only this fragment's fields,
        // never the view model's.
        schedule = tripViewModel.railSchedule;
        originStation = tripViewModel.primaryStatus;
        destStation = tripViewModel.secondaryStatus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_rail_schedule_trips_result_date, container, false);

        try
        {
            dateText = view.findViewById(R.id.tv_selected_date);
            dateText.setOnClickListener(this);
            // The label shows the view model's trainId. loadSchedules later parses this text back
            // into the request date, so it must stay in the "MMM d, yyyy" pattern.
            dateText.setText(AppHelper.underlineText(tripViewModel.trainId));

            // Tinting needs getContext(), which is non-null here because onCreateView runs while
            // the fragment is attached.
            styleStationIcons(view);

            AppCompatImageView iconView = view.findViewById(R.id.img_schedule_reverse);
            iconView.setOnClickListener(this);

            TextView orgView = (TextView) view.findViewById(R.id.tv_ticket_org);
            orgView.setText(originStation.nameShort);
            TextView destView = (TextView) view.findViewById(R.id.tv_ticket_dest);
            destView.setText(destStation.nameShort);

            buyButton = view.findViewById(R.id.btn_buy_tickets);

            AppHelper.getTodayDate();
            dateText.setText(AppHelper.underlineText(tripViewModel.trainId));

            Context context = view.getContext();
            // The adapter takes the schedule captured in onCreate. onUiAction later replaces its
            // data fields directly and notifies it.
            tripsList = (RecyclerView) view.findViewById(R.id.recvw_sc_trips_list);
            tripsList.setLayoutManager(new LinearLayoutManager(context));
            tripsAdapter = new RailScheduleTripResultsAdapter(schedule, this);
            tripsList.setAdapter(tripsAdapter);

            //determine favorites status
            favoritesStore = new FavoriteStationContent();

            // The store must exist before isFavItem runs, since that method reads from it.
            isFavorite = isFavItem();

            favIcon = view.findViewById(R.id.img_favstation);

            //update favorites icons in UI
            if(isFavorite){
                favIcon.setImageResource(R.drawable.ic_new_fav_selected);
            }
            else {
                favIcon.setImageResource(R.drawable.ic_new_fav_unselect);
            }

            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Purchase is gated on login; if ensureLoggedIn returns false, the tap does
                    // nothing more here.
                    if (ensureLoggedIn()) {
                        try {
                            DvStationContent dvStationContent = new DvStationContent();
                            // getRailBuyStationData must return an object with NAME and
                            // ABBREV_NAME. A missing key throws JSONException and ends the handler
                            // in the catch below.
                            JSONObject orgData = dvStationContent.getRailBuyStationData(originStation);
                            String originName = orgData.getString("NAME");
                            String originAbbrev = orgData.getString("ABBREV_NAME");

                            viaViewModel.setProductType(1);
                            viaViewModel.setOrginStation(originStation.stationCode, originName, originAbbrev);

                            // If this destination lookup fails, the origin set above stays in the
                            // view model and showViaList is not reached.
                            JSONObject destData = dvStationContent.getRailBuyStationData(destStation);
                            String destName = destData.getString("NAME");
                            String destAbbrev = destData.getString("ABBREV_NAME");
                            viaViewModel.setDestinationStation(destStation.stationCode, destName, destAbbrev);

                            showViaList();
                        }
                        catch(Exception ex) {
                            XeroxLogger.LogErr(logTag, "onCreateView -  Exception: " + ex.getMessage());
                        }
                    }
                }
            });


            favIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (ensureLoggedIn()) {
                            if (isFavorite) {
                                // Removal uses the item cached by the last successful isFavItem.
                                // The flag and icon flip right away, without checking a result.
                                favoritesStore.updateStationItem(favItem);
                                isFavorite = false;
                                favIcon.setImageResource(R.drawable.ic_new_fav_unselect);
                            } else {

                                // The stored JSON holds the same six fields isFavItem compares,
                                // plus the two station codes.
                                JSONObject favJson = new JSONObject();
                                favJson.put("OriginDescription", originStation.stopName);
                                favJson.put("DestDescription", destStation.stopName);
                                favJson.put("OriginCode", originStation.stationCode);
                                favJson.put("DestCode", destStation.stationCode);
                                favJson.put("OriginLine", originStation.lineCode);
                                favJson.put("DestLine", destStation.lineCode);
                                favJson.put("OriginAtis", originStation.atisId);
                                favJson.put("DestAtis", destStation.atisId);

                                String fav = favJson.toString();
                                boolean inserted = favoritesStore.insertStationItem("RailSchedule", "RailSchedule", fav);

                                // Flag and icon change only when the store reports the insert
                                // succeeded.
                                if (true == inserted) {
                                    isFavorite = true;
                                    // Called for its side effect: it finds the newly stored entry
                                    // and caches it in favItem, so a later tap can remove it.
                                    isFavItem();
                                    favIcon.setImageResource(R.drawable.ic_new_fav_selected);
                                }
                            }
                        }
                    }
                    catch (JSONException ex) {
                        XeroxLogger.LogErr(logTag, "onCreateView -  Exception: " + ex.getMessage());
                    }
                }
            });

        }
        catch(Exception ex)
        {
            XeroxLogger.LogErr(logTag, "onCreateView -  Exception: " + ex.getMessage());
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Tints the origin and destination markers with their station colors, and the reverse and date
     * icons white.
     */
    public final void styleStationIcons(View view) {

        AppCompatImageView gripImage = (AppCompatImageView) view.findViewById(R.id.img_station_org);
        ImageViewCompat.setImageTintList(gripImage, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorOrgStation)));

        gripImage = (AppCompatImageView) view.findViewById(R.id.img_station_dest);
        ImageViewCompat.setImageTintList(gripImage, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorDestStation)));

        gripImage = (AppCompatImageView) view.findViewById(R.id.img_schedule_reverse);
        ImageViewCompat.setImageTintList(gripImage, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorWhite)));

        gripImage = (AppCompatImageView) view.findViewById(R.id.img_date);
        ImageViewCompat.setImageTintList(gripImage, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorWhite)));
    }

    public final void loadSchedules() {
        try
        {
            setProgressVisible(true);
            // get rail schedule data from API
            HashMap<String, String> params = new HashMap<>();
            // The request carries both stop names and, for each station, atisId and lineCode
            // joined by an underscore. For example, atisId "105" with lineCode "NE" becomes
            // "105_NE".
            params.put("OriginDescription", originStation.stopName);
            params.put("DestDescription", destStation.stopName);
            params.put("selOrigin", String.format("%s_%s", originStation.atisId, originStation.lineCode));
            params.put("selDestination", String.format("%s_%s", destStation.atisId, destStation.lineCode));

            String format1 = "MMM d, yyyy";
            String format2 = "MM/dd/yyyy";
            // The date label's text is read in format1 and rewritten in format2, with a
            // zero-padded month and day and slashes. The label's display text therefore is the
            // request date.
            String formattedDate = AppHelper.formatDateWithFormat(dateText.getText().toString(), format1, format2);
            params.put("datepicker", formattedDate);

            // Redraws the station names so the header matches the stations just sent, which
            // matters after a swap.
            TextView orgView = getView().findViewById(R.id.tv_ticket_org);
            orgView.setText(originStation.nameShort);
            TextView destView = getView().findViewById(R.id.tv_ticket_dest);
            destView.setText(destStation.nameShort);


            RailScheduleHandler schedHandler = new RailScheduleHandler();
            // Setting sender makes the handler report back to this fragment's onUiAction, where
            // the progress indicator is hidden again.
            schedHandler.sender = this;
            schedHandler.execute(params);
        }
        catch(Exception ex)
        {
            XeroxLogger.LogErr(logTag, "getSchedules -  Exception: " + ex.getMessage());
        }
    }

    @Override
    public void onClick(View view) {

        switch( view.getId()){
            case R.id.tv_selected_date: {

                // DatePickerDialog takes year, zero-based month and day of month in that order, so
                // trackIndex, platformIndex and trainIndex are used as those three values.
                // RailScheduleDateSetListener gets this fragment to act on the chosen date.
                DatePickerDialog dialog = new DatePickerDialog(getContext(), new RailScheduleDateSetListener(this),
                        tripViewModel.trackIndex, tripViewModel.platformIndex, tripViewModel.trainIndex);
                Calendar cal = Calendar.getInstance();
                // The minimum date is the current moment, so days before today cannot be picked.
                dialog.getDatePicker().setMinDate(cal.getTimeInMillis());
                dialog.show();
                break;
            }

            case R.id.img_schedule_reverse:
                // Swapping changes the pair, so the favorite state must be checked again before
                // the schedule is reloaded for the reversed direction.
                DvStationContent.Station temp = originStation;
                originStation = destStation;
                destStation = temp;
                isFavorite = isFavItem();
                favIcon.setImageResource(isFavorite ? R.drawable.ic_new_fav_selected : R.drawable.ic_new_fav_unselect);
                loadSchedules();
                break;
            default:

                break;
        }
    }

    public final boolean isFavItem() {
        ArrayList<FavoriteStationContent.FavoriteItem>favList = favoritesStore.getFavStationsForModule("RailSchedule");


        // Returns on the first stored favorite whose six fields all match the current stations,
        // ignoring case. If nothing matches, it returns false and leaves favItem as it was.
        for (int index = 0; index < favList.size(); index++) {
            FavoriteStationContent.FavoriteItem favItem = favList.get(index);

            // An entry that fails to parse, or lacks one of the keys, is logged and skipped, so it
            // never counts as a match.
            try {
                JSONObject jsonFav = new JSONObject(favItem.favInfo);

                if (jsonFav.getString("OriginDescription").equalsIgnoreCase(originStation.stopName) &&
                    jsonFav.getString("DestDescription").equalsIgnoreCase(destStation.stopName) &&
                    jsonFav.getString("OriginLine").equalsIgnoreCase(originStation.lineCode) &&
                    jsonFav.getString("DestLine").equalsIgnoreCase(destStation.lineCode) &&
                    jsonFav.getString("OriginAtis").equalsIgnoreCase(originStation.atisId) &&
                    jsonFav.getString("DestAtis").equalsIgnoreCase(destStation.atisId))
                {
                    this.favItem = favItem;
                    return true;
                }
            }
            catch (Exception ex) {
                XeroxLogger.LogErr(logTag, "isFavItem -  Exception: " + ex.getMessage());
            }
        }
        return false;
    }

    public final void showViaList()
    {
        // If hasMultipleViaStations returns false, fares are fetched and handled by
        // RailFavoritesCallback. Otherwise RailViaFragment opens so the user can choose a route.
        if (viaViewModel.getDestinationStation() != null)
        {
            // A true value means the route has more than one via station, so the user has to pick
            // one before fares can be fetched.
            boolean resolveOrigin = viaViewModel.hasMultipleViaStations();
            if (!resolveOrigin)
            {
                XeroxLogger.LogDbg(logTag, "Enter onViaListFragmentInteraction");
                setProgressVisible(true);

                // clear old info
                viaViewModel.clearLiveData();
                // Registers this fragment as the view model's UiActionCallback before the fare
                // LiveData is observed.
                viaViewModel.setUiCallback(this);

                // Observing with this fragment as lifecycle owner means RailFavoritesCallback gets
                // fare updates only while the fragment is started, and is removed when it is
                // destroyed.
                viaViewModel.getFareDetails().observe(this, new RailFavoritesCallback(this));
                XeroxLogger.LogDbg(logTag, " onViaListFragmentInteraction End");
            }
            else
            {
                if (viaViewModel.getDestinationStation() != null)
                {
                    RailViaFragment viaFragment = new RailViaFragment();
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();

                    ft.replace(R.id.frame_layout, viaFragment, "railViaFrag");
                    ft.addToBackStack(null);
                    ft.commit();
                }
            }
        }
    }

    @Override
    public void onUiAction(int result, ApiRequestType requestType, JSONObject response){

        setProgressVisible(false);

        if(result == 0){

            try {

                // requestType is not checked, so any successful response sent here is treated as a
                // schedule. A null response throws, and is only logged in the catch below.
                if (!response.has("ErrorMessage")) {
                    RailScheduleResponseData rail = new Gson().fromJson(response.toString(), RailScheduleResponseData.class);

                    // An empty trip list replaces the previous schedule and clears the rows. A
                    // null list leaves them as they are.
                    if (rail.getTrips() != null) {
                        schedule = rail;
                        tripsAdapter.responseData = rail;
                        tripsAdapter.trips = rail.getTrips();
                        tripsAdapter.notifyDataSetChanged();
                    }
                }
                else {
                    String errorMsg = response.getString("ErrorMessage");
                    // On a server error message, the rows are cleared before the dialog shows that
                    // message. The schedule field keeps its previous value.
                    tripsAdapter.trips = new ArrayList<>();
                    tripsAdapter.notifyDataSetChanged();
                    showDialog(getString(R.string.rail_schedule_error), errorMsg);

                }
            } catch (Exception ex) {
                XeroxLogger.LogErr(logTag, "notifyListener -  Exception: " + ex.getMessage());
            }
        }
        else if (result == -1){
            // For -1, the raw response goes to showStatusMessage with the rail schedule error
            // title.
            String message = getString(R.string.rail_schedule_error);
            showStatusMessage(response, message);
        }
    }
}
