/*
 * Shows the bus purchase options screen with three buttons and, on first creation, a module
 * message dialog. One click handler maps the tapped button to a trip planner, origin-station or
 * route-list screen. It sets the shared selection view model's zoneBased flag for the last two and
 * replaces the activity's main frame with the chosen screen on the back stack. The view model is
 * taken from the activity scope in onCreate, so screens in the same activity share it.
 */
package app.busroute.ui;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.AppCommuHandler;
import app.rail.payment.RailSelectionViewModel;
import app.startup.AppConfig;

import com.ixveno.njtapp.Fragments.BusPurchase.BusOrgStationFragment;
import com.ixveno.njtapp.R;

import org.json.JSONObject;

public class BusPurchaseOptionsFragment extends BaseFragment implements View.OnClickListener {

	public RailSelectionViewModel viewModel;
	/**
	 * Cleared after the first onCreateView, so the module message appears once per fragment
	 * instance; a view rebuilt when returning from the back stack reuses the instance and skips
	 * the dialog.
	 */
	public boolean firstLoad = true;

	public Callbacks listener;

	@Override
	public void onClick(View v) {
		Fragment fragment;
		String tag = "";
		switch (v.getId()) {
			case R.id.btn_trip_planer:
				fragment = new BuyPlanTripFragment();
				tag = "tripPlanFragment";
				break;
			case R.id.bus_purchase_orgdest:
				// Origin/destination purchase clears zoneBased, while the route branch below sets
				// it to true.
				this.viewModel.zoneBased = false;
				String version = AppConfig.getVersionG4();
				fragment = new BusOrgStationFragment();
				Bundle args = new Bundle();
				// The G4 version string from the app config reaches the origin station screen as
				// its param1 argument.
				args.putString("param1", version);

				fragment.setArguments(args);
				tag = "busorgstationlist";
				break;
			case R.id.bus_purchase_rtzone:
				this.viewModel.zoneBased = true;
				fragment = new RouteListFragment();
				tag = "busroutelist";
				break;

				// Any other view id returns before a transaction is started, so nothing changes.
				default:
			return;
		}
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.frame_layout, fragment, tag);
		transaction.addToBackStack(null);
		transaction.commit();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bus_purchase_options, container, false);
		screenName = getString(R.string.title_purchase_using);

		Button routeButton = view.findViewById(R.id.bus_purchase_rtzone);
		routeButton.setOnClickListener(this);

		Button orgDestButton = view.findViewById(R.id.bus_purchase_orgdest);
		orgDestButton.setOnClickListener(this);

		Button tripPlanner = view.findViewById(R.id.btn_trip_planer);
		tripPlanner.setOnClickListener(this);

		AppCompatTextView tv_note = view.findViewById(R.id.tv_bus_options_note);
		tv_note.setText(String.format("%s %s", getString(R.string.note_colon), getString(R.string.bus_purchase_options)));
		if (firstLoad) {
			try {
				AppCommuHandler messageHandler = new AppCommuHandler();
				// Looks up the first message for the bus product module; a null or empty object
				// shows no dialog.
				JSONObject message = messageHandler.findFirstMessageForModule(getContext(), "Bus Product");
				if (message != null && message.length() > 0) {
					String body = message.getString("message");
					String title = message.getString("title");
					// A missing link key becomes an empty string and picks the plain dialog; a
					// non-empty link shows an alert with an extra more-info action carrying that
					// link.
					String link = message.has("link") ? message.getString("link") : "";
					if (link.isEmpty()) {
						showDialogWithMessage(title, body);
					} else {
						showLinkAlert(title, new SpannableStringBuilder(body), getString(R.string.dialog_ok), getString(R.string.more_info), link);
					}
				}
			} catch (Exception ex) {
				// A message without a message or title key makes getString throw and lands here,
				// so no dialog is shown, but firstLoad is still cleared below.
				CommonUtils.logErrorMessage(ex, new StringBuilder("onCreateView: Exception "), BaseFragment.logTag);
			}
			firstLoad = false;
		}
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	public interface Callbacks {
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The listener is set only when the hosting context implements Callbacks; otherwise it
		// stays null.
		if (context instanceof Callbacks)
			this.listener = (Callbacks)context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			String Param1 =  getArguments().getString("param1");
			String Param2 =  getArguments().getString("param2");
		}
		// Activity-scoped, so this is the same view model instance the route list and origin
		// screens obtain from that activity.
		this.viewModel = new ViewModelProvider(getActivity()).get(RailSelectionViewModel.class);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}
