/*
 * Shows the rail origin station list for this flow, filled with two fixed stations. The view opens
 * with the list behind a progress bar and the search box hidden. onStart posts a delayed task that
 * builds the list, attaches the adapter and hides the progress bar, and onStop cancels it if the
 * screen stops first. A tap copies the station's zone, name and abbreviation into the
 * activity-scoped selection view model and opens the via-station screen.
 */
package app.busroute.ui;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.TariffUtils;
import app.helpers.CommonUtils;
import app.home.HomeBaseViewModel;
import app.home.permissions.BaseFragment;
import app.rail.origin.RailStationAdapter;
import app.rail.payment.RailSelectionViewModel;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.StationsData;
import com.ixveno.njtapp.R;

import java.util.ArrayList;
import java.util.List;

public class RailOriginFragment extends BaseFragment implements RailStationAdapter.StationClickListener {
	
	public static final int START_INDEX = 0;
	public RecyclerView stationsRecycler;
	public List<StationsData> stations;
	public RailStationAdapter adapter;
	public ProgressBar progressBar;
	public RailSelectionViewModel viewModel;
	public SearchView searchView;
	/**
	 * Created anew in each onStart and emptied of pending posts in onStop, so the list build runs
	 * only while the fragment is started.
	 */
	private Handler handler;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		XeroxLogger.LogDbg("SpSixFlagOrgFragment", "onCreateView ");
		screenName = getString(R.string.title_rail_select_origin);
		getActivity().setTitle(getString(R.string.title_rail_select_origin));
		View view = inflater.inflate(R.layout.fragment_stations, container, false);
		stationsRecycler = view.findViewById(R.id.prod_rail_stations_recycler_view);
		progressBar = view.findViewById(R.id.org_prg);
		searchView = view.findViewById(R.id.search_station);
		searchView.setVisibility(View.GONE);
		stationsRecycler.setHasFixedSize(true);
		stationsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
		this.progressBar.setVisibility(View.VISIBLE);
		return view;
	}

	@Override
	public void onStationClick(StationsData station) {
		// The keyboard is hidden first, then the origin fields are overwritten from the tapped
		// station.
		this.hideKeyboard();

		this.viewModel.originStation = station.getZoneNumner();
		this.viewModel.originText = station.getStationName();
		this.viewModel.originAbbrev = station.getStationAbbrev1();
		// Only a non-null zone number leads on; both stations built below are given a zone number.
		if (this.viewModel.originStation != null){
			ViaStationFragment fragment = new ViaStationFragment();
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// The via-station screen replaces this one on the back stack, so back returns to the
			// origin list.
			transaction.replace(R.id.frame_layout, fragment, "SPSixFlagDestFragment");
			transaction.addToBackStack(null);
			transaction.commit();
		}
	}

	@Override
	public void onFavoriteClick(StationsData station) {

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		XeroxLogger.LogDbg("SpSixFlagOrgFragment", "onAttach ");
		// viewModel is obtained in onAttach, so it is set before onViewCreated calls
		// initData and before any station tap.
		viewModel = new ViewModelProvider(getActivity()).get(RailSelectionViewModel.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		XeroxLogger.LogDbg("SpSixFlagOrgFragment", "onCreate ");
		// sessionViewModel is scoped to this fragment, not the activity, and is assigned before
		// super.onCreate runs.
		sessionViewModel = new ViewModelProvider(this).get(HomeBaseViewModel.class);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStop() {
		if (handler != null) {
			// A null token removes every pending callback and message on this handler, including
			// the delayed list build.
			handler.removeCallbacksAndMessages(null);
		}
		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();
		XeroxLogger.LogDbg("SpSixFlagOrgFragment", "onStart ");

		// The no-argument Handler binds to the current thread's looper, the main thread in
		// onStart, so the posted runnable may touch views.
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				stations = getRailOrgStationsWithFavorites();
				adapter = new RailStationAdapter(stations, RailOriginFragment.this);
				stationsRecycler.setAdapter(adapter);
				progressBar.setVisibility(View.INVISIBLE);

			}
		}, 250L);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initData runs for the rail product type on each view creation, including a return from
		// the back stack.
		this.viewModel.initData(TariffUtils.ProductType.PRODUCT_TYPE_RAIL);
		XeroxLogger.LogDbg("SpSixFlagOrgFragment", "onViewCreated ");
	}

	/**
	 * Returns a new list with two fixed stations, zone 1 first and zone 4 second, each with group
	 * ID 0 and favorite display off. If building them throws, the error is logged and the list
	 * comes back empty, since both are added only after both are built.
	 */
	private List<StationsData> getRailOrgStationsWithFavorites() {
		List<StationsData> favoritesAndStations = new ArrayList<StationsData>();
		try {
			StationsData NY = new StationsData("1", "NEW YORK (PABT)", "NEW YORK (PABT)", false , false, false);
			NY.setFtGroupID("0");
			NY.setZoneNumner("1");
			NY.setFavShown(false);

			StationsData Jersey = new StationsData("4", "NEWARK PENN (BUS LANES)", "NEWARK PENN (BUS LANES)", false , false, false);
			Jersey.setFtGroupID("0");
			Jersey.setZoneNumner("4");
			Jersey.setFavShown(false);

			favoritesAndStations.add(NY);
			favoritesAndStations.add(Jersey);
		} catch (Exception ex) {
			CommonUtils.logErrorMessage(ex, new StringBuilder("getRailOrgStationsWithFavorites -  Exception: "), "RailStationContent");
		}

		return favoritesAndStations;
	}
}
