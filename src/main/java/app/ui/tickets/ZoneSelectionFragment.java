/*
 * Holds a list of fare options set by the caller and an index into it, shown as a zone count
 * between plus and minus buttons. onClick moves the index within the list's bounds and dims the
 * button that can go no further. The select button stores the chosen option and a description in
 * the activity-scoped RailSelectionViewModel. It then requests fare details and lets
 * TariffLoadObserver open ticket selection.
 */
package app.ui.tickets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.ixveno.njtapp.R;

import app.home.permissions.BaseFragment;
import app.helpers.CommonUtils;
import app.rail.payment.RailSelectionViewModel;

import java.util.List;

/**
 * Lets the user step through the light rail zone options and continue to ticket selection.
 */
public class ZoneSelectionFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Set by ZoneRowClickListener or ZoneSelectClickListener before the fragment is shown; both
     * open it only with more than one option.
     */
    public List<TariffFetcher.TariffInfo> zones;
    public TextView selectedZoneText;

    /**
     * Index into zones, kept by onClick between 0 and zones.size() - 1.
     */
    public int selectedIndex = 0;
    public AppCompatImageView plusButton;
    public AppCompatImageView minusButton;

    public RailSelectionViewModel viewModel;

    public ZoneSelectionFragment() {
    }

    public ZoneSelectionFragment(TariffFetcher.TariffInfo tariffInfo) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }

        FragmentActivity activity = this.getActivity();
        ViewModelProvider provider = ViewModelProviders.of(activity);
        // The activity-scoped view model is the same one the click listeners wrote the product
        // into.
        viewModel = provider.get(RailSelectionViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lr_route_zone_selection, container, false);
        screenName = this.getString(R.string.select_zones);
        // A null or empty zones list, or a non-numeric zone count, throws inside this block. The
        // exception is logged, and the view is returned with only the steps before the failure
        // done.
        try{
            plusButton = (AppCompatImageView)view.findViewById(R.id.btn_plus);
            plusButton.setOnClickListener(this);
            minusButton = (AppCompatImageView)view.findViewById(R.id.btn_minus);
            minusButton.setOnClickListener(this);
            // Minus is disabled at index 0 and dimmed to alpha 63 out of 255. Plus stays enabled:
            // the callers open this fragment only with more than one option, so a next option
            // exists.
            if(selectedIndex < 1){
                minusButton.setEnabled(false);
                minusButton.setImageAlpha(63);
            } else {
                minusButton.setEnabled(true);
                minusButton.setImageAlpha(255);
            }
            tintImageViewFromAttr(view, R.id.img_station_org, R.color.colorOrgStation);
            TariffFetcher.TariffInfo zoneInfo = zones.get(selectedIndex);
            TextView stationText = (TextView)view.findViewById(R.id.tv_ticket_org);
            stationText.setText(String.format("%s %s", zoneInfo.originCode, zoneInfo.originName));
            // Parsing and re-formatting drops leading zeros, so "02" shows as "2", whereas the
            // plus and minus steps show the stored string as is.
            int zoneNum = Integer.parseInt(zoneInfo.zoneCount);
            selectedZoneText = (TextView)view.findViewById(R.id.tv_selected_zone);
            selectedZoneText.setText(String.format("%d", zoneNum));
            Button selectButton = (Button)view.findViewById(R.id.btn_select_tickets);
            selectButton.setOnClickListener(this);
        }catch (Exception e){
            CommonUtils.logErrorMessage(e, new StringBuilder().append("onCreateView - Exception : "), logTag);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Returns "" after logging when zones is null or selectedIndex is out of range.
     */
    public final String getZoneNumber(int selectedIndex) {
        try {
            TariffFetcher.TariffInfo tariffInfo = zones.get(selectedIndex);
            return tariffInfo.zoneCount;
        } catch (Exception e){
            CommonUtils.logErrorMessage(e, new StringBuilder().append("Error : getZoneNumber  : "), logTag);
        }
        return "";
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.btn_plus:
                // With three options, plus moves the index from 0 to 1 to 2; at 2, plus is
                // disabled and dimmed while minus is re-enabled.
                if(selectedIndex < zones.size()-1){
                    selectedIndex += 1;
                    selectedZoneText.setText(getZoneNumber(selectedIndex));
                    minusButton.setEnabled(true);
                    minusButton.setImageAlpha(255);
                    if(selectedIndex == zones.size()-1){
                        plusButton.setImageAlpha(63);
                        plusButton.setEnabled(false);
                    }
                }
                break;
            case R.id.btn_minus:
                // Mirror of plus: stepping back to 0 disables minus and re-enables plus.
                if(selectedIndex > 0){
                    selectedIndex -= 1;
                    selectedZoneText.setText(getZoneNumber(selectedIndex));
                    plusButton.setEnabled(true);
                    plusButton.setImageAlpha(255);
                    if(selectedIndex == 0){
                        minusButton.setImageAlpha(63);
                        minusButton.setEnabled(false);
                    }
                }
                break;
            case R.id.btn_select_tickets:
                setProgressVisible(true);
                viewModel.selectedFare = zones.get(selectedIndex);
                // The zone count is taken from the text on screen, not from the stored option.
                String description = String.format(
                        "%s - %s %s",
                        zones.get(selectedIndex).tariffText,
                        selectedZoneText.getText(),
                        getString(R.string.zone_s));
                viewModel.originText = description;
                viewModel.destinationText = "";
                viewModel.clearLiveData();
                viewModel.uiCallback = this;
                LiveData observable = viewModel.getFareDetails();
                // This fragment is the lifecycle owner; TariffLoadObserver opens ticket selection
                // once a non-empty list arrives.
                observable.observe(this, new TariffLoadObserver(this));
                break;
        }
    }
}
