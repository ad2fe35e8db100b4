/*
 * Lists the special promotions that can be booked, fetching them on first display and reusing the
 * sorted list afterwards. onCreateView either builds a PromotionAdapter from the promotions field
 * or starts GetSpecialPromotionHandler with this fragment as its callback. navigate then parses
 * the JSON response with Gson, sorts it with SpecialPromotionComparator, keeps it in the field and
 * attaches a new adapter. Row taps reach the activity-scoped bookingModel through
 * PromotionClickListener. onPositiveAction opens RailOrgFragment on the back stack, and
 * onCancelAction opens a web address through an ACTION_VIEW intent.
 */
package app.rail.origin;

import com.google.gson.Gson;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;
import app.common.utils.AppHelper;
import app.home.permissions.BaseFragment;
import app.rail.payment.RailSelectionViewModel;
import app.request.handler.GetSpecialPromotionHandler;
import app.startup.AppConfig;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.GetSpecialPromotionsResponseData;
import com.ixveno.njtapp.R;



import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

public class SpecialPromotionsFragment extends BaseFragment implements PromotionAdapter.Listener {

    public static final int requestCode = 0;
    public RecyclerView promotionList;
    public RailSelectionViewModel bookingModel;
    public PromotionAdapter adapter;
    public ArrayList<GetSpecialPromotionsResponseData.SpecialPromotions> promotions;

    public SpecialPromotionsFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookingModel = new ViewModelProvider(getActivity()).get(RailSelectionViewModel.class);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        screenName = getString(R.string.title_select_promotion);
        bookingModel.setUiCallback((HomeActivity) getActivity());
        final View view = inflater.inflate(R.layout.fragment_item_list_select_via, container, false);
        promotionList = (RecyclerView) view.findViewById(R.id.viaStationList);
        promotionList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The field outlives the view when the view is rebuilt for the same fragment instance,
        // such as on returning from the back stack, so a list already fetched is shown without a
        // new request.
        if (null != promotions) {
            adapter = new PromotionAdapter(promotions, this);
            promotionList.setAdapter(adapter);
        } else {
            setProgressVisible(true);
            GetSpecialPromotionHandler getSpecialPromotionHandler = new GetSpecialPromotionHandler();
            getSpecialPromotionHandler.context = getContext();
            // callback is assigned through the class, so it is static: whichever fragment set it
            // last receives the next result.
            GetSpecialPromotionHandler.callback = this;
            getSpecialPromotionHandler.execute(new HashMap[0]);
        }
        return view;
    }

    @Override
    public void onPositiveAction(final String message) {
        RailOrgFragment fragment = new RailOrgFragment();
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        final FragmentTransaction t = fragmentManager.beginTransaction();
        t.replace(R.id.frame_layout, fragment, "railSelectTicketFrag");
        t.addToBackStack(null);
        t.commit();
    }

    @Override
    public void onCancelAction() {
        // Sets the global online flag before launching the ACTION_VIEW intent for the fixed web
        // address.
        AppConfig.isOnline = true;
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://rail.example/sixflags"));
        AppHelper.launchActivity(getContext(), browserIntent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void navigate(int requestCode, String status, JSONObject response) {
        // Progress is hidden first so it goes away even when parsing fails. A null response,
        // malformed JSON or a missing promotions list throws inside the try and is printed and
        // logged, and no new rows are attached.
        setProgressVisible(false);
        try {
            GetSpecialPromotionsResponseData.ResponseData responseData = new Gson().fromJson(response.toString(), GetSpecialPromotionsResponseData.ResponseData.class);
            promotions = responseData.getSpecialPromotions();
            // The list is sorted before the adapter receives it, and the adapter keeps this same
            // list, so the field and the rows share one order.
            Collections.sort(promotions, SpecialPromotionComparator.INSTANCE);
            promotionList.setAdapter(new PromotionAdapter(promotions, this));

        } catch (Exception e) {
            e.printStackTrace();
            XeroxLogger.LogErr("RailViaFragment", e.getMessage());
        }
    }

}
