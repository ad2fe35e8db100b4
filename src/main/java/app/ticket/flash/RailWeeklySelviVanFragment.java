package app.ticket.flash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import com.google.zxing.BarcodeFormat;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows an active flash ticket from the JSON in flashData: stations, week and zone details, a QR
 * barcode, a colored header and three color bands. A SelviVanUpdateThread redraws the moving
 * parts every half second, and a SelviVanRefreshTask fetches new color and barcode data once a
 * minute.
 */
public class RailWeeklySelviVanFragment extends BaseFragment {

	/******************************************************************************
	 * Fields
	 *******************************************************************************/

	public static final int DEFAULT_INDEX = 0;
	/**
	 * Every display method reads this by key, so it must be set before onCreateView runs. After
	 * recreation it is rebuilt in onCreate from the string saved in onSaveInstanceState.
	 */
	public JSONObject flashData;

	// declare controls
	public AppCompatTextView orgStationText, destStationText;
	public AppCompatTextView via1Text, via2Text, via3Text, via4Text, via5Text, via6Text;
	public AppCompatTextView instructionText, mobileInstructionText, largeBarcodeInstructionText;
	public AppCompatTextView weekNumberText, expiryDateText, zoneText, remainingTimeText, fullDateText;
	public ConstraintLayout sectionHeaderLayout, moboLayout, selviVanLayout, weekInfoLayout, zoneInfoLayout;
	public AppCompatImageView barcodeImage, bigBarcodeImage;
	public LinearLayoutCompat colorBand1Layout, colorBand2Layout, colorBand3Layout;

	// declare local fields
	public Thread colorBandThread = null;
	public Timer refreshTimer;
	/**
	 * Set by SelviVanRefreshTask on the timer thread. Cleared by SelviVanUpdateThread on the
	 * UI thread once the new data has been drawn.
	 */
	public boolean barcodeDirty, colorDirty;
	/**
	 * barcodeCounter counts refresh runs toward the next barcode swap, which comes on every fifth
	 * run. elapsedMinutes counts refresh runs that returned data. The update thread leaves the
	 * screen once it passes 29.
	 */
	public int barcodeCounter = 0, elapsedMinutes = 0;
	public String restrictions, activationEndTime;
	public TicketDataSource apiClient;

	/*******************************************************************************
	 * Overrides
	 ******************************************************************************/

