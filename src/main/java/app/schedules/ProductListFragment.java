/*
 * Lists the transit product options read from the appconfigsetting.json asset, as a single column
 * or a grid. It also shows a notice for the Schedules module once per instance. The caller sets
 * source before the fragment is created. source picks the screen title and, for transit alerts,
 * drops the last configured option, and ProductClickListener later reads the same field to choose
 * the next screen. productViewModel is shared at activity scope so the click handler can set
 * selectedIndex for the screen it opens.
 */
package app.schedules;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import androidx.lifecycle.ViewModelProvider;
import app.common.utils.AppHelper;
import app.common.utils.UiActionCallback;
import app.home.HomeBaseViewModel;
import app.home.permissions.BaseFragment;
import app.request.handler.ApiRequestType;
import app.request.handler.AppCommuHandler;
import app.viewmodel.LightRailViewModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A fragment representing a list of Transit Options. */
public class ProductListFragment extends BaseFragment implements UiActionCallback, ProductListAdapter.ProductListHost {

    public ProductListFragment() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        XeroxLogger.LogInfo("ScheduleProductListFragment", "DISPLAYING PRODUCT LIST FOR SCHEDULES");
        // source is read here, so it must be assigned before onCreate. When it is null or
        // FROM_SCHDEULE, the schedules title is used.
        int titleId = source == ProductListFragment.ProductSource.FROM_TRANSIT_ALERTS? R.string.txt_add_new_trip: R.string.nav_schedules;
        super.screenName = this.getString(titleId);

        // The session view model is scoped to this fragment. productViewModel uses the activity,
        // so values set on it stay available after this fragment is replaced.
        this.sessionViewModel = new ViewModelProvider(this).get(HomeBaseViewModel.class);
        this.productViewModel = new ViewModelProvider(getActivity()).get(LightRailViewModel.class);
        super.onCreate(savedInstanceState);
        // Without arguments, columnCount keeps its default of 1. A bundle that lacks the key makes
        // getInt return 0. Both values produce the single-column layout below.
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ArrayList<ProductItem> products =null;
        View view = inflater.inflate(R.layout.fragment_scheduleproductlist_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView){

            Context context = view.getContext();
            RecyclerView recyclerView = ((RecyclerView) view);
            if (columnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            }
            try{
                // Each element of "scheduleoptions" needs title, id and lefticon strings. The id
                // is what ProductClickListener matches; for example, "204" opens printable
                // timetables.
                String appconfigSettings= new AppHelper().readAssetFile("appconfigsetting.json");
                JSONObject prodOptionObj = new JSONObject(appconfigSettings);
                products = new ArrayList<>();
                JSONArray options = prodOptionObj.getJSONArray("scheduleoptions");
                for (int i=0; i < options.length(); i++) {
                    JSONObject productName = options.getJSONObject(i);
                    String Title = productName.getString("title");
                    String prodID = productName.getString("id");
                    String left_icon = productName.getString("lefticon");
                    products.add(new ProductItem(prodID, Title,left_icon));
                }
            }catch (Exception ex) {

            }
            // The transit alerts flow removes the last configured option, so the order of the
            // config file decides which option that flow hides.
            if(source == ProductListFragment.ProductSource.FROM_TRANSIT_ALERTS){
                products.remove(products.size()-1);
            }
            recyclerView.setAdapter(new ProductListAdapter(products, (ProductListAdapter.ProductListHost) this));
        }
        if(showNotice){
            JSONObject obj = new AppCommuHandler().getFirstMessageForModule(this.getContext(), "Schedules");
            if (obj != null && obj.length() > 0) {
                try {
                    String messageLink = "";
                    if (obj.has("link"))
                        messageLink = obj.getString("link");
                    String message = obj.getString("message");
                    // Only the first message for the "Schedules" module is used. With a non-empty
                    // link it shows an alert with OK and more-info buttons; otherwise it shows a
                    // plain dialog.
                    if (messageLink.isEmpty())
                        showDialogWithResMessage(R.string.nav_schedules, message);
                    else
                        showLinkAlert(getString(R.string.nav_schedules), new SpannableStringBuilder(message), getString(R.string.dialog_ok), getString(R.string.more_info), messageLink);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            // showNotice is cleared after the first pass, so recreating this instance's view does
            // not show the notice again.
            showNotice= false;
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

    @Override
    public void onUiAction(int parm1, ApiRequestType parm2, JSONObject parm3) {

    }
    public enum ProductSource {
        FROM_SCHDEULE,
        FROM_TRANSIT_ALERTS
    }
    /**
     * A value of 1 or less gives a vertical list. A value of 2 or more gives a grid with that many
     * columns.
     */
    public int columnCount = 1;
    public LightRailViewModel productViewModel;
    public boolean showNotice = true;
    public ProductSource source;

}
