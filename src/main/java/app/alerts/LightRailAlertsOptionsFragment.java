/*
 * Shows the origin and destination light rail stations chosen earlier and the line they run on,
 * and subscribes to alerts for that trip. Both stations are read from the activity-scoped
 * LightRailViewModel in onCreate, so they need to be set before this fragment is created. The add
 * button builds a single alert object and sends it through AlertSubscriptionHandler. onUiAction
 * then shows an error dialog or opens SubscribeCompleteFragment with the light rail label.
 */
package app.alerts;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.common.utils.UiActionCallback;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.lightrail.station.LightRailStationContent.Station;
import app.request.handler.AlertSubscriptionHandler;
import app.request.handler.ApiRequestType;
import app.viewmodel.LightRailViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

public class LightRailAlertsOptionsFragment extends BaseFragment implements UiActionCallback, View.OnClickListener {

    public Station origStation;
    public Station destStation;
    public TextView lineNameText;
    public LightRailViewModel railViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        screenName = getString(R.string.txt_light_rail_trip);
        super.onCreate(savedInstanceState);
        railViewModel = new ViewModelProvider(getActivity()).get(LightRailViewModel.class);
        // The view model's liveStatus is used as the origin and scheduleStatus as the destination.
        origStation = railViewModel.liveStatus;
        destStation = railViewModel.scheduleStatus;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rail_alerts_options, container, false);
        try {
            AppCompatButton freqButton = view.findViewById(R.id.btn_add_trip);
            freqButton.setOnClickListener(this);
            AppCompatImageView orgStationImage = view.findViewById(R.id.img_station_org);
            // Tints the two station markers with separate origin and destination colours.
            ImageViewCompat.setImageTintList(orgStationImage, ColorStateList.valueOf(ContextCompat.getColor(this.getContext(), R.color.colorOrgStation)));
            AppCompatImageView destStationImage = view.findViewById(R.id.img_station_dest);
            ImageViewCompat.setImageTintList(destStationImage, ColorStateList.valueOf(ContextCompat.getColor(this.getContext(), R.color.colorDestStation)));
            TextView orgStationText = view.findViewById(R.id.tv_ticket_org);
            orgStationText.setText(origStation.stopName);
            TextView destStationText = view.findViewById(R.id.tv_ticket_dest);
            destStationText.setText(destStation.stopName);
            lineNameText = view.findViewById(R.id.tv_line_name);

            // Maps the origin's line code to a display name, matching "7", "343" and "HBLR"
            // regardless of case. Any other code leaves lineName null, which the concatenation
            // below prints as the word null.
            String lineName = null;
            if (origStation.lineCode.equalsIgnoreCase("7")) {
                lineName = "Newark Light Rail";
            } else if (origStation.lineCode.equalsIgnoreCase("343")) {
                lineName = "River Line";
            } else if (origStation.lineCode.equalsIgnoreCase("HBLR")) {
                lineName = "Hudson-Bergen Light Rail";
            }
            lineNameText.setTextColor(Color.BLACK);
            // For example, code "343" gives the upper-cased txt_line string, a space, then "River
            // Line".
            lineNameText.setText(getString(R.string.txt_line).toUpperCase() + " " + lineName);
        } catch (Exception e) {
            // Any failure in view setup, such as a null station, is logged and the view is still
            // returned.
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onCreateView -  Exception: "), "LRAlertsOptionsFragment");
        }

        return view;
    }

    /**
     * Builds one alert with category "4". The origin's line code goes into both line and
     * transit_no, the station codes into origin and dest, and the stop names into org_name and
     * dest_name.
     */
    @Override
    public void onClick(View view) {
        try {
            setProgressVisible(true);
            JSONArray uiData = new JSONArray();
            JSONObject alertObject = new JSONObject();
            long tms = AppHelper.getCurrentMillis();
            // String concatenation appends the digit 1 to the time: tms 5000 gives "50001".
            alertObject.put("app_ref_id", "" + tms + 1);
            alertObject.put("cat_id", "4");
            alertObject.put("line", origStation.lineCode);
            alertObject.put("cal_pattern", "1111111");
            alertObject.put("origin", origStation.stationCode);
            alertObject.put("dest", destStation.stationCode);
            alertObject.put("org_name", origStation.stopName);
            alertObject.put("dest_name", destStation.stopName);
            alertObject.put("departure", "0");
            alertObject.put("arrival", "0");
            alertObject.put("transit_no", origStation.lineCode);
            uiData.put(alertObject);
            // Always true here, since one object was just added.
            if (uiData.length() > 0) {
                JSONObject uiAction = new JSONObject();
                HashMap uiTxMap = new HashMap();
                uiAction.put("ui_action", "add_new_mta_alerts");
                uiAction.put("ui_data", uiData);
                uiTxMap.put("data", uiAction);
                (new AlertSubscriptionHandler(this.getContext())).execute(new HashMap[]{uiTxMap});
                // Set after execute; the handler reports back through this static callback.
                AlertSubscriptionHandler.uiCallback = this;
            }
        } catch (JSONException e) {
            setProgressVisible(false);
            e.printStackTrace();
        }
    }

    /**
     * viewId 0 is the subscription reply: an ErrorMessage key opens an error dialog, otherwise the
     * confirmation screen is added with the light rail line label. Other viewIds go to
     * showStatusMessage.
     */
    @Override
    public void onUiAction(int viewId, ApiRequestType requestType, JSONObject responseObject) {
        setProgressVisible(false);
        if (viewId == 0) {
            try {
                if (responseObject.has("ErrorMessage")) {
                    String alertError = responseObject.getString("ErrorMessage");
                    showDialog(getString(R.string.dialog_title_njt), alertError);
                } else {
                    Fragment fragment = new SubscribeCompleteFragment();
                    Bundle args = new Bundle();
                    args.putInt("param_alert_info", R.string.txt_light_rail_line);
                    fragment.setArguments(args);
                    addFragment(fragment, "fragment_tag_my_transit_alert");
                }
            }catch (Exception e)
            {
                CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("notifyListener -  Exception: "), "LRAlertsOptionsFragment");
            }
        } else {
            showStatusMessage(responseObject, getString(R.string.txt_my_transit_alerts));
        }
    }
}
