/*
 * Handles a tap on a route variant by writing its fare details into the shared view model and
 * waiting for fares.
 */
package app.busroute.ui;

import android.view.View;

import com.ixveno.njtapp.R;

import app.busroute.ui.BusRouteRepository.BusRoute;
import app.rail.payment.RailSelectionViewModel;

public class RouteViaClickListener implements View.OnClickListener {
    public final RouteViaAdapter adapter;
    public final RouteViaAdapter.RouteViaViewHolder holder;

    public RouteViaClickListener(RouteViaAdapter adapter, RouteViaAdapter.RouteViaViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.listener) {
            BusRoute route = holder.item;
            RouteViaFragment fragment = ((RouteViaFragment)adapter.listener);
            // For tariffText "A" and zoneCount "2", the header reads "A - 2 " followed by the
            // zone_s string.
            String header = String.format("%s - %s %s", route.tariffText, route.zoneCount, fragment.getString(R.string.zone_s));
            fragment.viewModel.originText = header;
            fragment.viewModel.fareTableInfo = route;
            fragment.hideKeyboard();
            fragment.setProgressVisible(true);
            // The view model fields and the static uiCallback are set before getFareDetails is
            // observed. The SelectTicketsObserver opens ticket selection once a non-empty list
            // arrives.
            fragment.viewModel.clearLiveData();
            RailSelectionViewModel.uiCallback = fragment;
            fragment.viewModel.getFareDetails().observe(fragment, new SelectTicketsObserver(fragment));
        }
    }
}
