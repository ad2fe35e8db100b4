/*
 * Lets the user step through a list of bus zones with plus and minus buttons and request fares for
 * the selected zone. zones must be filled before the view is created, since onCreateView reads
 * zones.get(selectedIndex) for the route name and zone number. selectedIndex starts at 0 and is
 * shared by the button handler, getZoneNumber and updateRouteInfo, which lists an interstate
 * zone's stops from the local ticket database. The select-tickets button writes the chosen zone
 * into the activity-scoped RailSelectionViewModel, clears the stop fields and observes the fares
 * with RailFavoritesCallback, which opens ticket selection.
 */
package app.busroute.ui;

import app.helpers.CommonUtils;
import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import app.home.permissions.BaseFragment;
import app.rail.payment.RailSelectionViewModel;
import app.data.queries.DBCommonUtils;
import app.data.queries.TicketSqlQueries;
import app.db.action.ActionHandler;
import app.db.action.AbstractDbActionHandler;

import java.util.ArrayList;

import org.json.JSONArray;

public class ZoneSelectionFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The lowest value selectedIndex may take; reaching it disables the minus button.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * Set only when the host context implements ZoneSelectionListener; otherwise it stays null.
     */
    public ZoneSelectionListener listener;

    public RailSelectionViewModel viewModel;

    /**
     * Ordered zone choices; selectedIndex must stay within 0 to size()-1.
     */
    public ArrayList<BusRouteRepository.BusRoute> zones;

    public AppCompatImageView plusButton;

    public AppCompatImageView minusButton;

    public TextView zoneNumberText;

    /**
     * Changed only by the plus and minus handlers, and reset to 0 in onCreate.
     */
    public int selectedIndex = 0;

    public View destinationInfoLayout;

    public AppCompatTextView toAndFromText;

    public RecyclerView routeInfoList;

    /**
     * Kept as a field so onPause can dismiss it; each click on the info icon replaces it with a
     * new popup.
     */
    public PopupWindow zoneInfoPopup;

    /**
     * Only zones whose tariffText is "INTERSTATE" (case ignored) show the destination block. For
     * them the route's stops for that zone are read from the ticket database; the list and the
     * to-and-from label are hidden when the query returns nothing or fails.
     */
    public void updateRouteInfo() {
        BusRouteRepository.BusRoute zoneItem = this.zones.get(this.selectedIndex);
        if (zoneItem.tariffText.equalsIgnoreCase("INTERSTATE")) {
            BusRouteRepository.BusRoute busRoute = this.zones.get(this.selectedIndex);
            DBCommonUtils dbUtils = DBCommonUtils.getInstance(this.getContext());
            // routeId and zoneCount must be integer strings; otherwise parseInt throws
            // NumberFormatException, which this method does not catch.
            int routeId = Integer.parseInt(busRoute.routeId);
            int zoneId = Integer.parseInt(zoneItem.zoneCount);
            ActionHandler handler = dbUtils.openUserDatabase("db_read_ticket");
            // The query pattern is filled with the route id and zone as integers, e.g. routeId
            // "120" and zoneCount "03" give 120 and 3.
            String query = String.format(TicketSqlQueries.selectStationNamesByZone, Integer.valueOf(routeId), Integer.valueOf(zoneId));
            JSONArray StopData;
            try {
                StopData = new JSONArray();
                ((AbstractDbActionHandler) handler).executeMultiSelectQuery(query, "Success", 0, StopData);
            } catch (Exception ex) {
                CommonUtils.logErrorWithPrefix(ex, CommonUtils.startTrace(ex, "getSPStationData - Exception: '"), "'", "DBCommonUtils");
                // A failed query leaves null, which the check below treats like an empty result.
                StopData = null;
            }
            if (StopData != null && StopData.length() > 0) {
                RouteInfoAdapter adapter = new RouteInfoAdapter(StopData);
                this.routeInfoList.setAdapter(adapter);
                this.routeInfoList.setVisibility(View.VISIBLE);
                this.toAndFromText.setVisibility(View.VISIBLE);
            } else {
                this.toAndFromText.setVisibility(View.INVISIBLE);
                this.routeInfoList.setVisibility(View.INVISIBLE);
            }
            // For interstate zones the destination block stays visible even with no stops; only
            // the label and the list are hidden.
            this.destinationInfoLayout.setVisibility(View.VISIBLE);
        } else {
            this.toAndFromText.setVisibility(View.INVISIBLE);
            this.destinationInfoLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the zoneCount string at the given index, or an empty string, after logging, if the
     * index is out of range.
     */
    public final String getZoneNumber(int zoneIndex) {
        String zoneCount = "";
        try {
            BusRouteRepository.BusRoute zoneObject = this.zones.get(zoneIndex);
            zoneCount = zoneObject.zoneCount;
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("Error : getZoneNumber  : "), logTag);
        }
        return zoneCount;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ZoneSelectionFragment.ZoneSelectionListener) {
            this.listener = (ZoneSelectionFragment.ZoneSelectionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Selection restarts at the first zone whenever the fragment is created.
        this.selectedIndex = 0;
        if (this.getArguments() != null) {
            this.getArguments().getString("param1");
            this.getArguments().getString("param2");
        }

        this.viewModel = new ViewModelProvider(this.getActivity()).get(RailSelectionViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_route_zone_selection, container, false);
        try {
            // The host activity receives view-model callbacks at first; the select-tickets click
            // later points them at this fragment.
            RailSelectionViewModel.uiCallback = (HomeActivity) this.getActivity();
            this.screenName = this.getString(R.string.select_zones);

            this.plusButton  =view.findViewById(R.id.btn_plus);
            plusButton.setOnClickListener(this);

            this.minusButton=view.findViewById(R.id.btn_minus);
            minusButton.setOnClickListener(this);

            // selectedIndex is 0 here, so minus starts disabled and dimmed; alpha 63 out of 255
            // marks a disabled button and 255 an enabled one.
            if (this.selectedIndex< DEFAULT_CODE+1){
                this.minusButton.setEnabled(false);
                this.minusButton.setImageAlpha(63);
            } else {
                this.minusButton.setEnabled(true);
                this.minusButton.setImageAlpha(255);
            }
            this.tintImageViewFromAttr(view, R.id.img_station_org, R.color.colorOrgStation);
            // Throws if zones is null or empty; the catch below then logs the error and the view
            // is returned with only the steps before this bound.
            BusRouteRepository.BusRoute busRoute = zones.get(selectedIndex);

            TextView ticketOrgText=view.findViewById(R.id.tv_ticket_org);
            destinationInfoLayout = view.findViewById(R.id.layout_destination_info);
            toAndFromText = view.findViewById(R.id.tv_to_and_from);

            ImageView zoneInfo = view.findViewById(R.id.img_zone_info);
            zoneInfo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    zoneInfoPopup = new PopupWindow(v.getContext());

                    try {
                        LayoutInflater inflater = (LayoutInflater) getActivity()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View popupview = inflater.inflate(R.layout.popup_window_dialog, null, false);
                        zoneInfoPopup.setFocusable(true);
                        DisplayMetrics metrics = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        int vv = metrics.widthPixels;
                        zoneInfoPopup.setFocusable(true);
                        // Three quarters of the screen width, divided first: 1080 px gives 1080/4
                        // = 270, times 3 = 810.
                        zoneInfoPopup.setWidth((vv / 4) * 3);
                        zoneInfoPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                        zoneInfoPopup.setContentView(popupview);
                        zoneInfoPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                    } catch (Exception ex) {
                        CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder(" Exception with error "), BaseFragment.logTag);
                    }

                }
            });
            // Route id and name are joined when there is an id, e.g. "120" and "Downtown" give
            // "120 Downtown"; without an id only the name shows.
            String ticketOrg = busRoute.routeId != null && busRoute.routeId.length() > 0 ? String.format("%s %s", busRoute.routeId, busRoute.routeName) : busRoute.routeName;

            ticketOrgText.setText(ticketOrg);
            // The zone is parsed and printed back, so a zoneCount of "03" displays as 3.
            int zoneNumber = Integer.parseInt(busRoute.zoneCount);
            zoneNumberText=view.findViewById(R.id.tv_selected_zone);
            zoneNumberText.setText(String.format("%d", zoneNumber));

            routeInfoList = view.findViewById(R.id.rvRouteInfo);

            Button selectTicket = view.findViewById(R.id.btn_select_tickets);
            selectTicket.setOnClickListener(this);
            // Runs last because updateRouteInfo uses destinationInfoLayout, toAndFromText and
            // routeInfoList, which are bound above.
            this.updateRouteInfo();

        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("Error : getZoneNumber  : "), logTag);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the purchase as zone based; BuyPlanTripFragment sets false for purchases by stops.
        this.viewModel.zoneBased = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The popup is dismissed on pause so it does not stay on screen once the fragment is no
        // longer in front.
        if (this.zoneInfoPopup != null && this.zoneInfoPopup.isShowing()) {
            this.zoneInfoPopup.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId){
            case R.id.btn_minus:
                // The guard keeps selectedIndex at 0 or more. E.g. from index 1, minus shows the
                // zoneCount of zones[0], re-enables plus and disables itself.
                if (this.selectedIndex > 0) {
                    int merge = this.selectedIndex - 1;
                    this.selectedIndex = merge;
                    String zoneNumber = this.getZoneNumber(merge);
                    this.zoneNumberText.setText(zoneNumber);
                    this.plusButton.setEnabled(true);
                    this.plusButton.setImageAlpha(255);
                    this.updateRouteInfo();
                    if (this.selectedIndex== DEFAULT_CODE) {
                        this.minusButton.setImageAlpha(63);
                        this.minusButton.setEnabled(false);
                    }
                }

                break;
            case R.id.btn_plus:
                // The upper bound is size()-1; e.g. with 3 zones, going from index 1 to 2 shows
                // the last zone and disables plus.
                if (this.selectedIndex < this.zones.size() - 1) {
                    int merge = this.selectedIndex + 1;
                    this.selectedIndex = merge;
                    String zoneNumber = this.getZoneNumber(merge);
                    this.zoneNumberText.setText(zoneNumber);
                    this.updateRouteInfo();
                    this.minusButton.setEnabled(true);
                    this.minusButton.setImageAlpha(255);
                    if (this.selectedIndex == this.zones.size() - 1) {
                        this.plusButton.setImageAlpha(63);
                        this.plusButton.setEnabled(false);
                    }
                }
                break;

            case R.id.btn_select_tickets:
                this.hideKeyboard();
                setProgressVisible(true);
                // The chosen BusRoute and a "tariff - zone" origin text go into the shared view
                // model; the stops are set to null because a zone purchase has no boarding or
                // alighting stop.
                viewModel.fareTableInfo = zones.get(selectedIndex);
                String zoneFrom = String.format("%s - %s %s", zones.get(selectedIndex).tariffText, zoneNumberText.getText(), getString(R.string.zone_s));
                viewModel.originText = zoneFrom;
                viewModel.destinationText = "";
                viewModel.originStop =null;
                viewModel.destinationStop=null;
                // Earlier live data is cleared before observing; the static uiCallback now reports
                // to this fragment instead of the activity.
                viewModel.clearLiveData();
                RailSelectionViewModel.uiCallback = this;
                // RailFavoritesCallback opens ticket selection once a non-empty fare list arrives.
                viewModel.getFareDetails().observe(this, new RailFavoritesCallback(this));
                break;
            default:
                break;
        }
    }

    /**
     * Has no methods; onAttach stores the host in listener only when it implements this interface.
     */
    public interface ZoneSelectionListener {

    }
}
