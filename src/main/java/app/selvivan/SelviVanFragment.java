/*
 * Shows an activated promotional flash ticket: a CODE_128 barcode as wide as the screen, logo and
 * background resources, the current time and date, the remaining time and three color bands.
 * activationData must be set before onCreateView, which reads BARCODE, SPL_LOGO, SPL_BG_COLOR and
 * an optional ACTIVATION_END_TIME from it and starts a TicketRefreshThread. onResume starts a
 * Timer that runs ActivationPollTask once a minute. Both workers share activationData, pollCount
 * and pollTicks with this fragment, and stopTimers ends them, either from onDetach or after a poll
 * that returns no data.
 */
package app.selvivan;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.zxing.BarcodeFormat;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.home.permissions.BaseFragment;
import app.helpers.CommonUtils;
import app.ticket.flash.TicketDataSource;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONObject;

/**
 * Flash ticket for special promotions
 */
public class SelviVanFragment extends BaseFragment {
	/**
	 * TicketRefreshThread switches on this value, and 0 selects the branch that colors the bands
	 * when the thread starts.
	 */
	public static final int INITIAL_STATE = 0;
	
	public Timer timer;
	public AppCompatImageView barcodeImage, logoImage;
	public AppCompatTextView barcodeText, currentTimeText, fullDateText, remainingTimeText;
	public LinearLayoutCompat colorBand1, colorBand2, colorBand3;
	
	public JSONObject activationData;
	public TicketDataSource activationClient;
	public String barcode;
	public String activationEndTime;
	
	public ConstraintLayout container;
	/**
	 * ActivationPollTask sets this to null after interrupting the thread on an empty poll, so a
	 * later stopTimers skips the interrupt.
	 */
	public Thread refreshThread = null;
	/**
	 * Counts successful polls up to five, at which point ActivationPollTask refreshes the barcode
	 * and resets it; onResume also sets it back to zero.
	 */
	public int pollCount = 0;
	/**
	 * Successful polls since creation, never reset in onResume; TicketRefreshThread leaves the
	 * screen once it passes 29, about half an hour at one poll a minute.
	 */
	public int pollTicks = 0;
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_six_flag_flash_tkt, container, false);
		((HomeActivity) getActivity()).setToolbarVisibility(View.VISIBLE);
		barcodeImage = v.findViewById(R.id.img_barcode);
		logoImage = v.findViewById(R.id.img_tkt_logo);
		currentTimeText = v.findViewById(R.id.tv_current_time);
		fullDateText = v.findViewById(R.id.tv_full_date);
		remainingTimeText = v.findViewById(R.id.tv_remaining_time);
		this.container = v.findViewById(R.id.six_flag_container);
		barcodeText = v.findViewById(R.id.tv_barcodeValue);
		colorBand1 = v.findViewById(R.id.layout_color_band_1);
		colorBand2 = v.findViewById(R.id.layout_color_band_2);
		colorBand3 = v.findViewById(R.id.layout_color_band_3);
		
		barcodeImage.setVisibility(View.VISIBLE);
		barcodeText.setVisibility(View.VISIBLE);
		
		//Instantiate the activation client
		activationClient = new TicketDataSource();
		
		try {
			currentTimeText.setText(formatTime());
			fullDateText.setText(formatDate());
			// A missing end time becomes an empty string, which TicketRefreshThread cannot parse,
			// so it leaves the screen on its first time check.
			activationEndTime = activationData.has("ACTIVATION_END_TIME") ?
					 activationData.getString("ACTIVATION_END_TIME")
					: "";
			remainingTimeText.setText(AppHelper.getExpiryCountdown(activationEndTime));
			barcode = activationData.getString("BARCODE");
			barcodeText.setText(barcode);
			
			// Both values are used directly as resource ids for the background and logo.
			int logoResId = activationData.getInt("SPL_LOGO");
			int bgResId = activationData.getInt("SPL_BG_COLOR");
			
			this.container.setBackgroundResource(bgResId);
			logoImage.setBackgroundResource(logoResId);
			
			// The barcode field has to be set above before this call, because displayBarcode reads
			// it.
			displayBarcode(barcodeImage);
            //Start the thread that flashes the color bands and updates the time display
            refreshThread = new TicketRefreshThread(this);
            refreshThread.start();
		} catch(Exception fe) {
			// Any missing key or bad resource id skips the rest of the setup, so no refresh thread
			// is started.
			CommonUtils.logErrorMessage(fe, CommonUtils.newBuilder(
							"onCreateView -  Exception: "), logTag);
		
		}
		
		return v;
	}
	
	/**
	 * Set up card to poll for updates
	 */
	@Override
	public void onResume() {
		super.onResume();
		//start a timer that will fire every 60 seconds to poll for updates
		try {
			// After a resume, the next barcode refresh comes five polls later.
			pollCount = 0;
			// An earlier timer is cancelled so repeated resumes do not stack poll tasks.
			if (timer != null) {
				timer.cancel();
			}
			timer = new java.util.Timer();
			// The first poll runs one minute after resuming, and later polls follow every minute.
			timer.schedule(new ActivationPollTask(this), 1000 * 60L, 1000 * 60L);
		} catch(Exception fe) {
		}
		((AppCompatActivity) getActivity()).getSupportActionBar().hide();
	}
	
	public final void displayBarcode(AppCompatImageView imageView) {
		try {
			// Fails early when no barcode is set
			barcode.length();
			DisplayMetrics displayMetrics = new DisplayMetrics();
			requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			// The barcode spans the full display width in pixels at a fixed height of 200.
			int width = displayMetrics.widthPixels;
			Bitmap bMap = AppHelper.createBarcodeBitmap(barcode, BarcodeFormat.CODE_128, width, 200);
			if (bMap != null)
			{
				imageView.setImageBitmap(bMap);
			}
		} catch (Exception nope) {
			CommonUtils.logErrorMessage(nope, CommonUtils.newBuilder(
							"displayBarcode -  Exception: "), logTag);
		}
	}
	
	/**
	 * formats now to "Saturday, Sep 7, 2019"
	 */
	public final String formatDate() {
		Locale locale = new Locale("en", "US");
		// A fixed US locale keeps English day and month names whatever the device language.
		SimpleDateFormat ft = new SimpleDateFormat("EEEE, MMM d, yyyy", locale);
		return CommonUtils.formatNow(ft);
	}
	
	/**
	 * formats now to "09:43:51 AM"
	 */
	public final String formatTime() {
		Locale locale = new Locale("en", "US");
		SimpleDateFormat ft = new SimpleDateFormat("hh:mm:ss aaa", locale);
		return CommonUtils.formatNow(ft);
	}
	
	/**
	 * Stop the refresh thread and the poll timer
	 */
	public final void stopTimers() {
		if (refreshThread != null) {
			// The thread checks its interrupt flag on each half-second loop and while sleeping, so
			// it ends within one tick.
			refreshThread.interrupt();
		}
		
		if(timer != null) {
			// Purge and cancel drop any pending poll, and clearing the field makes a second
			// stopTimers call do nothing.
			timer.purge();
			timer.cancel();
			timer = null;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		((HomeActivity) getActivity()).setToolbarVisibility(View.VISIBLE);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Both the thread and the poll task reach this fragment's activity and views, so they are
		// stopped once it detaches.
		stopTimers();
	}
	
	@Override
	public void onStop() {
		// Reverses the action bar hide done in onResume.
		super.onStop();
		((AppCompatActivity) getActivity()).getSupportActionBar().show();
	}
}
