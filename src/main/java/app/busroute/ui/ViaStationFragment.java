/*
 * Lists the special promotions held in the activity-scoped RailSelectionViewModel and passes
 * itself to the PromotionsAdapter as its listener. onCreate obtains the shared view model;
 * onCreateView, which runs after it, sets the screen title, points the view model's static
 * uiCallback at the host activity and builds the list from specialPromotion's additional info.
 */
package app.busroute.ui;

import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.GetSpecialPromotionsResponseData;
import com.ixveno.njtapp.R;

import app.home.permissions.BaseFragment;
import app.rail.payment.RailSelectionViewModel;
import app.promotions.PromotionsAdapter;

import java.util.ArrayList;

public class ViaStationFragment extends BaseFragment implements PromotionsAdapter.PromotionListener {

    public RecyclerView viaStationList;
    public RailSelectionViewModel viewModel;
    public PromotionsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getActivity().setTitle(getString(R.string.title_rail_select_destination));
        this.screenName = this.getString(R.string.title_rail_select_destination);

        // The cast assumes the host is a HomeActivity; any other host throws ClassCastException.
        RailSelectionViewModel.uiCallback = (HomeActivity) this.getActivity();
        View view = inflater.inflate(R.layout.fragment_item_list_select_via, container, false);
        this.viaStationList = (RecyclerView) view.findViewById(R.id.viaStationList);
        viaStationList.setLayoutManager(new LinearLayoutManager(getContext()));
        // specialPromotion is read as it stands; this fragment never loads or sets it, so it must
        // be non-null by the time the view is created.
        ArrayList<GetSpecialPromotionsResponseData.ResponseData.AdditionalInfo> arrayList = viewModel.specialPromotion.getArrayOfAdditionalInfo();
        adapter = new PromotionsAdapter(arrayList, this);
        viaStationList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity scope shares this view model, with its fare and promotion state, with
        // BuyPlanTripFragment and ZoneSelectionFragment.
        this.viewModel = new ViewModelProvider(this.getActivity()).get(RailSelectionViewModel.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