	/**
	 * Override onCreate()
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set the screen name
		screenName = getString(R.string.active_ticket);

		// Only a recreated fragment has saved state. On a first creation the caller must already
		// have assigned flashData.
		if (savedInstanceState != null) {
			try {
				flashData = new JSONObject(savedInstanceState.getString("flashData"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Override onCreateView()
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		//inflate the XML view for this screen
		View mainView = inflater.inflate(R.layout.fragment_rail_weekly_flash_ticket, container, false);

		// Any failure below, including a missing JSON key, is logged and the view is still
		// returned. Every later step in this block is then skipped.
		try {

			//sets the api interface object
			apiClient = new TicketDataSource();

			//sets reference to views
			sectionHeaderLayout = (ConstraintLayout) mainView.findViewById(R.id.layout_section_header);
			moboLayout = (ConstraintLayout) mainView.findViewById(R.id.layout_mobo);

			//get references from XML to program
			orgStationText = (AppCompatTextView) mainView.findViewById(R.id.tv_org_station);
			destStationText = (AppCompatTextView) mainView.findViewById(R.id.tv_dest_station);
			via1Text = (AppCompatTextView) mainView.findViewById(R.id.tv_via1);
			via2Text = (AppCompatTextView) mainView.findViewById(R.id.tv_via2);
			via3Text = (AppCompatTextView) mainView.findViewById(R.id.tv_via3);
			via4Text = (AppCompatTextView) mainView.findViewById(R.id.tv_via4);
			via5Text = (AppCompatTextView) mainView.findViewById(R.id.tv_via5);
			via6Text = (AppCompatTextView) mainView.findViewById(R.id.tv_via6);
			barcodeImage = (AppCompatImageView) mainView.findViewById(R.id.img_barcode);
			bigBarcodeImage = (AppCompatImageView) mainView.findViewById(R.id.img_big_barcode);
			largeBarcodeInstructionText = (AppCompatTextView) mainView.findViewById(R.id.tv_largebarcode_instruction);
			bigBarcodeImage.setVisibility(android.view.View.INVISIBLE);
			largeBarcodeInstructionText.setVisibility(android.view.View.INVISIBLE);
			colorBand1Layout = (LinearLayoutCompat) mainView.findViewById(R.id.layout_color_band_1);
			colorBand2Layout = (LinearLayoutCompat) mainView.findViewById(R.id.layout_color_band_2);
			colorBand3Layout = (LinearLayoutCompat) mainView.findViewById(R.id.layout_color_band_3);
			selviVanLayout = (ConstraintLayout) mainView.findViewById(R.id.layout_flash_ticket);
			instructionText = (AppCompatTextView) mainView.findViewById(R.id.tv_tic_instruction);
			remainingTimeText = (AppCompatTextView) mainView.findViewById(R.id.tv_remaining_time);
			fullDateText = (AppCompatTextView) mainView.findViewById(R.id.tv_full_date);
			mobileInstructionText = (AppCompatTextView) mainView.findViewById(R.id.tv_mobo_instructions);
			weekInfoLayout = (ConstraintLayout) mainView.findViewById(R.id.layout_week_info);
			zoneInfoLayout = (ConstraintLayout) mainView.findViewById(R.id.layout_zone_info);

			// getString throws when a key is absent, which stops setup here. The COLOR_BAND and
			// RYDER_TYPE results are discarded, so those calls only fail when the keys are
			// missing.
			activationEndTime = flashData.getString("ACTIVATION_END_TIME");
			restrictions = flashData.getString("RESTRICTIONS");
			flashData.getString("COLOR_BAND");
			flashData.getString("RYDER_TYPE");

			// Week ticket fields
			weekNumberText = (AppCompatTextView) mainView.findViewById(R.id.tv_week_number);
			expiryDateText = (AppCompatTextView) mainView.findViewById(R.id.tv_exp_date);
			zoneText = (AppCompatTextView) mainView.findViewById(R.id.tv_zone);

			//Internal helper methods

			// display via stations
			displayViaStations();

			// display week number and expiry
			displayRiderInformation();

			// Must run after sectionHeaderLayout and weekInfoLayout are found, because it sets the
			// background of both.
			applyHeaderGradient();

			//set zone area
			displayZoneInformation();

			//display QR barcode
			displayBarcode(barcodeImage);
			// Both images get the same barcode. The click listeners below switch between the small
			// one and the enlarged one.
			displayBarcode(bigBarcodeImage);

			// display banner on bottom
			displayBanner();

			// cycles through the color bands
			try {
				// Started before the refresh timer so the color bands are drawn at once instead of
				// after the first refresh.
				colorBandThread = new SelviVanUpdateThread(this);
				colorBandThread.start();

			}
			catch (Exception e) {
				XeroxLogger.LogErr(logTag, "displayColorBand -  Exception: " + e.getMessage());
			}


			// Tapping the small barcode hides the whole ticket layout and shows the enlarged
			// barcode and its instruction. Tapping the big barcode reverses this.
			barcodeImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					selviVanLayout.setVisibility(android.view.View.INVISIBLE);
					bigBarcodeImage.setVisibility(android.view.View.VISIBLE);
					largeBarcodeInstructionText.setVisibility(android.view.View.VISIBLE);
				}
			});

			bigBarcodeImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					selviVanLayout.setVisibility(android.view.View.VISIBLE);
					bigBarcodeImage.setVisibility(android.view.View.INVISIBLE);
					largeBarcodeInstructionText.setVisibility(android.view.View.INVISIBLE);
				}
			});

			// start timer to refresh barcode and color rotation data
			refreshTimer = new Timer();
			// The first run is after 60 s and then every 60 s. Each run with data adds one to
			// elapsedMinutes, and every fifth run replaces the barcode.
			refreshTimer.schedule(
					new SelviVanRefreshTask(this),
					60000, 60000);

		} catch (Exception e) {
			CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onCreateView -  Exception: "), logTag);
		}

		return mainView;
	}

	/**
	 * Override onResume()
	 */
	@Override
	public void onResume() {

		super.onResume();

		try {


			// Redraws with whatever BARCODE flashData holds now. The counter is then reset so the
			// next barcode swap is five refreshes away, and the pending flag is cleared because
			// the image is already current.
			displayBarcode(barcodeImage);
			displayBarcode(bigBarcodeImage);
			barcodeCounter = 0;
			barcodeDirty = false;

		} catch (Exception e) { }

		AppCompatActivity appCompatAct = (AppCompatActivity)this.getActivity();
		appCompatAct.getSupportActionBar().hide();
	}

