/*
 * Handles a tap on a fare-origin row from FareListAdapter by looking up the routes for the tapped
 * origin. Several routes open LightRailRouteListFragment. A single route leads to its fare
 * options: several open ZoneSelectionFragment, and a single one is stored in the view model and
 * its fare details are requested, with LightRailZoneObserver moving on once they arrive. The
 * database queries run synchronously inside onClick.
 */
package app.ui.tickets;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;

import com.ixveno.njtapp.Fragments.LightRail.LightRailLinesFragment;
import com.ixveno.njtapp.R;

import java.util.List;

public class ZoneRowClickListener implements View.OnClickListener {
    public final FareListAdapter adapter;
    public final FareListAdapter.FareViewHolder holder;

    public ZoneRowClickListener(FareListAdapter adapter, FareListAdapter.FareViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.listener) {
            TariffFetcher.TariffInfo zoneInfo = this.holder.item;
            // The adapter's listener must be the LightRailLinesFragment that owns the view model
            // and fragment manager used below.
            LightRailLinesFragment listener = (LightRailLinesFragment)adapter.listener;
            FragmentManager fm;
            FragmentTransaction ft;
            TariffFetcher fetcher = new TariffFetcher();
            List<TariffFetcher.TariffInfo> items = fetcher.getTariffInformation(zoneInfo);
            // With more than one route, the user picks one in the route list before any fare
            // options are read.
            if(items.size() > 1) {
                LightRailRouteListFragment routeListFragment = new LightRailRouteListFragment();
                routeListFragment.zones = items;
                fm = listener.getActivity().getSupportFragmentManager();
                ft = fm.beginTransaction();
                ft.replace(R.id.frame_layout, routeListFragment, "lrtarifftype");
                ft.addToBackStack(null);
                ft.commit();
            }
            else {
                //then proceed to zone selection fragment
                ZoneSelectionFragment zoneFragment = new ZoneSelectionFragment(zoneInfo);
                // This branch also handles an empty route list, and then nothing opens.
                if (items.isEmpty()) {
                    return;
                }
                // The single route's originCode holds its ROUTE_ID, which fetchTariffs uses as the
                // origin in its query.
                List<TariffFetcher.TariffInfo> zones = fetcher.fetchTariffs(items.get(0));
                if (zones.isEmpty()) {
                    return;
                }
                TariffFetcher.TariffInfo zoneInformation = zones.get(0);
                // The first option is stored before branching, so the view model holds a product
                // even when the zone picker opens.
                listener.viewModel.setLightRailProduct(zoneInformation);
                zoneFragment.zones = zones;
                if(zones.size()>1){
                    fm = listener.getActivity().getSupportFragmentManager();
                    ft = fm.beginTransaction();
                    ft.replace(R.id.frame_layout, zoneFragment, "lrzoneselection");
                    ft.addToBackStack(null);
                    ft.commit();
                }
                else {
                    listener.setProgressVisible(true);
                    TariffFetcher.TariffInfo zoneDetail = zones.get(0);
                    listener.viewModel.selectedFare = zones.get(0);
                    // For tariffText "One Way" and zoneCount "2" this gives "One Way - 2 "
                    // followed by the zone_s string.
                    String description = String.format(
                            "%s - %s %s",
                            zones.get(0).tariffText,
                            zoneDetail.zoneCount,
                            listener.getString(R.string.zone_s));
                    listener.viewModel.originText = description;
                    listener.viewModel.destinationText = "";
                    listener.viewModel.clearLiveData();
                    listener.viewModel.uiCallback = listener;
                    LiveData observable = listener.viewModel.getFareDetails();
                    // The fragment is the lifecycle owner, so LiveData delivers updates only while
                    // it is started and drops the observer when it is destroyed.
                    observable.observe(listener, new LightRailZoneObserver(listener));
                }
            }
        }
    }
}
