/*
 * Shows the tariff choices for one bus route in a vertical list, using the route list a caller
 * assigns to routes before the view is created. onCreate obtains the activity-scoped
 * RailSelectionViewModel. onCreateView inflates the layout, runs the selectRouteFareTablesByZip
 * query through the db_read_ticket handler and binds a TariffTypeAdapter with this fragment as its
 * listener. TariffTypeClickListener later casts that listener back to this class and reads
 * viewModel, so both must be in place before a row is tapped.
 */
package app.busroute.ui;

import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import app.busroute.ui.BusRouteRepository.BusRoute;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.data.queries.TicketSqlQueries;
import app.db.action.AbstractDbActionHandler;
import app.db.action.ActionHandlerFactory;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.rail.payment.RailSelectionViewModel;
import app.startup.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A fragment representing a list of Items.
 */
public class BusRouteTariffFragment extends BaseFragment implements TariffTypeAdapter.TariffTypeAdapterListener {

    /**
     * Filled by the caller, for example FavoriteRouteAdapter when a route has more than one
     * tariff. It goes to the adapter unchanged, so it must be set before onCreateView runs.
     */
    public ArrayList<BusRoute> routes;
    public TariffFragmentListener fragListener;
    /**
     * Scoped to the host activity, so other fragments of the same activity that ask
     * ViewModelProvider for this class get the same instance and see the fare fields written here.
     */
    public RailSelectionViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        screenName =  getString(R.string.title_are_you_travelling);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");

        }
        viewModel = new ViewModelProvider(getActivity()).get(RailSelectionViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bus_route_tariff_type, container, false);

        Context context = view.getContext();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyvw_tariff_types);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        List<BusRoute> serverRoutes = new ArrayList<>();
        String dbName = AppConfig.getVersionG4();
        try {
            //Execute the query
            Object[] params = new Object[]{AppHelper.activity, null};
            AbstractDbActionHandler dbHandler = ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_read_ticket"), params);
            JSONArray queryResult = new JSONArray();
            // Rows are appended to queryResult, and each is read into a BusRoute from its
            // ROUTE_ID, ROUTE_NAME, PROD_ID and FT_GROUP_ID columns. A missing column, or any
            // exception from the handler, lands in the catch below, which logs it and still
            // returns the view.
            dbHandler.executeMultiSelectQuery(String.format(TicketSqlQueries.selectRouteFareTablesByZip, dbName), "success", 0, queryResult);

            for (int i = 0; i < queryResult.length(); i++) {
                JSONObject result = queryResult.getJSONObject(i);
                String routeId = result.getString("ROUTE_ID");
                String routeName = result.getString("ROUTE_NAME");
                String productId = result.getString("PROD_ID");
                String tariff = result.getString("FT_GROUP_ID");
                BusRoute objRoute = new BusRoute(routeId,routeName,productId,tariff);
                serverRoutes.add(objRoute);
            }
        }
        catch (Exception e){
            CommonUtils.logErrorMessage(e,"getBusRouteDetails - Exception : ","MyBusRoutesRecyclerViewAdapter");
        }

        recyclerView.setAdapter(new TariffTypeAdapter(this.routes, this));

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // fragListener stays null when the host activity does not implement
        // TariffFragmentListener.
        if (context instanceof TariffFragmentListener) {
            fragListener = (TariffFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    public interface TariffFragmentListener {
    }


}
