/*
 * Handles a tap on a route row from ZoneListAdapter by reading the fare options for the tapped
 * route. Several options open ZoneSelectionFragment for the user to step through. A single option
 * is stored as the selected fare with a description, after which fare details are requested and
 * ZoneSelectionObserver moves on to ticket selection.
 */
package app.ui.tickets;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;

import com.ixveno.njtapp.R;

import java.util.List;

public class ZoneSelectClickListener implements View.OnClickListener {
    public final ZoneListAdapter adapter;
    public final ZoneListAdapter.ZoneViewHolder holder;

    public ZoneSelectClickListener(ZoneListAdapter adapter, ZoneListAdapter.ZoneViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.listener) {
            TariffFetcher.TariffInfo tariffInfo = this.holder.item;
            // Only LightRailRouteListFragment can be the listener here; its view model and
            // fragment manager are used below.
            LightRailRouteListFragment listFragment = (LightRailRouteListFragment)adapter.listener;
            TariffFetcher fetcher = new TariffFetcher();
            ZoneSelectionFragment zoneFragment = new ZoneSelectionFragment(tariffInfo);
            List<TariffFetcher.TariffInfo> zones = fetcher.fetchTariffs(tariffInfo);
            // null means the query failed and empty means no options; either way nothing opens.
            if (zones == null || zones.isEmpty()) return;
            TariffFetcher.TariffInfo zoneInformation = zones.get(0);
            // Stored before branching, so the view model holds a product even when the zone picker
            // opens.
            listFragment.viewModel.setLightRailProduct(zoneInformation);
            zoneFragment.zones = zones;
            FragmentManager fm;
            FragmentTransaction ft;
            if(zones.size()>1){
                fm = listFragment.getActivity().getSupportFragmentManager();
                ft = fm.beginTransaction();
                ft.replace(R.id.frame_layout, zoneFragment, "lrzoneselection");
                ft.addToBackStack(null);
                ft.commit();
            }
            else {
                listFragment.setProgressVisible(true);
                TariffFetcher.TariffInfo zoneDetail = zones.get(0);
                listFragment.viewModel.selectedFare = zones.get(0);
                // Same text as the single-option path in ZoneRowClickListener: tariff text, a
                // dash, the zone count and the zone_s string.
                String description = String.format(
                        "%s - %s %s",
                        zones.get(0).tariffText,
                        zoneDetail.zoneCount,
                        listFragment.getString(R.string.zone_s));
                listFragment.viewModel.originText = description;
                listFragment.viewModel.destinationText = "";
                listFragment.viewModel.clearLiveData();
                listFragment.viewModel.uiCallback = listFragment;
                LiveData observable = listFragment.viewModel.getFareDetails();
                observable.observe(listFragment, new ZoneSelectionObserver(listFragment));
            }
        }
    }
}
