/*
 * Hosts three advisory tabs, rail, bus and light rail, each a ServiceAdvisoryChildFragment for
 * product id 4, 5 or 6, and fetches each tab's alerts through a one-time WorkManager request.
 * onCreate starts the rail fetch, and each later tab selection starts the fetch for that tab. On
 * success the request's observer passes the matching static advisory field of BusRouteViewModel to
 * handleAlertResponse. That method converts the data, stores it in the shared alertsLiveData and
 * tells the matching child to rebuild its list. The filter icon opens the popup of the child
 * currently shown.
 */
package app.service.advisory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.material.tabs.TabLayout;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.AlertAdvisoryResData;
import com.ixveno.njtapp.NetworkModule.Model.AlertModels.AlertsResponseData;
import com.ixveno.njtapp.NetworkModule.Model.AlertModels.Line;
import com.ixveno.njtapp.NetworkModule.RequestHandler.BusAlertsHandler;
import com.ixveno.njtapp.NetworkModule.RequestHandler.LightRailAlertsHandler;
import com.ixveno.njtapp.NetworkModule.RequestHandler.RailAlertsHandler;
import com.ixveno.njtapp.R;

import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.AlertMessageHandler;
import app.request.handler.ApiRequestType;
import androidx.lifecycle.ViewModelProvider;
import app.viewmodel.BusRouteViewModel;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.google.gson.Gson;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The type Service advisory fragment.
 */
public class ServiceAdvisoryFragment extends BaseFragment implements FilterAdapter.OnLineSelectedListener {

    public TabLayout tabLayout;
    /**
     * Page positions index its fragments list directly, which the filter icon handler relies on.
     */
    public AdvisoryPagerAdapter pagerAdapter;
    public ServiceAdvisoryChildFragment railFragment;
    public ServiceAdvisoryChildFragment busFragment;
    public ServiceAdvisoryChildFragment lightRailFragment;
    /**
     * Activity-scoped, so this fragment and its children share one BusRouteViewModel and its
     * alertsLiveData.
     */
    public BusRouteViewModel viewModel;
    public ViewPager viewPager;