	/**
	 * Override onAttach()
	 */
	@Override
	public void onAttach(Context context) {

		super.onAttach(context);
	}

	/**
	 * Override onDetach()
	 */
	@Override
	public void onDetach() {
		// Stops the update thread and the refresh timer so they no longer post work for this
		// detached fragment.
		super.onDetach();
		// stop timers
		stopTimers();
	}

	/**
	 * Override onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		// The view is rebuilt in onCreateView, which starts a new thread and timer.
		stopTimers();
		super.onDestroyView();
	}

	/**
	 * Override onPositiveAction()
	 */
	@Override
	public void onPositiveAction(String tag) {
		resetSession();
	}

	/*******************************************************************************
	 * Private methods
	 ******************************************************************************/

	/**
	 * displays the from, to and via stations
	 */
	public final void displayViaStations() {

		try {

			// set origin and destination stations
			orgStationText.setText((String)flashData.getString("ORG_TXT"));
			destStationText.setText((String)flashData.getString("DEST_TXT"));

			// set text
			via1Text.setText("");
			via2Text.setText("");
			via3Text.setText("");
			via4Text.setText("");
			via5Text.setText("");
			via6Text.setText("");

			// Only the first six comma-separated entries are shown and the rest are ignored.
			// Surrounding spaces are kept. An empty VIA_STATIONS gives one empty entry, so all six
			// fields stay blank.
			String[] viaArray = flashData.getString("VIA_STATIONS").split(",");
			for (int i = 0; i < viaArray.length; i++) {

				String viaStation = viaArray[i];

				switch (i) {
					case 0: via1Text.setText(viaStation); break;
					case 1: via2Text.setText(viaStation); break;
					case 2: via3Text.setText(viaStation); break;
					case 3: via4Text.setText(viaStation); break;
					case 4: via5Text.setText(viaStation); break;
					case 5: via6Text.setText(viaStation); break;
				}
			}
		}
		catch (Exception e) {
			CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("displayTopSectionInformation -  Exception: "), logTag);
		}
	}

	/**
	 * Displays the barcode image
	 */
	public final void displayBarcode(AppCompatImageView imgView) {
		// When TIC_NEED_FLASH_TIME is true, the barcode text goes through
		// AppHelper.insertBarcodeTimestamp before encoding. In both cases it is drawn as a 300 by
		// 300 QR code.
		try {

			Bitmap bitmap = null;

			//declare variables
			String barcode = flashData.getString("BARCODE");

			bitmap = AppHelper.encodeToBitmap(
					flashData.getBoolean("TIC_NEED_FLASH_TIME") ?
							AppHelper.insertBarcodeTimestamp(barcode) : barcode,
					BarcodeFormat.QR_CODE, 300, 300);

			//display barcode image
			imgView.setImageBitmap(bitmap);

		} catch (Exception e) {
			CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("displayBarcode -  Exception: "), logTag);
		}
	}

	/**
	 * sets color and attributes of the top section
	 */
	public final void applyHeaderGradient() {
		try {
			// set color of top section
			int colorBg = Color.parseColor("#FFFFFF");
			// COLOR_CODE must be a string Color.parseColor accepts, such as "#RRGGBB". Anything
			// else throws, and the header keeps its previous background.
			int colorCode = Color.parseColor(flashData.get("COLOR_CODE").toString());

			// set vertical gradient
			int [] colors = new int[] {colorCode, colorBg, colorCode};
			// From top to bottom the color runs from COLOR_CODE to white in the middle and back to
			// COLOR_CODE.
			GradientDrawable gd =  new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
			gd.setCornerRadius(25f);

			// draw gradient
			gd.setGradientCenter(0,0);
			gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);

			// apply background
			sectionHeaderLayout.setBackground(gd);
			// One drawable instance is shared by both layouts.
			weekInfoLayout.setBackground(gd);
		}
		catch (Exception e) {
			CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("displayTopSectionInformation -  Exception: "), logTag);
		}
	}

	/**
	 * displays the banner space at the bottom of the screen
	 */
	public final void displayBanner() {
		try {

			// A missing SHOW_BANNER counts as false and hides the banner.
			if (flashData.has("SHOW_BANNER") && flashData.getBoolean("SHOW_BANNER")) {
				moboLayout.setVisibility(android.view.View.VISIBLE);
				mobileInstructionText.setText(flashData.getString("BANNER_TXT"));
			}
			else {
				moboLayout.setVisibility(android.view.View.INVISIBLE);
			}
		}
		catch (Exception e) {
			CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("displayBarcode -  Exception: "), logTag);
		}
	}

	/**
	 * display rider information
	 */
	public final void displayRiderInformation() {
		try {

			String weekNumber = flashData.getString("WEEK_NO");
			String expiryDate = flashData.getString("WEEK_EXPIRY");

			weekNumberText.setText(weekNumber);
			expiryDateText.setText(expiryDate);
		}
		catch (Exception e) {
			CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("displayRiderInformation -  Exception: "), logTag);
		}
	}

	/**
	 * display zone information
	 */
	public final void displayZoneInformation() {
		// BUS_ZONE_HIDDEN is required. If it is missing, the exception leaves the zone layout as
		// it was.
		try {

			// display zone information if zone is not hidden
			if (!flashData.getBoolean(("BUS_ZONE_HIDDEN"))) {
				zoneInfoLayout.setVisibility(android.view.View.VISIBLE);
				String busZone = flashData.getString("BUS_ZONE");

				zoneText.setText(busZone);
			}
			else {
				zoneInfoLayout.setVisibility(android.view.View.INVISIBLE);
			}
		}
		catch (Exception e) {
			CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("displayZoneInformation -  Exception: "), logTag);
		}
	}

	/**
	 * pads a leading 0 if the number has a single digit
	 */
	public static String padTwoDigits(long number) {
		// 7 gives "07", 0 gives "00" and 12 stays "12". A negative single digit such as -5 already
		// has length 2 and is not padded.
		String paddedNumber = String.valueOf(number);
		int diff = 2 - paddedNumber.length();
		if (diff == 1) {
			paddedNumber = CommonUtils.concatStrings("0", paddedNumber);
		}

		return paddedNumber;
	}

	/**
	 * stops previously executed timers
	 */
	public final void stopTimers() {

		// interrupt color band thread
		if (colorBandThread != null) {
			// This only requests a stop. The thread ends at its next sleep, and a UI update
			// already posted may still run.
			colorBandThread.interrupt();
		}

		// stops the refresh timer
		if (refreshTimer != null) {
			// A cancelled Timer cannot be scheduled again, so the field is nulled and any restart
			// needs a new Timer.
			refreshTimer.purge();
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	/**
	 * applies the color band on screen
	 */
	public static void applyColorBand(RailWeeklySelviVanFragment instance) {
		try {

			String currentHash = null;
			// The colors come from the hex string AppHelper.hmacSha256 produces for the current
			// compact date and COLOR_BAND. Its first 18 hex digits give three RGB colors of six
			// digits each: "a1b2c3d4e5f6778899..." gives #a1b2c3, #d4e5f6 and #778899. The colors
			// change when either the date or COLOR_BAND changes.
			int color1, color2, color3;

			// generate the current hash value of the date string
			currentHash = AppHelper.bytesToHex(AppHelper.hmacSha256(
					AppHelper.getCurrentDateCompact(),
					instance.flashData.getString("COLOR_BAND")));

			/// apply color bands
			String colorBand1 = currentHash.substring(0, 6);
			color1 = Color.parseColor("#" + colorBand1);
			instance.colorBand1Layout.setBackgroundColor(color1);

			String colorBand2 = currentHash.substring(6, 12);
			color2 = Color.parseColor("#" + colorBand2);
			instance.colorBand2Layout.setBackgroundColor(color2);

			String colorBand3 = currentHash.substring(12, 18);
			color3 = Color.parseColor("#" + colorBand3);
			instance.colorBand3Layout.setBackgroundColor(color3);
		}
		catch (Exception e) {
			// Any failure, such as a hash shorter than 18 digits, leaves the previous band colors
			// in place and is not logged.
			return;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// flashData must be non-null here, since onCreate rebuilds the fragment from this string.
		savedInstanceState.putString("flashData",flashData.toString());
	}

	@Override
	public void onStop() {
		super.onStop();
		AppCompatActivity appCompatAct = (AppCompatActivity)this.getActivity();
		appCompatAct.getSupportActionBar().show();
	}
}
