/*
 * Shows a rider tools screen that combines a list of options with a system alert section. The
 * options come from a bundled JSON asset, picked by theme, and each tap is sent either to an
 * external viewer, to a device-auth launch step, or to a replacement fragment. The alert section
 * is rebuilt each time the fragment resumes or refresh is tapped: three WorkManager jobs run in a
 * fixed rail, bus, light rail chain, and when the chain ends, populateUI reads the three
 * advisories from BusRouteViewModel. Those advisories are turned into AlertsResponseData, which
 * showAlert later reads to build the HTML it displays. Red notes go through a separate single job
 * that always ends on TripPlannerOriginFragment.
 */
package com.ixveno.njtapp.Fragments.TelvaRen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.AlertAdvisoryResData;
import com.ixveno.njtapp.NetworkModule.Model.AlertModels.Alert;
import com.ixveno.njtapp.NetworkModule.Model.AlertModels.AlertsResponseData;
import com.ixveno.njtapp.NetworkModule.Model.AlertModels.Line;
import com.ixveno.njtapp.NetworkModule.Model.AlertModels.Product;
import com.ixveno.njtapp.NetworkModule.Model.AlertModels.Service;
import com.ixveno.njtapp.NetworkModule.Model.AlertModels.TravelAlert;
import com.ixveno.njtapp.NetworkModule.Model.RedNotesResponseData;
import com.ixveno.njtapp.NetworkModule.RequestHandler.BusAlertsHandler;
import com.ixveno.njtapp.NetworkModule.RequestHandler.LightRailAlertsHandler;
import com.ixveno.njtapp.NetworkModule.RequestHandler.RailAlertsHandler;
import com.ixveno.njtapp.NetworkModule.RequestHandler.RedNoteDetailsHandler;
import com.ixveno.njtapp.R;

