/*
 * Shows the out-of-service station alerts. onCreateView inflates the layout and keeps the view
 * references. onResume enqueues a one-time WorkManager request and observes it with
 * ElevatorStatusCallback, which calls parseElevatorInfoResponse. That method builds StationAlert
 * objects and posts an ElevatorListUpdater to the UI thread to fill elevatorRecycler, so the view
 * fields must be set before a result arrives.
 */
package app.telvaren;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.background.BackGroundServiceManager;
import app.common.utils.AppPrefs;
import app.home.permissions.BaseFragment;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.RequestHandler.GetElevatorStatusHandler;
import com.ixveno.njtapp.R;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Implementing SystemAlertAdapterListener lets the alert row click listeners cast the adapter's
 * listener back to this fragment.
 */
public class ElevatorStatusFragment extends BaseFragment implements SystemAlertAdapter.SystemAlertAdapterListener {

    public RecyclerView telvaRenRecycler ,elevatorRecycler;

    public static final int INITIAL_FLAG = 0;

    public LinearLayoutCompat elevatorLayout, systemAlertLayout;
    public TextView titleView;
    public AppCompatImageView leftIcon,refreshIcon;

    public boolean loaded = false;

    @Override
    public void onResume() {
        super.onResume();
        // loaded becomes true only once a response has parsed, so a failed request is retried on
        // the next resume, while a parsed one is not fetched again by this instance.
        if(!loaded) {
            setProgressVisible(true);

            WorkManager workManager = BackGroundServiceManager.getInstance().workManager;
            OneTimeWorkRequest uploadWorkRequest = new OneTimeWorkRequest.Builder(GetElevatorStatusHandler.class).build();
            workManager.enqueue(uploadWorkRequest);
            // The observer is tied to the view lifecycle, so callbacks stop once the view is
            // destroyed. Each resume while loaded is false enqueues a fresh request with its own
            // observer.
            workManager.getWorkInfoByIdLiveData(uploadWorkRequest.getId())
                    .observe(getViewLifecycleOwner(), new ElevatorStatusCallback(this));
        }
    }

    /**
     * Expects a JSON object whose values are objects with status, title, station and url strings.
     * For example, {"a":{"status":"1",...},"b":{"status":"0",...}} yields one alert, from "a". Any
     * exception is logged, leaving loaded false and posting no update.
     */
    void parseElevatorInfoResponse(final String response) {
        final ArrayList alerts =  new ArrayList();
        try {
            // Progress is hidden before parsing so that it also disappears when parsing throws.
            setProgressVisible(false);
            final JSONObject jsonObject = new JSONObject(response);
            Iterator keysIterator = jsonObject.keys();
            while (keysIterator.hasNext()){
                final JSONObject statusObject = jsonObject.getJSONObject((String) keysIterator.next());
                // Status is compared as a string, ignoring case. A missing key in any entry throws
                // and abandons the whole parse, not just that entry.
                if (!statusObject.getString("status").equalsIgnoreCase("0")) {
                    final String title = statusObject.getString("title");
                    final String station = statusObject.getString("station");
                    final String url = statusObject.getString("url");
                    alerts.add(new StationAlert(title,station,url));
                }
            }
            // Runs only after a successful parse, and marks loaded so later resumes do not request again.
            elevatorLayout.setVisibility(View.VISIBLE);
            loaded = true;
            getActivity().runOnUiThread(new ElevatorListUpdater(this, alerts));
        } catch (Exception e) {
            XeroxLogger.LogDbg(logTag, "parseElevatorInfoResponse error: " + e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Clears the app-rated preference each time this fragment is created.
        AppPrefs.setAppRated(getContext(),false);
        screenName = getString(R.string.elevator_status);
        keepState = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        XeroxLogger.LogDbg(logTag, "onCreateView");

        // The shared rider-tools layout also holds a telvaren list and a refresh icon. This screen
        // hides both and shows only the alert section.
        View v = inflater.inflate(R.layout.fragment_rider_tools, container, false);

        elevatorRecycler = (RecyclerView) v.findViewById(R.id.recvw_elevator_view);
        elevatorLayout = v.findViewById(R.id.elevator_view_layout);
        systemAlertLayout = v.findViewById(R.id.system_alert_view_layout);
        telvaRenRecycler = v.findViewById(R.id.recvw_telvaren_view);
        refreshIcon = v.findViewById(R.id.img_ref_sys_status);
        leftIcon = v.findViewById(R.id.img_item_left);
        titleView = v.findViewById(R.id.tv_item_tile);

        leftIcon.setImageResource(R.drawable.ic_elevator_status);
        titleView.setText(getString(R.string.out_of_service));

        refreshIcon.setVisibility(View.INVISIBLE);
        systemAlertLayout.setVisibility(View.VISIBLE);
        telvaRenRecycler.setVisibility(View.GONE);

        return v;
    }

}
