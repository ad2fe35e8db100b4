package app.buy;

import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mastercard.sonic.widget.SonicView;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseResponseData;
import com.ixveno.njtapp.R;

import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.rail.payment.RailSelectionViewModel;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.Executors;

/**
 * Plays the post-purchase sound and animation, but only when some purchase response has card type
 * CMC.
 */
public class SonicViewFragment extends BaseFragment {

	public RailSelectionViewModel viewModel;

	public SonicView sonicView;

	public g.a.a.a.f sonicController = new g.a.a.a.f();

	public boolean stopped = false;

	public SonicViewFragment() {
		super();
	}

	public void onCreate(Bundle savedInstanceState) {
		this.keepState = false;
		super.onCreate(savedInstanceState);
		((HomeActivity)this.getActivity()).setToolbarVisibility(8);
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
		// Marks the fragment stopped so SonicCompleteListener skips navigation after destroy.
		this.stopped = true;
		((HomeActivity)this.getActivity()).setToolbarVisibility(0);
	}

	public void onResume() {
		super.onResume();
		this.stopped = false;

		boolean hasCmcCard;
		label36: {
			// Case-insensitive search for a CMC card. An empty response list leaves hasCmcCard
			// false, and nothing is played.
			Iterator<PurchaseResponseData.Responselist> iterator = viewModel.purchaseResponse.getResponselist().iterator();

			while(true) {
				if (iterator.hasNext()) {
					if (!iterator.next().getCardType().equalsIgnoreCase("CMC")) {
						continue;
					}
				} else {
					hasCmcCard = false;
					break label36;
				}

				hasCmcCard = true;
				break;
			}
		}

		if (hasCmcCard) {
			this.sonicView.setKeepBackground(true);
			g.a.a.a.f controller = this.sonicController;
			Context context = this.getContext();
			g.a.a.a.j_2 sonicType = g.a.a.a.j_2.SOUND_AND_ANIMATION;
			g.a.a.i.b prepareListener = new g.a.a.i.b() {
				public void a(int result) {
					SonicViewFragment fragment = SonicViewFragment.this;
					g.a.a.a.f sonic = fragment.sonicController;
					// sonic.c is set to true once playback starts, so a second ready callback does
					// not replay.
					if (!sonic.c) {
						SonicCompleteListener completeListener = new SonicCompleteListener(fragment);
						SonicView view = fragment.sonicView;
						int errorCode;
						if (sonic.c) {
							errorCode = 904;
						} else {
							g.a.a.a.f.a animationState = sonic.b;
							g.a.a.a.f.a played = g.a.a.a.f.a.PLAYED;
							// PLAYED states go back to NOT_READY, so only states that are READY
							// now start playback.
							if (animationState == played) {
								animationState = g.a.a.a.f.a.NOT_READY;
							}
							sonic.b = animationState;
							g.a.a.a.f.a soundState = sonic.a_4;
							if (soundState == played) {
								soundState = g.a.a.a.f.a.NOT_READY;
							}
							sonic.a_4 = soundState;
							g.a.a.a.f.a ready = g.a.a.a.f.a.READY;
							// If neither state is READY, the complete listener gets 908.
							if (soundState == ready || animationState == ready) {
								sonic.c = true;
								if (animationState == ready) {
									// With no view, the animation state becomes ERROR, and
									// completion is still reported through sonic.b.
									if (view == null) {
										sonic.b = g.a.a.a.f.a.ERROR;
										sonic.b(completeListener);
									} else {
										unnamed.h animationDone = new unnamed.h(0, sonic, completeListener);
										g.a.a.a.e animationController = sonic.d;
										if (animationController == null) {
											sonic.b = g.a.a.a.f.a.ERROR;
											animationDone.a();
										} else {
											unnamed.e onComplete = new unnamed.e(0, sonic, animationDone);
											unnamed.e onError = new unnamed.e(1, sonic, animationDone);
											Handler handler = new Handler(Looper.getMainLooper());
											n.m.b.l_2 frame = new n.m.b.l_2();
											frame.l = 0;
											handler.post(new g.a.a.a.b(animationController, view, frame, handler, onComplete, onError));
										}
									}
								}
								if (sonic.a_4 == ready) {
									unnamed.h soundDone = new unnamed.h(1, sonic, completeListener);
									// Sound starts 330 ms later on the main looper, after the
									// animation has been posted.
									new Handler(Looper.getMainLooper()).postDelayed(new g.a.a.a.a(sonic, soundDone), 330L);
								}
								return;
							}
							errorCode = 908;
						}
						completeListener.a(errorCode);
					}
				}
			};

			// When controller.c() is true, preparation is skipped and the listener is called at
			// once with 800.
			if (controller.c()) {
				prepareListener.a(800);
			} else {
				// Ordinal 0 sets both states to NOT_READY. Ordinals 1 and 2 set one state to
				// NOT_REQUIRED, so only the other state is awaited.
				int ordinal = sonicType.ordinal();
				g.a.a.a.f.a state;
				if (ordinal != 0) {
					if (ordinal != 1) {
						if (ordinal == 2) {
							controller.b = g.a.a.a.f.a.NOT_READY;
							state = g.a.a.a.f.a.NOT_REQUIRED;
							controller.a_4 = state;
						}
					} else {
						controller.b = g.a.a.a.f.a.NOT_REQUIRED;
						state = g.a.a.a.f.a.NOT_READY;
						controller.a_4 = state;
					}
				} else {
					state = g.a.a.a.f.a.NOT_READY;
					controller.b = state;
					controller.a_4 = state;
				}

				if (sonicType == g.a.a.a.j_2.SOUND_AND_ANIMATION || sonicType == g.a.a.a.j_2.ANIMATION_ONLY) {
					unnamed.f animationPrepared = new unnamed.f(0, controller, prepareListener);
					if (controller.d == null) {
						controller.d = new g.a.a.a.e(context);
					}

					g.a.a.a.e animationController = controller.d;
					unnamed.c onComplete = new unnamed.c(0, controller, animationPrepared);
					unnamed.c onError = new unnamed.c(1, controller, animationPrepared);
					Handler handler = new Handler(Looper.getMainLooper());
					g.a.a.a.c loadCallback = new g.a.a.a.c(animationController, handler, onComplete, onError);
					// The animation loads on a new single-thread executor. Results come back
					// through the main-looper handler.
					Executors.newSingleThreadExecutor().execute(new g.a.a.a.d(animationController, loadCallback));
				}

				if (sonicType == g.a.a.a.j_2.SOUND_AND_ANIMATION || sonicType == g.a.a.a.j_2.SOUND_ONLY) {
					unnamed.f soundPrepared = new unnamed.f(1, controller, prepareListener);
					if (controller.e == null) {
						controller.e = new g.a.a.a.i_2(context);
					}

					g.a.a.a.i_2 soundController = controller.e;
					unnamed.d onComplete = new unnamed.d(0, controller, soundPrepared);
					unnamed.d onError = new unnamed.d(1, controller, soundPrepared);
					// Usage 1 is AudioAttributes.USAGE_MEDIA. The pool holds a single stream.
					AudioAttributes attributes = (new AudioAttributes.Builder()).setUsage(1).build();
					SoundPool pool = (new SoundPool.Builder()).setMaxStreams(1).setAudioAttributes(attributes).build();
					soundController.b = pool;
					// The listener is set before load() so the load-complete callback is not
					// missed.
					pool.setOnLoadCompleteListener(new g.a.a.a.h(soundController, onComplete, onError));

					try {
						// keeps the IOException handler legal for the compiler
						if (false) {
							throw (IOException) null;
						}
						soundController.d = soundController.b.load(soundController.f, soundController.a, 1);
					} catch (IOException e) {
						Log.e("SonicSoundController", CommonUtils.newBuilder("Error from sound controller : ").append(e.getMessage()).toString());
						// onError still reports to the prepare chain, so a load failure does not
						// leave the flow waiting.
						onError.a();
					}
				}
			}
		}

	}

	public void onStop() {
		// Set before super.onStop so a completion arriving now is already skipped.
		this.stopped = true;
		super.onStop();
	}
}
