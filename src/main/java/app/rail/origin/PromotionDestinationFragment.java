/*
 * Shows the destination stations for the promotion held in the activity-scoped
 * RailSelectionViewModel, loaded from the local database by promotion id. The origin station is
 * dropped from the list before it reaches JsonStationAdapter. This fragment is the adapter's
 * listener, which is how JsonStationClickListener reaches bookingModel on a tap.
 */
package app.rail.origin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;
import app.data.queries.DBCommonUtils;
import app.home.permissions.BaseFragment;
import app.rail.payment.RailSelectionViewModel;

import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionDestinationFragment extends BaseFragment implements JsonStationAdapter.Listener {
    public RecyclerView stationList;
    public JsonStationAdapter adapter;
    public RailSelectionViewModel bookingModel;

    public PromotionDestinationFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is scoped to the activity, so this fragment shares booking state with the
        // other screens that get RailSelectionViewModel the same way.
        bookingModel = new ViewModelProvider(getActivity()).get(RailSelectionViewModel.class);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        screenName = getString(R.string.txt_select_destination);
        bookingModel.setUiCallback((HomeActivity) getActivity());
        View view = inflater.inflate(R.layout.fragment_item_list_select_via, container, false);
        stationList = (RecyclerView) view.findViewById(R.id.viaStationList);
        stationList.setLayoutManager(new LinearLayoutManager(getContext()));
        DBCommonUtils dbInstance = DBCommonUtils.getInstance(getContext());
        // A special promotion must already be set in the model, as PromotionClickListener does on
        // a tap, since its id is read here without a null check.
        JSONArray stations = dbInstance.getSPStationData(bookingModel.getSpecialPromotion().getPromotion_id());
        // Removes only the first station whose NAME_SHORT equals the origin text ignoring case,
        // then stops; with origin text "abc", an entry whose NAME_SHORT is "ABC" is removed. An
        // entry that lacks NAME_SHORT is printed and skipped without ending the loop.
        if (!TextUtils.isEmpty(bookingModel.getOriginText())) {
            for (int entry = 0; entry < stations.length(); entry++) {
                try {
                    JSONObject station = stations.getJSONObject(entry);
                    String stationName = station.getString("NAME_SHORT");
                    if (stationName.equalsIgnoreCase(bookingModel.getOriginText())) {
                        stations.remove(entry);
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        adapter = new JsonStationAdapter(stations, this);
        stationList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
