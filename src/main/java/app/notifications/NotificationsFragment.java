/*
 * Lists the stored notifications, read once from NotificationStore when the view is built. An
 * adapter is created only when the store returns entries; an empty result hides the list and shows
 * the no-items text instead.
 */
package app.notifications;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.NetworkModule.Model.NotificationsModel;
import com.ixveno.njtapp.R;

import app.common.utils.UiActionCallback;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.ApiRequestType;
import app.request.handler.NotificationStore;

import java.util.ArrayList;

import org.json.JSONObject;

public class NotificationsFragment extends BaseFragment implements NotificationsAdapter.NotificationsAdapterCallback, UiActionCallback {

    public ArrayList<NotificationsModel> notifications;
    public NotificationsAdapter adapter;
    public RecyclerView recyclerView;

    public NotificationsFragment() {
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        Context context;
        try {
            context = view.getContext();
            recyclerView = view.findViewById(R.id.rv_notifications_list);
            TextView noItemsText =  view.findViewById(R.id.tv_no_items_info);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // If the read fails or returns null, the exception is logged and the view is returned
            // as inflated, with neither the list nor the text toggled.
            notifications = new NotificationStore().getNotifications(getActivity());
            if(notifications.size() > 0) {
                noItemsText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter = new NotificationsAdapter(notifications, this);
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setVisibility(View.GONE);
                noItemsText.setVisibility(View.VISIBLE);

            }


        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onCreateView -  Exception: "), logTag);
        }
        return view;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Both fields are set before super.onCreate, in the same way as in MyAlertsFragment.
        this.keepState = true;
        this.screenName = this.getContext().getResources().getString(R.string.txt_notifications);
        super.onCreate(savedInstanceState);
    }

    /**
     * Empty because UiActionCallback requires it; this screen handles no API results.
     */
    public void onUiAction(final int trip, final ApiRequestType tripJourney, final JSONObject apiJson) {
    }

}
