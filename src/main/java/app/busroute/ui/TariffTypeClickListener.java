/*
 * Handles a tap on a tariff row by loading the fare options for that route and tariff. It then
 * either opens zone selection or starts the fare lookup directly. Options come from the
 * selectFareOptionsForRoute query and are built from the tapped route plus each row's own columns.
 * More than one option opens ZoneSelectionFragment. Exactly one is written into the activity's
 * view model and observed for fares, and none or a failed query does nothing.
 */
package app.busroute.ui;

import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.R;

import app.busroute.ui.BusRouteRepository.BusRoute;
import app.common.utils.AdapterRegistry;
import app.data.queries.TicketSqlQueries;
import app.db.action.AbstractDbActionHandler;
import app.db.action.ActionHandlerFactory;
import app.helpers.CommonUtils;
import app.rail.payment.RailSelectionViewModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TariffTypeClickListener implements View.OnClickListener {

    public final TariffTypeAdapter.TariffTypeViewHolder holder;

    public TariffTypeClickListener(TariffTypeAdapter adapter, TariffTypeAdapter.TariffTypeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (null != TariffTypeAdapter.listener) {
            BusRouteRepository.BusRoute route = holder.item;
            // Works only when the static listener is a BusRouteTariffFragment, which is what
            // BusRouteTariffFragment passes to its adapter.
            BusRouteTariffFragment fragment = ((BusRouteTariffFragment)TariffTypeAdapter.listener);
            ArrayList<BusRoute> routes = null;
            try {
                Object[] params = new Object[2];
                AbstractDbActionHandler dbHandler = ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_read_ticket"), params);
                JSONArray queryResult = new JSONArray();
                routes = new ArrayList<BusRoute>();
                dbHandler.executeMultiSelectQuery(String.format(TicketSqlQueries.selectFareOptionsForRoute, route.routeId, route.ftGroupId, route.tariffType), "success", 0, queryResult);
                for (int i = 0; i < queryResult.length(); i ++) {
                    JSONObject result = queryResult.getJSONObject(i);
                    // Route id and tariff type come from each row. Name, product and fare-table
                    // group are copied from the tapped route, and origin zone and display text are
                    // copied only when the tapped route has them.
                    BusRoute objRoute = new BusRoute(result.getString("ROUTE_ID"), route.routeName, route.prodId, route.ftGroupId);
                    objRoute.tariffType = result.getString("TARIFF_TYPE");
                    if (null != route.originZone) {
                        objRoute.originZone = route.originZone;
                    }
                    if (null != route.displayText) {
                        objRoute.displayText = route.displayText;
                    }
                    // Zone count and tariff text are filled only when the row has those columns;
                    // otherwise they stay as the constructor leaves them.
                    if (result.has("NO_OF_ZONES")) {
                        objRoute.zoneCount = result.getString("NO_OF_ZONES");
                    }
                    if (result.has("TARIFF_TEXT")) {
                        objRoute.tariffText = result.getString("TARIFF_TEXT");
                    }
                    routes.add(objRoute);
                }
            }
            catch (Exception e) {
                CommonUtils.logErrorMessage(e,"Error : getZoneDetailsFromTariff  : ","mLogName");
                // Setting routes to null on failure makes both branches below skip, even if some
                // rows were already added.
                routes = null;
            }
            if (null != routes && routes.size() > 1) {
                fragment.hideKeyboard();

                ZoneSelectionFragment frag = new ZoneSelectionFragment();
                frag.zones = routes;

                FragmentManager transaction = fragment.getActivity().getSupportFragmentManager();
                FragmentTransaction tx = transaction.beginTransaction();
                tx.replace(R.id.frame_layout, frag, "routezoneselection");
                tx.addToBackStack(null);
                tx.commit();
            }
            else if (null != routes && routes.size() == 1) {
                // With one option, the progress indicator is shown, the option and its header go
                // into the view model, destinationText is cleared and fares are requested. For
                // tariffText "A" and zoneCount "3", the header is "A - 3 " plus the zone_s string.
                fragment.setProgressVisible(true);

                fragment.viewModel.fareTableInfo = routes.get(0);
                String header = String.format("%s - %s %s", routes.get(0).tariffText, routes.get(0).zoneCount, fragment.getString(R.string.zone_s));
                fragment.viewModel.originText = header;
                fragment.viewModel.destinationText = "";
                fragment.viewModel.clearLiveData();
                RailSelectionViewModel.uiCallback = fragment;
                fragment.viewModel.getFareDetails().observe(fragment, new RailFavoritesObserver(fragment));
            }
        }
    }
}
