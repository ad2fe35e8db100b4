/*
 * Builds a stop list screen. onCreateView inflates the layout, hides the bottom sheet, its layout
 * and the report-capacity button, then calls setupStopsList. setupStopsList applies the theme's
 * primary text color and attaches a TripStopsAdapter that reports back to this fragment. Creating
 * the view also records that the popup has been shown. onPause empties the handler's queue.
 */
package app.mybus.prediction;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.client.ApiClient;
import app.common.utils.AppPrefs;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;

import com.ixveno.njtapp.R;

public class DvStopsListFragment extends BaseFragment implements TripStopsAdapter.TripStopListener {
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    public Handler handler = new Handler();
    public View rootView;
    public TextView stopsText;
    public TextView timeText;
    public LinearLayout bottomSheet;
    public TextView bottomSheetHeader;
    public RecyclerView stopsList;
    public RelativeLayout bottomSheetLayout;
    public AppCompatButton reportCapacityButton;

    /**
     * The primaryTextColor theme attribute is resolved once and applied to all three labels before
     * the adapter is set. If the color lookup throws, the list is left with no adapter, because
     * the exception is only printed.
     */
    public final void setupStopsList() {
        try {
            int textColor = ApiClient.resolveColorAttr(getContext(), R.attr.primaryTextColor);
            this.bottomSheetHeader.setTextColor(textColor);
            this.stopsText.setTextColor(textColor);
            this.timeText.setTextColor(textColor);
            this.stopsList.setAdapter(new TripStopsAdapter(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_dvstops_list, viewGroup, false);
        // A failed lookup here is logged, and the partly set up rootView is still returned.
        try {
            this.stopsText = (TextView) this.rootView.findViewById(R.id.tv_stops);
            this.timeText = (TextView) this.rootView.findViewById(R.id.tv_time);
            this.bottomSheet = (LinearLayout) this.rootView.findViewById(R.id.bottom_sheet);
            // The sheet takes no space until something shows it.
            this.bottomSheet.setVisibility(View.GONE);
            this.bottomSheetLayout = (RelativeLayout) this.rootView.findViewById(R.id.bottom_sheet_RL);
            this.bottomSheetLayout.setVisibility(View.GONE);
            this.bottomSheetHeader = (TextView) this.rootView.findViewById(R.id.bottomsheet_header_name);
            this.stopsList = (RecyclerView) this.rootView.findViewById(R.id.recvw_dv_stops_list);
            this.stopsList.setLayoutManager(new LinearLayoutManager(this.rootView.getContext()));
            this.reportCapacityButton = (AppCompatButton) this.rootView.findViewById(R.id.btn_report_capacity);
            this.reportCapacityButton.setVisibility(View.GONE);
            // This call must come after all the findViewById lookups, because it writes to
            // bottomSheetHeader, stopsText, timeText and stopsList.
            setupStopsList();
        } catch (Exception e) {
            String str = BaseFragment.logTag;
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onCreateView -  Exception: "), str);
        }
        // The preference is written only while it is still unset, so later views skip the write.
        if (!AppPrefs.isPopupShown()) {
            AppPrefs.setPopupShown(getContext(), true);
        }
        return this.rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        Handler handler = this.handler;
        if (handler != null) {
            // Passing null removes every pending callback and message posted to this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
