/*
 * Shows the advisory list for one transit product, chosen by the productID argument, and lets the
 * user narrow it to one line through a popup filter. The parent calls populateAlerts after storing
 * new data in the activity-scoped BusRouteViewModel. That call finds the matching product, builds
 * the full alert list and a filter list headed by an All entry, and installs a new
 * AdvisoryAdapter. Picking a filter entry calls onLineSelected, which swaps the adapter's items
 * for the full list or for one built from that line alone. onCreateView must run before
 * populateAlerts, since it sets the recycler view.
 */
package app.service.advisory;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.NetworkModule.Model.AlertModels.Line;
import com.ixveno.njtapp.NetworkModule.Model.AlertModels.Product;
import com.ixveno.njtapp.NetworkModule.Model.AlertModels.Service;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import androidx.lifecycle.ViewModelProvider;
import app.viewmodel.BusRouteViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Service advisory child fragment.
 */
public class ServiceAdvisoryChildFragment extends BaseFragment implements AdvisoryAdapter.AdvisoryListener, FilterAdapter.OnLineSelectedListener {
    /**
     * The Adapter.
     */
    public AdvisoryAdapter adapter;

    /**
     * The Lines.
     */
    public ArrayList<Line> lines;
    /**
     * The Alerts.
     */
    public ArrayList<AlertListItem> alerts;
    /**
     * Set by populateAlerts and null before that, while both showFilterOptionWindow and
     * onLineSelected read it.
     */
    public Product product;
    public String productId = "";
    public RecyclerView recyclerView;
    public PopupWindow filterWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.txt_service_advisories);
        // Fragments made by newInstance always carry this key; getArguments is expected to be
        // non-null.
        productId = getArguments().getString("productID");
    }

    /**
     * Populate advisory alerts
     */
    public void populateAlerts() {
        try {
            BusRouteViewModel viewModel = new ViewModelProvider(getActivity()).get(BusRouteViewModel.class);
            String productID = productId;
            // Reads the latest value of alertsLiveData, which holds services for every product. A
            // null value at any step throws, and the catch below logs it.
            List<Service> data = viewModel.alertsLiveData.getValue().getData().getServices();
            Product product = null;
            // This searches for the first service whose product id equals this tab's id. If none
            // matches, product stays null and getLinesList below throws into the catch.
            for (int i = 0; i < data.size(); i++) {
                if (productID.equals(data.get(i).getProduct().getID())) {
                    product = data.get(i).getProduct();
                    break;
                }
            }
            this.product = product;
            AppHelper appHelper = new AppHelper();
            this.lines = new ArrayList<Line>();
            // lines is a new list, so inserting All at index 0 leaves the list returned by
            // getLinesList unchanged, and that list is what buildAlertItems gets next.
            lines.addAll(this.product.getLinesList());
            Line line = new Line();
            line.setName("All");
            line.setId("-123");
            // The All entry must stay at index 0, because onLineSelected treats position 0 as
            // show-all and goes by position, not by this id.
            this.lines.add(0, line);
            alerts = appHelper.buildAlertItems(getContext(), this.product.getID(), this.product.getLinesList());
            adapter = new AdvisoryAdapter(getContext(), alerts, this);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("setAlertsDataInUI:  Exception: "), "ServiceAdvisoryChildFragment");
        }
    }

    /**
     * Instantiates a new Service advisory child fragment
     */
    public ServiceAdvisoryChildFragment() {

    }

    /**
     * New instance service advisory child fragment.
     *
     * @param productId the product id
     * @return the service advisory child fragment
     */
    public static ServiceAdvisoryChildFragment newInstance(String productId) {
        ServiceAdvisoryChildFragment fragment = new ServiceAdvisoryChildFragment();
        Bundle args = new Bundle();
        // The product id travels in the arguments bundle, so it is still there when the framework
        // recreates the fragment through the empty constructor.
        args.putString("productID", productId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_advisory_rail, container, false);
        recyclerView = view.findViewById(R.id.rv_service_advisory_list);
        return view;
    }

    @Override
    public void onLineSelected(int position, Line line) {
        if (filterWindow != null && filterWindow.isShowing()) {
            // The popup closes first so the list behind it shows the chosen filter.
            filterWindow.dismiss();
        }

        // Position 0 restores the full list kept in alerts. Any other position rebuilds items with
        // buildAlertItems and a one-element list, so tapping the third entry, the second real
        // line, shows only that line's alerts.
        if (position == 0) {
            adapter.items = alerts;
            adapter.notifyDataSetChanged();
        } else {

            ArrayList<Line> selectedLine = new ArrayList<>();
            selectedLine.add(line);
            AppHelper appHelper = new AppHelper();
            ArrayList<AlertListItem> selectedLineAlerts = appHelper.buildAlertItems(getContext(), product.getID(), selectedLine);

            adapter.items = selectedLineAlerts;
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause stops the popup from staying on screen after the fragment is no
        // longer visible.
        if (filterWindow != null && filterWindow.isShowing()) {
            filterWindow.dismiss();
        }

    }

    /**
     * Show filter option window.
     *
     * @param anchorView the anchor view
     */
    public void showFilterOptionWindow(View anchorView) {
        filterWindow = new PopupWindow(getContext());
        // A new popup and filter adapter are built on each call. The product id is passed as the
        // adapter's type, which picks its fallback label colours.
        FilterAdapter filterAdapter = new FilterAdapter(getContext(), product.getID(), lines, ServiceAdvisoryChildFragment.this);
        @SuppressLint("InflateParams") View filterView = ((LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_alertnotification_list, null, false);
        RecyclerView recyclerView = filterView.findViewById(R.id.notificationlist);
        recyclerView.setAdapter(filterAdapter);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        filterWindow.setFocusable(true);
        // Width is three quarters of the screen, divided first: a 1080 pixel screen gives 1080 / 4
        // * 3 = 810.
        filterWindow.setWidth(width / 4 * 3);
        filterWindow.setContentView(filterView);
        filterWindow.showAsDropDown(anchorView);
    }


}