import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.wellenia.ui.TripPlannerOriginFragment;
import app.alerts.TransitAlertsMainFragment;
import app.telvaren.LineAdapter;
import app.telvaren.RiderToolAdapter;
import app.telvaren.ElevatorStatusFragment;
import app.telvaren.TransitMapsFragment;
import app.service.advisory.ServiceAdvisoryFragment;
import app.token.callbacks.LightRailOrgFragment;
import app.request.handler.AlertMessageHandler;
import app.request.handler.AppCommuHandler;
import app.viewmodel.BusRouteViewModel;
import app.viewmodel.TripPlannerViewModel;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.startup.AppLaunchController;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class TelvaRenFragment extends BaseFragment implements RiderToolAdapter.RiderToolAdapterListener, LineAdapter.LineAdapterListener {

    /**
     * Used only as the first index of the travel alert loops in showAlert.
     */
    public static final int zeroIndex = 0;

    /**
     * Holds the rider tool options list; its adapter is set once in onCreateView from
     * optionsArray.
     */
    public RecyclerView   telvaRenList;
    /**
     * Lists the lines that have travel alerts; populateUI gives it a new LineAdapter on each
     * refresh that finds such lines.
     */
    public RecyclerView   systemAlertList;
    public ArrayList<Line> systemAlertLines;
    /**
     * Container for the system alert list; populateUI sets it to VISIBLE only when at least one
     * line with travel alerts exists, and to GONE otherwise.
     */
    public LinearLayoutCompat systemAlertLayout;
    public AppCompatImageView refreshButton;
    /**
     * News link opened by option 6; when it is empty, onCreateView removes the last option
     * instead.
     */
    public String         telvarenUrl;
    /**
     * requestType and requestParam keep the last tapped option so that navigate can replay it
     * through onOptionClicked.
     */
    public int            requestType;
    /**
     * Options taken from the asset for the current theme, possibly shortened by one entry when
     * there is no news link.
     */
    public JSONArray      optionsArray;

    /**
     * Rebuilt by populateUI from the shared advisories in rail, bus, light rail order, skipping
     * any that are missing or empty.
     */
    public List<AlertAdvisoryResData> advisoryList = new ArrayList<>();
    /**
     * Set by populateUI and read by showAlert for product 5; it stays null until the first refresh
     * finds advisories.
     */
    public AlertsResponseData alertsData;
    public BusRouteViewModel alertsViewModel;
    public String requestParam;

    public TelvaRenFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        AppPrefs.setAppRated(this.getContext(), false);

        screenName = "Rider Tools";
        keepState = false;
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }

        // Scoped to the activity, so the same BusRouteViewModel instance is shared with other
        // fragments of that activity rather than created per fragment.
        alertsViewModel = ViewModelProviders.of(getActivity()).get(BusRouteViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        XeroxLogger.LogDbg(logTag, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_rider_tools, container, false);

        telvaRenList = (RecyclerView) view.findViewById(R.id.recvw_telvaren_view);
        systemAlertList = (RecyclerView) view.findViewById(R.id.recvw_system_alert_view);
        systemAlertLayout = (LinearLayoutCompat)view.findViewById(R.id.system_alert_view_layout);

        telvaRenList.setHasFixedSize(true);
        telvaRenList.setLayoutManager(new LinearLayoutManager(getContext()));

        // INVISIBLE keeps the section's space until populateUI sets it to VISIBLE or GONE.
        systemAlertLayout.setVisibility(View.INVISIBLE);
        refreshButton = (AppCompatImageView)view.findViewById(R.id.img_ref_sys_status);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The fetch runs on the UI thread, where it creates observers against the view
                // lifecycle; any exception it throws is only logged.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            fetchServiceAdvisories();
                        } catch (Exception e) {
                            CommonUtils.appendAndLogError(CommonUtils.newBuilder("onClick -  Exception: "), e.getMessage(), logTag);
                        }

                    }
                });

            }
        });


        try {
            // readAssetFile returns null on an IOException; any failure from there through adapter
            // creation falls to the catches below, which leaves the options list with no adapter.
            String telvarenJsonStr = readAssetFile("appconfigsetting.json");

            JSONObject telvarenJsonObj = new JSONObject(telvarenJsonStr);
            // Dark and light themes read different arrays from the same asset, so both keys must
            // exist in appconfigsetting.json.
            optionsArray = telvarenJsonObj.getJSONArray(AppHelper.isDarkTheme(getActivity()) ? "ridertoolsoptionsdarkmode" : "ridertoolsoptions");

            telvarenUrl = new AppCommuHandler().getNewsLink(getContext());
            if (TextUtils.isEmpty(telvarenUrl)) {
                // This drops the last configured option when no news link is available. Option 6
                // is the one that opens telvarenUrl, so it must be the last entry of the array
                // for this removal to hide it.
                optionsArray.remove(optionsArray.length()-1);
            }

            // The fragment is passed as the adapter's listener, which is how taps on options reach
            // this class.
            telvaRenList.setAdapter(new RiderToolAdapter(optionsArray, TelvaRenFragment.this));

        } catch (JSONException e) {
            CommonUtils.appendAndLogError(CommonUtils.newBuilder("onCreateView -  JSONException: "), e.getMessage(), logTag);
        }
        catch (Exception e) {
            CommonUtils.appendAndLogError(CommonUtils.newBuilder("onCreateView -  Exception: "), e.getMessage(), logTag);
        }
        return view;
    }

    /**
     * Option ids 0, 1 and 2 are matched by id; every other option is matched by its param string.
     * An unmatched param returns without navigating. Example: id 3 with param "106", when
     * canProceedWithDeviceAuth returns false, opens ElevatorStatusFragment. A null param for an id
     * other than 0, 1, 2 or 6 throws at equalsIgnoreCase and is only logged.
     */
    public void onOptionClicked(int optionId, String param) {
        // Stored before any branch so that navigate can later replay the same option with the same
        // param.
        requestType = optionId;
        requestParam = param;
        try {

            // Option 6 opens telvarenUrl in an external viewer without the device-auth check.
            // Every other option is first offered to canProceedWithDeviceAuth and only reaches the
            // fragment dispatch below when that returns false.
            if (optionId != 6) {
                if (AppHelper.canProceedWithDeviceAuth(getContext())) {
                    setProgressVisible(true);
                    AppLaunchController launchController = new AppLaunchController();
                    // The controller gets this fragment through a static field, and the method
                    // returns with progress still shown; navigate is what hides progress and
                    // replays the stored option.
                    AppLaunchController.homeViewModel = this;
                    launchController.context = getContext();
                    launchController.launchApp();
                    return;
                }
            } else {
                // Uri.parse uses telvarenUrl exactly as stored; option 6 only exists in the list
                // when onCreateView found the link non-empty.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(telvarenUrl));
                AppHelper.launchActivity(getActivity(), intent);
                return;
            }

            Fragment fragment = null;

            if (optionId == 1) {
                fragment = new TransitAlertsMainFragment();
            } else if (optionId == 2) {
                fragment = new ServiceAdvisoryFragment();
            } else if (optionId == 0) {
                // Red notes take their own asynchronous path, which replaces the fragment itself
                // once its job finishes, so nothing is dispatched here.
                fetchRedNotes();
                return;
            } else if (param.equalsIgnoreCase("106")) {
                fragment = new ElevatorStatusFragment();
            } else if (param.equalsIgnoreCase("205")) {
                fragment = new TransitMapsFragment();
            } else if (param.equalsIgnoreCase("108")) {
                // LightRailOrgFragment receives the tapped param under "option_id", which is "108"
                // in this branch.
                Bundle types = new Bundle();
                fragment = new LightRailOrgFragment();
                types.putString("option_id", param);
                fragment.setArguments(types);
            } else {
                // This return means replaceFragment is only reached with a non-null fragment.
                return;
            }

            replaceFragment(fragment);

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onItemListener -  Exception: "), logTag);
        }
    }

    /**
     * Reads the whole asset in a single read call, sized by available(), and decodes it as UTF-8.
     * Returns null when opening or reading throws an IOException, so callers must handle a null
     * result.
     */
    public String readAssetFile(String file) {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open(file);
            int      size = is.available();
            byte[]   buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Builds an HTML message from travel alerts and shows it in a web view alert. The prodId
     * argument is not used; the product comes from line.getProdID(), and a non-numeric id throws
     * and is logged. Example: two travel alerts (d1,t1),(d2,t2) give the div opening, then
     * <b><span>d1</span></b><br/>t1<b><span>d2</span></b><br/>t2, then </div>.
     */
    public void showAlert(int prodId, Line line) {
        XeroxLogger.LogDbg(logTag, "onViewAlert");
        try {
            int productId = Integer.parseInt(line.getProdID());
            String alertMsg = "";
            // Product 5 shows the travel alerts of every line in that product, not only the tapped
            // line; other products show only the tapped line.
            if (productId == 5) {

                // read travel alerts
                List<Service> svcs = alertsData.getData().getServices();
                for (int j = 0; j < svcs.size(); j++) {
                    Product pr = svcs.get(j).getProduct();
                    // A separate alert is shown for each service whose product id is "5", and each
                    // one covers all the lines of that product.
                    if (pr.getID().equalsIgnoreCase("5")) {
                        List<Line> lns = pr.getLinesList();

                        String htmlMsg = "<div style=\"color: black; font-family: '-apple-system','HelveticaNeue'; font-size: 16px; padding: 10px 10px;\">\n";
                        for (int k = 0; k < lns.size(); k++) {
                            Line ln = lns.get(k);

                            if (ln.getAlerts() != null) {
                                for (Alert alrt : ln.getAlerts()) {

                                    if ((alrt.getTravelAlertList() != null) && (alrt.getTravelAlertList().size() > 0)) {
                                        // The line name heading is added once for each of its
                                        // alerts that has travel alerts, so a line with two such
                                        // alerts gets two headings.
                                        htmlMsg = String.format("%s<br/><b>%s</b><br/><br/>", htmlMsg, ln.getName());
                                        for (int i=zeroIndex; i < alrt.getTravelAlertList().size(); ++i) {
                                            TravelAlert travel = alrt.getTravelAlertList().get(i);
                                            String nextAlertMsg = String.format("%s<b><span style=\"font-size:12px\">%s</span></b>", htmlMsg, travel.getPubDate());
                                            htmlMsg = String.format("%s<br/>%s", nextAlertMsg, travel.getText());
                                        }
                                    }
                                }
                            }
                        }

                        htmlMsg = String.format("%s</div>", htmlMsg);

                        XeroxLogger.LogDbg(logTag, "travel msg: " + htmlMsg);
                        alertMsg = "";
                        showWebViewAlert(alertMsg, htmlMsg);
                    }
                }

            } else {


                // If the tapped line has no alerts, nothing is shown; if it has alerts but none
                // carry travel alerts, an empty styled div is shown.
                if (line.getAlerts() != null) {
                    String htmlMsg = "<div style=\"color: black; font-family: '-apple-system','HelveticaNeue'; font-size: 16px; padding: 10px 10px;\">\n";
                    for (Alert alrt : line.getAlerts()) {

                        if ((alrt.getTravelAlertList() != null) && (alrt.getTravelAlertList().size() > 0)) {
                            int size = alrt.getTravelAlertList().size();
                            for (int i=zeroIndex; i < size; ++i) {
                                TravelAlert travel = alrt.getTravelAlertList().get(i);
                                String nextAlertMsg = String.format("%s<b><span style=\"font-size:12px\">%s</span></b>", htmlMsg, travel.getPubDate());
                                htmlMsg = String.format("%s<br/>%s", nextAlertMsg, travel.getText());
                            }
                        }
                    }

                    htmlMsg = String.format("%s</div>", htmlMsg);

                    XeroxLogger.LogDbg(logTag, "travel msg: " + htmlMsg);
                    alertMsg = "";
                    showWebViewAlert(alertMsg, htmlMsg);
                }
            }
        }
        catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onViewAlert - Exception : "), logTag);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        advisoryList.clear();
        setProgressVisible(false);
        BusRouteViewModel.railAdvisory = new AlertAdvisoryResData();
        BusRouteViewModel.busAdvisory = new AlertAdvisoryResData();
        BusRouteViewModel.lightRailAdvisory = new AlertAdvisoryResData();
    }

    @Override
    public void onResume() {
        try {
            fetchServiceAdvisories();
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onResume -  Exception: "), logTag);
        }
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void navigate(int requestType, String param1, JSONObject jsonObj) {
        setProgressVisible(false);

        onOptionClicked(this.requestType, requestParam);
    }

    /**
     * Example: the rail advisory has lines, the bus advisory is empty and the light rail advisory
     * is null, so advisoryList becomes [rail] alone. That list is converted to JSON by
     * AlertMessageHandler and then read back with Gson into AlertsResponseData. Any exception
     * hides the section and the progress indicator.
     */
    private void populateUI() {
        try {
            XeroxLogger.LogDbg(logTag, "populateUI");

            setProgressVisible(false);
            if ((advisoryList != null) && (!advisoryList.isEmpty()))
                advisoryList.clear();

            // These are static fields read through the instance, so a reset in onDestroyView is
            // seen here.
            if ((alertsViewModel.railAdvisory != null) && (alertsViewModel.railAdvisory.getAdvisoryLines() != null) && (!alertsViewModel.railAdvisory.getAdvisoryLines().isEmpty()))
                advisoryList.add(alertsViewModel.railAdvisory);

            if ((alertsViewModel.busAdvisory != null) && (alertsViewModel.busAdvisory.getAdvisoryLines() != null) && (!alertsViewModel.busAdvisory.getAdvisoryLines().isEmpty()))
                advisoryList.add(alertsViewModel.busAdvisory);

            if ((alertsViewModel.lightRailAdvisory != null) && (alertsViewModel.lightRailAdvisory.getAdvisoryLines() != null) && (!alertsViewModel.lightRailAdvisory.getAdvisoryLines().isEmpty()))
                advisoryList.add(alertsViewModel.lightRailAdvisory);

            if ((advisoryList != null) && (advisoryList.size() > 0)) {
                JSONObject sysAlertResObj = new AlertMessageHandler().createJsonForUiList(getActivity(), advisoryList);
                Gson objectMapper = new Gson();
                alertsData = objectMapper.fromJson(sysAlertResObj.toString(), AlertsResponseData.class);

                if (alertsData != null) {
                    // Only lines returned by getLinesWithTravelAlerts are listed, so advisories
                    // whose lines carry no travel alerts leave the section hidden.
                    systemAlertLines = AppHelper.getLinesWithTravelAlerts(alertsData.getData().getServices());
                    if (systemAlertLines.size() > 0) {
                        systemAlertList.setAdapter(new LineAdapter(systemAlertLines, this));
                        systemAlertLayout.setVisibility(View.VISIBLE);
                    } else {
                        systemAlertLayout.setVisibility(View.GONE);
                    }
                } else {
                    systemAlertLayout.setVisibility(View.GONE);
                }
                setProgressVisible(false);
            } else {
                systemAlertLayout.setVisibility(View.GONE);
            }
            setProgressVisible(false);
        }
        catch(Exception ex) {
            systemAlertLayout.setVisibility(View.GONE);
            setProgressVisible(false);
            XeroxLogger.LogErr(logTag, CommonUtils.newBuilder("populateUI - Exception").append(ex.toString()).toString());
            ex.printStackTrace();
        }
    }

    @SuppressLint("RestrictedApi")
    public final void fetchServiceAdvisories() {

        try {
            XeroxLogger.LogDbg(logTag, "getServiceAdvisoryData");

            setProgressVisible(true);
            // Cleared before the jobs start so that the list never mixes entries from an earlier
            // fetch.
            advisoryList.clear();

            // Uses the context stored in AppHelper.appContext rather than this fragment's context.
            WorkManager workManager = WorkManager.getInstance(AppHelper.appContext);
            OneTimeWorkRequest racRequest = new OneTimeWorkRequest.Builder(RailAlertsHandler.class)
                    .build();
            OneTimeWorkRequest ractRequest = new OneTimeWorkRequest.Builder(BusAlertsHandler.class)
                    .build();
            OneTimeWorkRequest lrRequest = new OneTimeWorkRequest.Builder(LightRailAlertsHandler.class).build();
            workManager.beginWith(racRequest).then(ractRequest).then(lrRequest).enqueue();

            // getViewLifecycleOwner throws if there is no view, so the onResume and refresh calls
            // depend on the view existing; that exception falls to the outer catch.
            workManager.getWorkInfoByIdLiveData(racRequest.getId())
                    .observe(getViewLifecycleOwner(), new Observer<WorkInfo>() {
                        @Override
                        public void onChanged(final WorkInfo workInfo) {

                            Data outputData;
                            try {

                                outputData = workInfo.getOutputData();
                                outputData.getString("data");
                                outputData.getString("action");
                                outputData.getString("status_code");

                                String msg = outputData.getString("message");

                                if ((msg == null) || (msg.isEmpty())) {
                                    getString(R.string.network_connectivity_error);
                                }

                                // a failure ends the chain, so the list is refreshed here
                                if (workInfo.getState() == WorkInfo.State.FAILED) {
                                    setProgressVisible(false);
                                    populateUI();
                                }
                            } catch (Exception ex) {
                                setProgressVisible(false);
                                populateUI();
                            }
                        }
                    });

            workManager.getWorkInfoByIdLiveData(ractRequest.getId())
                    .observe(getViewLifecycleOwner(), new Observer<WorkInfo>() {
                        @Override
                        public void onChanged(final WorkInfo workInfo) {

                            Data outputData;
                            try {

                                outputData = workInfo.getOutputData();
                                outputData.getString("data");
                                outputData.getString("action");
                                outputData.getString("status_code");

                                String msg = outputData.getString("message");

                                if ((msg == null) || (msg.isEmpty())) {
                                    getString(R.string.network_connectivity_error);
                                }

                                // a failure ends the chain, so the list is refreshed here
                                if (workInfo.getState() == WorkInfo.State.FAILED) {
                                    setProgressVisible(false);
                                    populateUI();
                                }
                            } catch (Exception ex) {
                                setProgressVisible(false);
                                populateUI();
                            }
                        }
                    });

            workManager.getWorkInfoByIdLiveData(lrRequest.getId())
                    .observe(getViewLifecycleOwner(), new Observer<WorkInfo>() {
                        @Override
                        public void onChanged(final WorkInfo workInfo) {

                            Data outputData;
                            try {

                                outputData = workInfo.getOutputData();
                                outputData.getString("data");
                                outputData.getString("action");
                                outputData.getString("status_code");

                                String msg = outputData.getString("message");

                                if ((msg == null) || (msg.isEmpty())) {
                                    getString(R.string.network_connectivity_error);
                                }

                                // the light rail request runs last in the chain
                                if (workInfo.getState() == WorkInfo.State.SUCCEEDED || workInfo.getState() == WorkInfo.State.FAILED) {
                                    setProgressVisible(false);
                                    populateUI();
                                }
                            } catch (Exception ex) {
                                setProgressVisible(false);
                                populateUI();
                            }
                        }
                    });
        }
        catch (Exception ex) {
            setProgressVisible(false);
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("getServiceAdvisoryData -  Exception: "), logTag);
        }
    }


    @SuppressLint("RestrictedApi")
    public final void fetchRedNotes() {

        setProgressVisible(true);

        WorkManager workManager = WorkManager.getInstance(getContext());
        OneTimeWorkRequest WORK_REQUEST = new OneTimeWorkRequest.Builder(RedNoteDetailsHandler.class)
                .build();
        workManager.enqueue(WORK_REQUEST);
        workManager.getWorkInfoByIdLiveData(WORK_REQUEST.getId())
                .observe(this, new Observer<WorkInfo>() {
                    @Override
                    public void onChanged(@Nullable final WorkInfo workInfo) {

                        if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                            setProgressVisible(false);
                            Data outputData = workInfo.getOutputData();
                            // The job output is expected under "status_msg" as a JSON array of
                            // RedNotesResponseData.
                            String jsonStr = outputData.getString("status_msg");

                            try {

                                TripPlannerViewModel tripPlannerViewModel = ViewModelProviders.of(getActivity()).get(TripPlannerViewModel.class);
                                // Checks that the string parses as a JSON array; a null or
                                // non-array string throws and goes to the catch below.
                                new JSONArray(jsonStr);
                                Gson objectMapper = new Gson();
                                // The notes are stored on the activity-scoped TripPlannerViewModel
                                // before this fragment is replaced.
                                tripPlannerViewModel.redNotes = objectMapper.fromJson(jsonStr, RedNotesResponseData[].class);
                                TripPlannerOriginFragment originFragment = new TripPlannerOriginFragment();

                                TelvaRenFragment.this.replaceFragment(originFragment);

                            } catch (Exception e) {
                                // Unreadable red notes are logged and the origin screen opens as
                                // it does on failure.
                                CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("fetchRedNotes -  Exception: "), logTag);
                                TelvaRenFragment.this.replaceFragment(new TripPlannerOriginFragment());
                            }

                        } else if ((workInfo != null) && (workInfo.getState() == WorkInfo.State.FAILED)) {

                            // On failure redNotes is left unchanged, and the origin screen opens
                            // as it does after an unreadable result.
                            setProgressVisible(false);

                            TripPlannerOriginFragment originFragment = new TripPlannerOriginFragment();

                            TelvaRenFragment.this.replaceFragment(originFragment);
                        }
                    }
                });
    }
}
