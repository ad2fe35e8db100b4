/*
 * Handles a click by looking up the purchased ticket's origin and destination stations in the
 * local database. It stores the parsed stations on PurchaseCompleteFragment and its shared view
 * model. It then starts a DepartureVisionRouteHandler task with both stations' penta_id values.
 * Any exception is logged and the progress indicator is hidden again.
 */
package app.buy;

import android.view.View;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseReqTicket;

import app.common.utils.AdapterRegistry;
import app.data.queries.TicketSqlQueries;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.home.permissions.BaseFragment;
import app.request.handler.DepartureVisionRouteHandler;

import java.util.HashMap;

import org.json.JSONObject;

public final class NextTrainListener implements View.OnClickListener {
    public final PurchaseCompleteFragment fragment;

    public NextTrainListener(PurchaseCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PurchaseCompleteFragment fragment = this.fragment;
        try {
            // The progress indicator is hidden here only on failure; on success it is still
            // visible when this method returns.
            fragment.setProgressVisible(true);
            // Only the first ticket of the purchase is used. An empty list throws, and the catch
            // block handles it.
            PurchaseReqTicket ticket = fragment.purchaseViewModel.ticketList.get(0);
            HashMap<String, String> mqParams = new HashMap<>();
            Object[] handlerArgs = new Object[2];
            ActionHandlerImpl handler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), handlerArgs);
            JSONObject startStationJson = new JSONObject();
            JSONObject endStationJson = new JSONObject();
            // The station code is formatted into the query template, and each query fills its JSON
            // object in place.
            String startQuery = String.format(TicketSqlQueries.selectRailStationDetailsByCode, ticket.getOrigin());
            String endQuery = String.format(TicketSqlQueries.selectRailStationDetailsByCode, ticket.getDestination());
            handler.executeSingleQueryReturnsJsonObject(startQuery, "", 0, startStationJson);
            handler.executeSingleQueryReturnsJsonObject(endQuery, "", 0, endStationJson);
            fragment.endStation = fragment.parseDvItem(startStationJson);
            fragment.startStation = fragment.parseDvItem(endStationJson);
            fragment.sharedViewModel.departureStatus = fragment.endStation;
            // getString throws JSONException when a row has no penta_id, for example when the
            // station code is unknown. Control then goes to the catch block and the task is never
            // started.
            mqParams.put("FromStation", startStationJson.getString("penta_id"));
            mqParams.put("ToStation", endStationJson.getString("penta_id"));
            DepartureVisionRouteHandler task = new DepartureVisionRouteHandler();
            // The sender is set before execute, because execute starts the task.
            task.sender = fragment;
            task.execute(mqParams);
        } catch (Exception e) {
            XeroxLogger.LogErr(BaseFragment.logTag, "getNextAvailableTrainInfo -  Exception: " + e.getMessage());
            fragment.setProgressVisible(false);
        }
    }
}