    /**
     * Instantiates a new Service advisory fragment.
     */
    public ServiceAdvisoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_advisory, container, false);
        AppCompatImageView imgFilter = view.findViewById(R.id.img_filter);
        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current pager item indexes straight into pagerAdapter.fragments, since the
                // children were added in page order.
                int count = viewPager.getCurrentItem();
                ServiceAdvisoryChildFragment fragment = (ServiceAdvisoryChildFragment) pagerAdapter.fragments.get(count);
                fragment.showFilterOptionWindow(v);
            }
        });

        return view;
    }

    @Override
    public void onNavigateAction(String action, int tag) {
        // Only alert_advisory is handled, by popping the back stack; any other action does
        // nothing.
        if (action.equalsIgnoreCase("alert_advisory")) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        keepState = true;
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.txt_service_advisories);
        viewModel = new ViewModelProvider(getActivity()).get(BusRouteViewModel.class);
        // The rail fetch starts here, before the view and children exist. The tab listener added
        // later covers only selections made after setup.
        loadRailAlerts();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new pager adapter is built on each view creation, and findOrCreateChild reuses
        // children the child fragment manager still holds.
        pagerAdapter = new AdvisoryPagerAdapter(getChildFragmentManager());
        viewPager = view.findViewById(R.id.container);
        tabLayout = view.findViewById(R.id.service_advisory_tab);
        // Product ids 4, 5 and 6 go to rail, bus and light rail, and handleAlertResponse chooses
        // among these same three fields by request type.
        railFragment = findOrCreateChild(0, "4");
        pagerAdapter.addFragment(railFragment, getString(R.string.txt_rail));
        busFragment = findOrCreateChild(1, "5");
        pagerAdapter.addFragment(busFragment, getString(R.string.txt_bus));
        lightRailFragment = findOrCreateChild(2, "6");
        pagerAdapter.addFragment(lightRailFragment, getString(R.string.txt_light_rail));
        // setupWithViewPager takes tab titles from getPageTitle, so each title must be added
        // alongside its fragment, as addFragment does.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Each selection starts a new request, even on a tab already visited before.
                // Reselecting the current tab goes to onTabReselected, which does nothing.
                switch (tabLayout.getSelectedTabPosition()) {
                    case 0:
                        XeroxLogger.LogDbg(logTag, "Rail Tab Selected");
                        loadRailAlerts();
                        break;
                    case 1:
                        XeroxLogger.LogDbg(logTag, "Bus Tab Selected");
                        getBusAlerts();
                        break;
                    case 2:
                        XeroxLogger.LogDbg(logTag, "Light Rail Tab Selected");
                        getLightRailAlerts();
                        break;
                }
                viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private ServiceAdvisoryChildFragment findOrCreateChild(int position, String productId) {
        // FragmentPagerAdapter tags the pages it adds as android:switcher:<pager id>:<position>.
        // After recreation this finds the restored child instead of creating a second one.
        // viewPager must be set before this is called.
        Fragment existing = getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
        if (existing instanceof ServiceAdvisoryChildFragment) {
            return (ServiceAdvisoryChildFragment) existing;
        }
        return ServiceAdvisoryChildFragment.newInstance(productId);
    }

    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onLineSelected(int position, Line line) {

    }

    /**
     * The type Advisory pager adapter.
     */
    public static class AdvisoryPagerAdapter extends FragmentPagerAdapter {
        /**
         * fragments and titles are parallel lists, and addFragment keeps their indices aligned.
         */
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        /**
         * Instantiates a new Advisory pager adapter.
         *
         * @param fm the fm
         */
        public AdvisoryPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }


        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the held instance. FragmentPagerAdapter calls getItem only when no fragment
            // with that page's tag exists yet.
            return fragments.get(position);
        }

        /**
         * Add fragment.
         *
         * @param fragment the fragment
         * @param title the title
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    /**
     * Enqueues a one-time request and watches its status. The observer is tied to this
     * fragment's lifecycle and removed once the request finishes.
     */
    public final void loadRailAlerts() {
        try {
            XeroxLogger.LogDbg(logTag, "getRailAlerts");
            setProgressVisible(true);
            WorkManagerImpl workManager = WorkManagerImpl.getInstance(requireContext());
            OneTimeWorkRequest railAlertsHandler = new OneTimeWorkRequest.Builder(RailAlertsHandler.class).build();
            WorkRequest alertWorkRequest = railAlertsHandler;
            workManager.enqueue(alertWorkRequest);
            // Status is observed by request id, with this fragment as lifecycle owner, so updates
            // stop once the fragment is destroyed.
            final LiveData<WorkInfo> workInfoLiveData = workManager.getWorkInfoByIdLiveData(railAlertsHandler.getId());
            workInfoLiveData
                    .observe(this, new Observer<WorkInfo>() {
                        public void onChanged(@Nullable WorkInfo workInfo) {
                            // The observer is removed on the first finished state, but the rest of
                            // this update still runs. A null workInfo skips removal, throws at
                            // getOutputData and ends in the catch.
                            if (workInfo != null && workInfo.getState().isFinished()) {
                                workInfoLiveData.removeObserver(this);
                            }
                            try {
                                Data outputData = workInfo.getOutputData();
                                outputData.getString("data");
                                String action = outputData.getString("action");
                                outputData.getString("status_code");
                                String message = outputData.getString("message");
                                if (message == null || message.isEmpty()) {
                                    message = getString(R.string.network_connectivity_error);
                                }
                                if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                                    // On success the result is read from the static
                                    // BusRouteViewModel.railAdvisory field, not from the
                                    // request's output data.
                                    handleAlertResponse(ServiceAdvisoryFragment.this, BusRouteViewModel.railAdvisory, ApiRequestType.RAIL_ALERTS);
                                } else if (workInfo.getState() == WorkInfo.State.FAILED) {
                                    setProgressVisible(false);
                                    if (action != null && action.equalsIgnoreCase("no_internet_connection")) {
                                        showAdvisoryAlert(getString(R.string.rider_tools), getString(R.string.no_network_msg));
                                    } else {
                                        showAdvisoryAlert(getString(R.string.rider_tools), message);
                                    }
                                }
                            } catch (Exception e) {
                                setProgressVisible(false);
                                showAdvisoryAlert(getString(R.string.rider_tools), getString(R.string.network_connectivity_error));
                            }
                        }
                    });

        } catch (Exception e) {
            // Failures while enqueuing only hide progress and log; no dialog is shown.
            setProgressVisible(false);
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getRailAlerts -  Exception: "), logTag);
        }
    }

    /**
     * Static so that the separate bus and light rail callbacks can call it with their fragment.
     * AlertMessageHandler builds JSON from the response, and Gson parses it back into
     * AlertsResponseData. Any exception, such as a null child fragment, hides progress and is
     * logged.
     */
    public static void handleAlertResponse(ServiceAdvisoryFragment fragment, AlertAdvisoryResData alertAdvisoryResData, ApiRequestType alertType) {
        try {
            XeroxLogger.LogDbg(logTag, "populateAlertUI");
            JSONObject json = (new AlertMessageHandler()).createJsonForUi(fragment.getActivity(), alertAdvisoryResData);
            Gson objectMapper = new Gson();
            AlertsResponseData alernsResponseData = objectMapper.fromJson(json.toString(), AlertsResponseData.class);
            // The value is stored before the child is told to populate, since populateAlerts reads
            // it back from the activity-scoped model.
            fragment.viewModel.alertsLiveData.setValue(alernsResponseData);
            fragment.setProgressVisible(false);
            ServiceAdvisoryChildFragment childFragment;
            if (alertType == ApiRequestType.RAIL_ALERTS) {
                childFragment = fragment.railFragment;
            } else if (alertType == ApiRequestType.BUS_ALERTS) {
                childFragment = fragment.busFragment;
            } else if (alertType == ApiRequestType.LIGHT_RAIL_ALERTS) {
                childFragment = fragment.lightRailFragment;
            } else {
                // Other request types hide progress but leave every tab unchanged.
                return;
            }
            childFragment.populateAlerts();


        } catch (Exception e) {
            fragment.setProgressVisible(false);
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("saveAlertResponseData - Exception"), logTag);
        }
    }

    /**
     * Follows the same flow as loadRailAlerts but observes through BusAlertsCallback, which is not
     * removed when the request finishes and stays until this fragment's lifecycle ends.
     */
    private void getBusAlerts() {
        try {
            XeroxLogger.LogDbg(logTag, "getRailAlerts");
            setProgressVisible(true);
            WorkManagerImpl workManager = WorkManagerImpl.getInstance(requireContext());
            OneTimeWorkRequest railAlertsHandler = new OneTimeWorkRequest.Builder(BusAlertsHandler.class).build();
            WorkRequest alertWorkRequest = railAlertsHandler;
            workManager.enqueue(alertWorkRequest);
            workManager.getWorkInfoByIdLiveData(railAlertsHandler.getId())
                    .observe(this, new BusAlertsCallback(this));

        } catch (Exception e) {
            setProgressVisible(false);
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getBusAlerts -  Exception: "), logTag);
        }
    }

    /**
     * Matches getBusAlerts, with the light rail handler and LightRailAlertsCallback.
     */
    private void getLightRailAlerts() {
        try {
            XeroxLogger.LogDbg(logTag, "getLightRailAlerts");
            setProgressVisible(true);
            WorkManagerImpl workManager = WorkManagerImpl.getInstance(requireContext());
            OneTimeWorkRequest railAlertsHandler = new OneTimeWorkRequest.Builder(LightRailAlertsHandler.class).build();
            WorkRequest alertWorkRequest = railAlertsHandler;
            workManager.enqueue(alertWorkRequest);
            workManager.getWorkInfoByIdLiveData(railAlertsHandler.getId())
                    .observe(this, new LightRailAlertsCallback(this));
        } catch (Exception e) {
            setProgressVisible(false);
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getLightRailAlerts -  Exception: "), logTag);
        }
    }

}
