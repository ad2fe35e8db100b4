/*
 * Handles a tap on one product row by choosing the next screen from the owning fragment's source
 * and the tapped product's id, then pushing it with addFragment under a tag. The adapter's host is
 * cast to ProductListFragment, so that fragment must be the host. From transit alerts, ids 101,
 * 102 and 103 open alert screens. From schedules, ids 101, 102, 103 and 204 open schedule screens,
 * with 204 opening PrintableTimetableFragment. Any other id opens nothing.
 */
package app.schedules;

import android.view.View;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.alerts.BusRoutesAlertsFragment;
import app.alerts.OriginStationListFragment;
import app.bus.schedule.RailOrgFragment;
import androidx.lifecycle.ViewModelProvider;
import app.home.permissions.BaseFragment;
import app.lightrail.station.LROriginFragment;
import app.rail.schedule.ui.RailOriginSelectFragment;
import app.viewmodel.BusRouteViewModel;

public class ProductClickListener implements View.OnClickListener {
    public final ProductListAdapter.ProductViewHolder holder;
    public final ProductListAdapter adapter;

    public ProductClickListener(ProductListAdapter parent, ProductListAdapter.ProductViewHolder holder){
        this.adapter = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(View view){

        if(this.adapter.listener != null){
            final String logTag ="ScheduleProductListFragment";
            // The product is read from the holder when the tap happens, not when the row was
            // bound, so a recycled holder reports the product bound to it last.
            final ProductItem product =holder.product;
            final ProductListFragment fragment = (ProductListFragment) this.adapter.listener;
            BaseFragment nextFragment = null;
            String NextFragmentTag = "";
            XeroxLogger.LogDbg(logTag, "Product selected in schedules screen");
            if(fragment.source == ProductListFragment.ProductSource.FROM_TRANSIT_ALERTS){
                if (product.id.equalsIgnoreCase("101")) {
                    nextFragment = new OriginStationListFragment();
                    NextFragmentTag = "fragment_tag_my_transit_alert";
                }
                 else if (product.id.equalsIgnoreCase("102")) {
                    // The bus route view model is scoped to the activity. Clearing selectedRoutes
                    // here therefore affects every screen in that activity that reads the same
                    // view model.
                    BusRouteViewModel rel = new ViewModelProvider(fragment.getActivity()).get(BusRouteViewModel.class);
                    rel.selectedRoutes = null;
                    nextFragment = new BusRoutesAlertsFragment();
                    NextFragmentTag = "fragment_tag_my_transit_alert";
                }
                else if (product.id.equalsIgnoreCase("103")) {
                    nextFragment = new LROriginFragment();
                    // selectedIndex on the activity-scoped view model is 1 in the alerts flow and
                    // 0 in the schedules flow. It is set before the new fragment is added.
                    fragment.productViewModel.selectedIndex = 1;
                    NextFragmentTag = "fragment_tag_my_transit_alert";
                }
            }
            else{
                if (product.id.equalsIgnoreCase("101")) {
                    nextFragment = new RailOriginSelectFragment();
                    NextFragmentTag = "railscheduleorgselection";
                }
                else if (product.id.equalsIgnoreCase("102")) {
                    nextFragment = new RailOrgFragment();
                    NextFragmentTag = "busscheduleroutes";
                }
                else if (product.id.equalsIgnoreCase("103")) {
                    nextFragment = new LROriginFragment();
                    fragment.productViewModel.selectedIndex = 0;
                    NextFragmentTag = "lrorgselection";
                }
                else if (product.id.equalsIgnoreCase("204")) {
                    // The indicator is shown here and turned off in
                    // PrintableTimetableFragment.onResume, once its lists are bound.
                    fragment.setProgressVisible(true);
                    nextFragment = new PrintableTimetableFragment();
                    fragment.productViewModel.selectedIndex = 0;
                    NextFragmentTag = "PrintedTimeTableFragment";
                }
            }
            // An unknown id, or an id that the current source does not handle, leaves nextFragment
            // null, and the tap does nothing.
            if(nextFragment == null)
                return;

            fragment.addFragment(nextFragment, NextFragmentTag);
        }

    }


}
