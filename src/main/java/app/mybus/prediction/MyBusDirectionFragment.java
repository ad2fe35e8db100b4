/*
 * Lets the user pick a direction for one bus route. It reads the route and its directions from the
 * activity-scoped MyBusViewModel and lists them through MyBusDirectionAdapter. onUiAction receives
 * the stops response: on status 0 it parses the stops and, if any exist, stores them and the
 * selected direction in the view model and opens MyBusStopsFragment. On status -1 it shows a
 * status message.
 */
package app.mybus.prediction;

import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.UiActionCallback;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.busroute.ui.BusRouteRepository.RouteOption;
import app.request.handler.ApiRequestType;
import app.viewmodel.MyBusViewModel;

import com.ixveno.njtapp.NetworkModule.Model.MyBusDirection;
import com.ixveno.njtapp.NetworkModule.Model.MyBusDirectionResponseData;
import com.ixveno.njtapp.NetworkModule.Model.MyBusStopsResponseData;
import com.ixveno.njtapp.R;


import org.json.JSONObject;
import com.google.gson.Gson;
import androidx.fragment.app.FragmentTransaction;

public class MyBusDirectionFragment extends BaseFragment implements MyBusDirectionAdapter.DirectionSelectListener, UiActionCallback {
    public MyBusDirectionResponseData busData;
    public RouteOption routeInfo;
    public MyBusDirection selectedDirection;
    public MyBusViewModel viewModel;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.screenName = getString(R.string.select_direction);
        if (getArguments() != null) {
            getArguments().getInt("column-count");
        }
        // Scoping the provider to the activity shares one MyBusViewModel across these screens, so
        // data set by an earlier screen is visible here.
        MyBusViewModel myBusViewModel = new ViewModelProvider(getActivity()).get(MyBusViewModel.class);
        this.viewModel = myBusViewModel;
        // busData and routeInfo are read once, so the view model must already hold
        // directionResponse and busStatus when this fragment is created.
        this.busData = myBusViewModel.directionResponse;
        this.routeInfo = myBusViewModel.busStatus;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_mybus_direction, viewGroup, false);
        Context context = inflate.getContext();
        TextView textView = (TextView) inflate.findViewById(R.id.tv_route_name);
        Object[] objArr = new Object[3];
        objArr[0] = getString(R.string.RT);
        RouteOption routeOption = this.routeInfo;
        objArr[1] = routeOption.id;
        objArr[2] = routeOption.name;
        // The header fills "%s: %s %s" with the RT string, the route id and the name. For example,
        // id 139 and name "Main St" give "<RT text>: 139 Main St".
        textView.setText(String.format("%s: %s %s", objArr));
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recyvw_tariff_types);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new MyBusDirectionAdapter(this.busData, this));
        return inflate;
    }

    @Override
    public void onUiAction(int status, ApiRequestType requestType, JSONObject response) {
        // The progress bar is hidden first, whatever the status.
        setProgressVisible(false);
        if (status == 0) {
            try {
                // A response carrying ErrorMessage ends here with the message shown and no
                // navigation.
                if (response.has("ErrorMessage")) {
                    Toast.makeText(getActivity(), response.getString("ErrorMessage"), Toast.LENGTH_LONG).show();
                    return;
                }
                // The JSONObject is turned back into text so Gson can map it onto
                // MyBusStopsResponseData.
                MyBusStopsResponseData myBusStopsResponseData = (MyBusStopsResponseData) new Gson().fromJson(response.toString(), MyBusStopsResponseData.class);
                // An empty stops list ends here with no navigation and no message. A null list
                // throws and is logged below.
                if (myBusStopsResponseData.getStops().size() > 0) {
                    MyBusStopsFragment myBusStopsFragment = new MyBusStopsFragment();
                    MyBusViewModel myBusViewModel = this.viewModel;
                    MyBusDirection myBusDirection = this.selectedDirection;
                    // The view model is filled before the transaction, so MyBusStopsFragment can
                    // read the stops and direction when it starts.
                    myBusViewModel.stopsResponse = myBusStopsResponseData;
                    myBusViewModel.direction = myBusDirection;
                    FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.replace(R.id.frame_layout, myBusStopsFragment, "mybusstops");
                    // The back-stack entry lets Back return to this direction list.
                    transaction.addToBackStack("mybusstops");
                    transaction.commit();
                }
            } catch (Exception e) {
                String str = BaseFragment.logTag;
                CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("notifyListener -  Exception: "), str);
            }
        } else if (status == -1) {
            // Statuses other than 0 and -1 are ignored.
            showStatusMessage(response, getString(R.string.nav_mybus));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
