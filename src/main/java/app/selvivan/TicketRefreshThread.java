package app.selvivan;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.utils.AppHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Background thread that sets and flashes the ticket's color bands and keeps its time display current
 */
public class TicketRefreshThread extends Thread {
	/**
	 * Uses the fragment's views and activation data from both this thread and the UI thread.
	 */
	public final SelviVanFragment fragment;
	public boolean bandsHidden = false;
	public boolean timeUpdateDue = true;
	
	public TicketRefreshThread(final SelviVanFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		// If the fragment is already detached, UI work goes through the app-wide activity instead.
		FragmentActivity uiContext = fragment.getActivity() == null ? AppHelper.activity : fragment.getActivity();
		//Run a quick one now without a delay to give the look we want
		uiContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// INITIAL_STATE is a constant 0, so this case always runs.
				switch(SelviVanFragment.INITIAL_STATE) {
					case 0:
						try {
							String currentDate =  AppHelper.getCurrentDateCompact();
							String arrCC = fragment.activationData.getString("COLOR_BAND");
							
							// The band colors come from the current date and COLOR_BAND. Each
							// six-hex-digit slice becomes one #RRGGBB color.
							byte[] byteData = AppHelper.hmacSha256(currentDate, arrCC);
							String hashValue = AppHelper.bytesToHex(byteData);
							
							String color1 = hashValue.substring(0, 6);
							fragment.colorBand1.setBackgroundColor(Color.parseColor("#" + color1));
							
							String color2 = hashValue.substring(6, 12);
							fragment.colorBand2.setBackgroundColor(Color.parseColor("#" + color2));
							
							String color3 = hashValue.substring(12, 18);
							fragment.colorBand3.setBackgroundColor(Color.parseColor("#" + color3));
							
						} catch (Exception nse) {
						}
				}
			}
		});
		
		try {
			// Each tick is 500 ms. An interrupt ends the loop, either here or by waking sleep with
			// an exception.
			while(!isInterrupted()) {
				Thread.sleep(500);
				uiContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						//Every other tick, check the expiry and update the time display
						if(timeUpdateDue)
						{
							Date expiredDate = null;
							try {
								final String curDate = fragment.activationEndTime;
								SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
								expiredDate = sdf.parse(curDate);
								
							} catch (ParseException pe) {
								pe.printStackTrace();
							}
							Date currentDate = new Date();
							Date endDate1MinFromNow = new Date(currentDate.getTime() + 5 * 60 * 1000); //adding 5 mins to the date
							
							// Leaves the ticket screen once the activation end time has passed or
							// cannot be read.
							if (expiredDate == null || currentDate.compareTo(expiredDate) > 0 || currentDate.compareTo(endDate1MinFromNow) > 0) {
								uiContext.onBackPressed();
								return;
							}
							//if the time ticks is more than 1/2 hour stop updating
							if(fragment.pollTicks > 29)
							{
								uiContext.onBackPressed();
								return;
							}
							
							//Update the displayed time and the remaining time
							fragment.currentTimeText.setText(fragment.formatTime());
							fragment.fullDateText.setText(fragment.formatDate());
							fragment.remainingTimeText.setText(AppHelper.getExpiryCountdown(fragment.activationEndTime));
						}
						timeUpdateDue = !timeUpdateDue;
						//Flash the bands on for one half second then the next half second flash off
						int state = bandsHidden ? View.INVISIBLE : View.VISIBLE;
						fragment.colorBand1.setVisibility(state);
						fragment.colorBand2.setVisibility(state);
						fragment.colorBand3.setVisibility(state);
						
						bandsHidden = !bandsHidden;
					}
				});
				
			}
		} catch (InterruptedException e) {
			// Thread interrupted, stop refreshing
		}
	}
}
