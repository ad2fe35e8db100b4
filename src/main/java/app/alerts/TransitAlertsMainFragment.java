/*
 * Entry screen for transit alerts. Its add button opens the product list in transit-alerts mode,
 * and its view button opens MyAlertsFragment but is shown only when subscriptions exist. In
 * onCreateView, a stored preference combined with whether the handler has a default user decides
 * whether to count subscriptions locally at once or to request all subscribed alerts through
 * AlertSubscriptionHandler. The reply arrives in onUiAction, which recounts subscriptions on the
 * UI thread or shows the reply's status message.
 */
package app.alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.AlertSubscriptionHandler;
import app.request.handler.ApiRequestType;
import app.schedules.ProductListFragment;

import java.util.HashMap;

import org.json.JSONObject;
import androidx.fragment.app.FragmentActivity;

public class TransitAlertsMainFragment extends BaseFragment implements UiActionCallback {

    public static final int REQUEST_CODE = 0;
    public AppCompatButton addAlertButton;
    public AppCompatButton viewAlertsButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        keepState = true;
        screenName = getContext().getResources().getString(R.string.txt_my_transit_alerts);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_transit_alerts_main, container, false);
        addAlertButton = (AppCompatButton) view.findViewById(R.id.btn_add_new_alert);
        viewAlertsButton = (AppCompatButton) view.findViewById(R.id.btn_view_alerts);
        addAlertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductListFragment prodListFragment = new ProductListFragment();
                prodListFragment.source = ProductListFragment.ProductSource.FROM_TRANSIT_ALERTS;
                addFragment(prodListFragment, "fragment_tag_my_transit_alert");
            }
        });
        // Stays hidden until a subscription count shows there is something to view.
        viewAlertsButton.setVisibility(View.INVISIBLE);
        try {
            XeroxLogger.LogDbg(this.logTag, "Enter getSubscribedAlertsData");
            AlertSubscriptionHandler alertManager = new AlertSubscriptionHandler(this.getContext());
            // Points the handler at the activity and registers this fragment for its reply before
            // any request is made.
            FragmentActivity activity = (FragmentActivity) (alertManager.context = getActivity());
            alertManager.uiCallback = this;
            String defaultUser = AppPrefs.getStringPref(activity, "GetAlertSubscription");
            // With no default user, the local path is taken when the pref equals "1" ignoring
            // case; with a default user, only when it is a non-empty "2". For example, pref "2"
            // without a default user does not equal "1", so the request path runs.
            boolean applyDefault = !alertManager.hasDefaultUser() ? defaultUser.compareToIgnoreCase("1") == 0 : (defaultUser != null && defaultUser.length() > 0 && defaultUser.equalsIgnoreCase("2"));
            if (applyDefault) {
                if (new AlertSubscriptionHandler(this.getContext()).countSubscriptions() > 0) {
                    viewAlertsButton.setVisibility(View.VISIBLE);
                } else {
                    viewAlertsButton.setVisibility(View.INVISIBLE);
                }
            } else {
                // Progress stays visible until onUiAction hides it.
                setProgressVisible(true);

                JSONObject uiData = new JSONObject();
                uiData.put("ui_action", "getAllSubscribedMyAlerts");
                HashMap uiTxMap = new HashMap();
                uiTxMap.put("data", uiData);
                alertManager.execute(new HashMap[]{uiTxMap});
            }
        }catch (Exception e)
        {
            // An exception here is logged, and the view button keeps its current visibility.
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onCreateView -  Exception: "), this.logTag);
        }
        viewAlertsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyAlertsFragment myAlertsFragment = new MyAlertsFragment();
                addFragment(myAlertsFragment, "fragment_tag_my_transit_alert");
            }
        });
        return view;
    }
    /**
     * Progress is always hidden, but the rest runs only while the fragment is visible.
     * runOnUiThread keeps the view updates on the main thread whatever thread delivers the reply.
     */
    @Override
    public void onUiAction(int viewId, ApiRequestType requestType, JSONObject responseObject)
    {
        setProgressVisible(false);
        if (this.isVisible()) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // viewId 0 means the subscription list was fetched, so the local count is
                        // checked again to decide whether the view button shows.
                        if (viewId == 0) {
                            if (new AlertSubscriptionHandler(TransitAlertsMainFragment.this.getContext()).countSubscriptions() > 0) {
                                viewAlertsButton.setVisibility(View.VISIBLE);
                            } else {
                                viewAlertsButton.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // Any other viewId reads data.status_code, and every code except 63
                            // shows data.status_msg in a dialog.
                            JSONObject alertData = responseObject.getJSONObject("data");
                            if (alertData.getInt("status_code") != 63) {
                                showDialog(getString(R.string.txt_my_transit_alerts), alertData.getString("status_msg"));
                            }
                        }
                    } catch (Exception ex) {
                        CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("notifyListener -  Exception: "), logTag);
                    }
                }
            });
        }
    }
}
