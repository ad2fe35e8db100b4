/*
 * Fragment that plays a sonic sound and animation after a purchase when the purchase response
 * holds a CMC card. It hides the toolbar on create and restores it on destroy. On each resume it
 * reads the purchase response from the activity-scoped RailSelectionViewModel, prepares the
 * controller, and plays into sonicView once ready. Its stopped flag is read by
 * SonicCompleteListener to decide whether to navigate when playback completes.
 */
package app.buy;

import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mastercard.sonic.controller.SonicController;
import com.mastercard.sonic.controller.SonicType;
import com.mastercard.sonic.listeners.OnPrepareListener;
import com.mastercard.sonic.widget.SonicView;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseResponseData;
import com.ixveno.njtapp.R;

import app.home.permissions.BaseFragment;
import app.rail.payment.RailSelectionViewModel;

import java.util.Iterator;

public class SonicViewFragment extends BaseFragment {

	public RailSelectionViewModel viewModel;

	public SonicView sonicView;

	public SonicController sonicController = new SonicController();

	public boolean stopped = false;

	public SonicViewFragment() {
		super();
	}

	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate runs, so the base fragment's onCreate already sees the false
		// value.
		this.keepState = false;
		super.onCreate(savedInstanceState);
		((HomeActivity)this.getActivity()).setToolbarVisibility(View.GONE);
		// Scoped to the activity, so the instance is shared with other fragments of that activity;
		// purchaseResponse must already be set before onResume.
		viewModel = new ViewModelProvider(this.getActivity()).get(RailSelectionViewModel.class);
		stopped = false;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_mc_sonic_view, container, false);
		this.sonicView = (SonicView)root.findViewById(R.id.sonic_view);
		return root;
	}

	public void onDestroy() {
		super.onDestroy();
		this.stopped = true;
		((HomeActivity)this.getActivity()).setToolbarVisibility(View.VISIBLE);
	}

	public void onResume() {
		super.onResume();
		this.stopped = false;

		boolean hasCmcCard;
		// hasCmcCard becomes true at the first response entry whose card type equals CMC, ignoring
		// case. It becomes false if no entry matches, including for an empty list.
		search: {
			Iterator<PurchaseResponseData.Responselist> iterator = viewModel.purchaseResponse.getResponselist().iterator();

			while(true) {
				if (iterator.hasNext()) {
					if (!iterator.next().getCardType().equalsIgnoreCase("CMC")) {
						continue;
					}
				} else {
					hasCmcCard = false;
					break search;
				}

				hasCmcCard = true;
				break;
			}
		}

		// Without a CMC card nothing is prepared or played, so no completion arrives and this
		// fragment stays shown.
		if (hasCmcCard) {
			this.sonicView.setKeepBackground(true);
			SonicController controller = this.sonicController;
			Context context = this.getContext();
			SonicType sonicType = SonicType.SOUND_AND_ANIMATION;
			OnPrepareListener prepareListener = new OnPrepareListener() {
				public void onPrepared(int result) {
					SonicViewFragment fragment = SonicViewFragment.this;
					// The controller answers a second play while playing with an error code, so
					// a second ready callback does not replay.
					fragment.sonicController.play(new SonicCompleteListener(fragment), fragment.sonicView);
				}
			};
			// Prepare runs on every resume, and playback starts from the prepare callback rather
			// than here.
			controller.prepare(sonicType, context, prepareListener);
		}

	}

	public void onStop() {
		this.stopped = true;
		super.onStop();
	}
}
