/*
 * Shows the user's subscribed trip alerts and deletes the ones the user selects. onCreateView
 * wires the list and a Delete button that starts disabled, then loadSubscribedAlerts fetches the
 * alerts and installs an AlertsAdapter over them. A Delete click serializes the selected alerts
 * into a request for AlertSubscriptionHandler and points the handler's static callback at this
 * fragment. Results arrive in onUiAction, which either shows the returned error or removes the
 * selected rows from the adapter's list and disables the button again.
 */
package app.alerts;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.AlertModel;
import com.ixveno.njtapp.R;

import app.common.utils.UiActionCallback;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.AlertSubscriptionHandler;
import app.request.handler.ApiRequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class MyAlertsFragment extends BaseFragment implements View.OnClickListener, AlertsAdapter.AlertsAdapterCallback, UiActionCallback {

    public ArrayList<AlertModel> alerts;
    public RecyclerView alertsList;
    public AppCompatButton deleteButton;
    public AlertsAdapter adapter;
    public static final int SUCCESS_CODE = 0;

    public MyAlertsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both fields are set before super.onCreate, so they are in place before the base class's
        // onCreate runs.
        this.keepState = true;
        this.screenName = this.getContext().getResources().getString(R.string.txt_my_trip_alerts);
        super.onCreate(savedInstanceState);
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_my_alerts, container, false);
        Context context;
        try {
            context = view.getContext();
            alertsList = view.findViewById(R.id.rv_notifications_list);
            alertsList.setLayoutManager(new LinearLayoutManager(context));
            deleteButton = view.findViewById(R.id.btn_delete_selected_trips);
            deleteButton.setOnClickListener(this);
            // Starts disabled, since nothing is selected on a fresh load.
            setDeleteButtonEnabled(false);
            loadSubscribedAlerts();
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onCreateView -  Exception: "), logTag);
        }
        return view;
    }

    public final void loadSubscribedAlerts() {
        try {
            XeroxLogger.LogDbg(logTag, "Enter getSubscribedAlertsData");
            try {
                // A failed fetch sets alerts to null and logs only the exception message; the
                // adapter below is still built over that value.
                alerts = new AlertSubscriptionHandler(getContext()).getSubscribedAlerts(getContext());
            } catch (Exception ex) {
                alerts = null;
                XeroxLogger.LogErr(logTag, "getAllAlertsData -  Exception: " + ex.getMessage());
            }

            // Each load builds a new adapter, so the check icons follow the selected flags on the
            // freshly fetched models.
            adapter = new AlertsAdapter(alerts, this);
            alertsList.setAdapter(adapter);


        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onCreateView -  Exception: "), logTag);
        }
    }

    /**
     * trip works as a result code: 0 means the delete request returned, and any other value reads
     * data.status_msg. View changes are posted with runOnUiThread so they run on the main thread,
     * whichever thread calls this method.
     */
    public void onUiAction(final int trip, final ApiRequestType tripJourney, final JSONObject apiJson) {
        final Activity activity = getActivity();
        // There is nothing to update once the fragment has no activity.
        if (activity == null) {
            return;
        }
        setProgressVisible(false);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (trip == 0) {
                        String checkErrorMsg = null;
                        // An ErrorMessage key means the delete failed. If the value can't be read,
                        // checkErrorMsg stays null and the dialog is still shown.
                        if (apiJson.has("ErrorMessage")) {
                            try {
                                checkErrorMsg = apiJson.getString("ErrorMessage");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            showDialog(getString(R.string.txt_my_transit_alerts),checkErrorMsg);
                        } else {
                            // remove the deleted alerts from the list
                            for (int i = adapter.alerts.size() - 1; i >= 0; i--) {
                                // The loop runs from the end so earlier indices stay valid. With
                                // rows 1 and 3 of 5 selected, removing 3 first leaves row 1 in
                                // place; a forward loop would shift row 3 to index 2 after
                                // removing 1.
                                if (adapter.alerts.get(i).isSelected()) {
                                    adapter.alerts.remove(i);
                                    adapter.notifyItemRemoved(i);
                                }
                            }
                            // A full refresh after the per-row removals rebinds rows whose
                            // listeners still hold old positions.
                            adapter.notifyDataSetChanged();
                            showDialog(getString(R.string.txt_my_transit_alerts),getString(R.string.txt_deleted_selected_msg));
                            setDeleteButtonEnabled(false);
                        }
                    } else {
                        // Any non-zero result expects a data object with status_msg. If either is
                        // missing, a JSONException is thrown and logged below.
                        JSONObject data = apiJson.getJSONObject("data");
                        showDialog(getString(R.string.txt_my_transit_alerts),data.getString("status_msg"));
                    }
                } catch (Exception ex) {
                    CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("notifyListener -  Exception: "), logTag);
                }
            }
        });
    }

    public void onClick(View view) {
        try {
            // Progress is shown first and is hidden again in onUiAction.
            setProgressVisible(true);
            List<AlertModel> selectedAlerts = adapter.getSelectedAlerts();
            HashMap request = new HashMap();
            JSONObject apiRequest = new JSONObject();
            // The request shape is {"data": {"ui_action": "delete_mta_alerts", "ui_data":
            // [selected alerts]}}, with a HashMap wrapping the JSON object under "data".
            apiRequest.put("ui_action", "delete_mta_alerts");
            Gson mapper = new Gson();
            // The TypeToken gives Gson the full generic list type, so each element is serialized
            // as an AlertModel. The JSON text is then parsed again into a JSONArray.
            String alertsListJson = mapper.toJson(selectedAlerts,
                    new TypeToken<ArrayList<AlertModel>>() {
                    }.getType());
            apiRequest.put("ui_data", new JSONArray(alertsListJson));
            request.put("data", apiRequest);
            new AlertSubscriptionHandler(getContext()).execute(request);
            // uiCallback is static, so it is shared by every AlertSubscriptionHandler instance. It
            // is assigned right after execute is called.
            AlertSubscriptionHandler.uiCallback = this;
        } catch (JSONException e) {
            // Only JSONException is caught here; any other exception propagates to the click
            // dispatch.
            e.printStackTrace();
        }
    }

    // enable/disable the Delete button.
    public void setDeleteButtonEnabled(boolean shouldEnable) {
        // Enabled state, clickability and alpha always change together, and a disabled button is
        // drawn at half opacity.
        if (shouldEnable) {
            deleteButton.setEnabled(true);
            deleteButton.setClickable(true);
            deleteButton.setAlpha(1);
        }
        else
        {
            deleteButton.setEnabled(false);
            deleteButton.setClickable(false);
            deleteButton.setAlpha(0.5f);
        }
    }
}
