/*
 * Shows the stops of the route and direction held in the activity-scoped MyBusViewModel and, when
 * a stop is tapped, fetches its predictions and opens MyBusPredictionFragment. onResume fills a
 * stop-id to penta_id map from the local ticket database. selectStop uses that map to choose the
 * request. A stop with a non-empty penta_id goes through loadStops and BusLrDetailsTask, after
 * getting a stored or newly requested bus token. Any other stop goes straight to MyBusServiceTask.
 * Both tasks report back through onUiAction, which hides the progress indicator, checks for trips
 * and either stores the result in the view model or shows a dialog.
 */
package app.mybus.prediction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.data.queries.TicketSqlQueries;
import app.db.action.AbstractDbActionHandler;
import app.db.action.ActionHandlerFactory;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.ApiRequestType;
import app.request.handler.BusLrDetailsTask;
import app.request.handler.MyBusServiceTask;
import app.ui.widgets.StationViewHolder;
import app.viewmodel.MyBusViewModel;

import com.google.gson.Gson;
import com.ixveno.njtapp.NetworkModule.Model.MyBusServiceResponseData;
import com.ixveno.njtapp.NetworkModule.Model.MyBusStop;
import com.ixveno.njtapp.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the stops of the route and direction chosen on MyBusDirectionFragment (read from the
 * activity-scoped MyBusViewModel). A tapped stop opens its predictions: a bus terminal with a
 * penta_id through BusLrDetailsTask with a bus token, any other stop through MyBusServiceTask.
 */
public class MyBusStopsFragment extends BaseFragment implements UiActionCallback {

    public MyBusViewModel viewModel;
    public boolean tokenReceived = false;
    public List<MyBusStop> stops;
    public MyBusStop selectedStop;
    /**
     * Maps stop_id to penta_id for bus terminals. A stop is routed to the terminal request only if
     * it has a non-empty entry here.
     */
    public HashMap<String, String> pentaIdByStopId = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.nav_mybus);
        // The provider is scoped to the activity, so this is the same view model instance the
        // activity's other fragments use. That is how the chosen route, direction and stop list
        // reach this screen.
        viewModel = new ViewModelProvider(getActivity()).get(MyBusViewModel.class);
        // The stop list is read once, at creation, and the adapter reads this field for both its
        // row count and its rows.
        stops = viewModel.stopsResponse.getStops();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mybus_stops, container, false);
        TextView titleView = view.findViewById(R.id.tv_route_name);
        // Builds a title such as "<RT label>: 12 <direction>" from the route id and the direction
        // text held in the view model.
        titleView.setText(String.format("%s: %s %s", getString(R.string.RT), viewModel.busStatus.id, viewModel.direction.getDir()));
        RecyclerView recyclerView = view.findViewById(R.id.recvw_station_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(new StopsAdapter());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same bus-terminal lookup as the Nearby and Stop tabs.
        try {
            AbstractDbActionHandler processor = ActionHandlerFactory.getProcessor(
                    AdapterRegistry.serviceClassMap.get("db_read_ticket"), AppHelper.activity, null);
            JSONArray terminals = new JSONArray();
            // The query fills the terminals array, and each element supplies a stop_id and
            // penta_id pair.
            processor.executeMultiSelectQuery(TicketSqlQueries.selectBusTerminals, "success", 0, terminals);
            for (int i = 0; i < terminals.length(); i++) {
                // This runs on every resume, so a repeated stop_id simply overwrites its earlier
                // entry and the map never holds duplicates.
                pentaIdByStopId.put(terminals.getJSONObject(i).getString("stop_id"), terminals.getJSONObject(i).getString("penta_id"));
            }
        } catch (Exception e) {
            // A failed lookup is only logged, and the map keeps whatever it held before. With an
            // empty map, every stop falls through to MyBusServiceTask.
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onResume -  Exception: "), "MyBusStopsFragment");
        }
    }

    public final void selectStop(MyBusStop stop) {
        selectedStop = stop;
        setProgressVisible(true);
        // A stop missing from the map and a stop mapped to an empty penta_id both end up on the
        // MyBusServiceTask path.
        String pentaId = pentaIdByStopId.containsKey(stop.getStpid()) ? pentaIdByStopId.get(stop.getStpid()) : "";
        if (pentaId.isEmpty()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("stopid", stop.getStpid());
            params.put("direction", viewModel.direction.getDir());
            // The request parameters are kept in the view model alongside the response that comes
            // back later.
            viewModel.stopNames = params;
            MyBusServiceTask task = new MyBusServiceTask();
            task.sender = this;
            task.execute(params);
        } else {
            String token = AppPrefs.getBusDvToken(getContext());
            if (token.isEmpty()) {
                // With no stored token, the request continues from UserTokenStopsCallback, which
                // is handed this fragment and the penta_id.
                requestMyBusToken(new UserTokenStopsCallback(this, pentaId));
            } else {
                loadStops(pentaId, token);
            }
        }
    }

    public final void loadStops(String pentaId, String token) {
        setProgressVisible(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("penta_id", pentaId);
        viewModel.stopNames = params;
        BusLrDetailsTask task = new BusLrDetailsTask();
        task.sender = this;
        task.execute(params);
    }

    @Override
    public void onUiAction(int status, ApiRequestType requestType, JSONObject response) {
        // Progress is hidden for every status, including statuses other than 0 and -1, which
        // otherwise get no handling.
        setProgressVisible(false);
        if (status == 0) {
            try {
                MyBusServiceResponseData data = new Gson().fromJson(response.toString(), MyBusServiceResponseData.class);
                // Either the regular trips or the DV trips list is enough, so each response type
                // passes the check when its own list is non-empty.
                if ((data.getTrips() != null && data.getTrips().size() > 0)
                        || (data.getDVTrips() != null && data.getDVTrips().size() > 0)) {
                    // The route and direction are already in the view model; mode 0 is the route
                    // list's flow.
                    viewModel.selectedIndex = 0;
                    viewModel.serviceResponse = data;
                    viewModel.stop = selectedStop;
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // Replacing the frame and adding to the back stack lets Back return to this
                    // stop list.
                    transaction.replace(R.id.frame_layout, new MyBusPredictionFragment(), "mybuspredictions");
                    transaction.addToBackStack("mybuspredictions");
                    transaction.commit();
                } else {
                    showDialogWithResMessage(R.string.my_bus_error_title, getString(R.string.busdv_no_data));
                }
            } catch (Exception e) {
                CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("notifyListener -  Exception: "), "MyBusStopsFragment");
            }
        } else if (status == -1) {
            showStatusMessage(response, getString(R.string.nav_mybus));
        }
    }

    public class StopsAdapter extends RecyclerView.Adapter<StationViewHolder> {
        @Override
        public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StationViewHolder(CommonUtils.inflateLayout(parent, R.layout.content_station_name_template, parent, false));
        }

        @Override
        public void onBindViewHolder(StationViewHolder holder, int position) {
            final MyBusStop stop = stops.get(position);
            holder.stationName.setText(stop.getStpnm());
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stop is captured per row, so a tap always sends the stop bound at that
                    // position.
                    selectStop(stop);
                }
            });
        }

        @Override
        public int getItemCount() {
            return stops.size();
        }
    }
}
