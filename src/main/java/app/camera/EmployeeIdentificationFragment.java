/*
 * Shows an employee's digital ID: a saved photo, a name and id parsed from the "employee_profile"
 * JSON argument, a QR code and three color bands. onCreateView starts a ColorBandThread and a
 * 60-second Timer running BarcodeRefreshTask. The fragment, the timer and the thread share
 * barcodeTicks and barcodeRefreshPending: the timer raises the flag, and the thread's UI runnable
 * redraws the code and lowers it. onResume draws the code at once and resets both fields; onDetach
 * stops the thread and cancels the timer. If onCreate leaves employeeProfile null, view setup
 * stops at the name line and neither background task is started.
 */
package app.camera;

import static com.google.zxing.BarcodeFormat.QR_CODE;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.databinding.EmployeeIdBaseBinding;
import app.db.action.ActionHandler;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.EmployeeProfileResData;
import com.ixveno.njtapp.R;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import com.google.gson.Gson;

public class EmployeeIdentificationFragment extends BaseFragment {

	public static final int INITIAL_COUNT = 0 ;

	public EmployeeIdBaseBinding binding;
	public EmployeeProfileResData.EmployeeProfileData employeeProfile;

	/**
	 * Kept so a later onCreateView can interrupt the running thread before starting its
	 * replacement.
	 */
	public Thread colorBandThread = null;

	public Timer barcodeTimer;
	/**
	 * Counts Timer runs, one per minute. BarcodeRefreshTask resets it to 0 when it reaches 5, and
	 * onResume also resets it.
	 */
	public int barcodeTicks = 0;
	/**
	 * Written on the Timer's thread and cleared on the UI thread after the redraw.
	 */
	public boolean barcodeRefreshPending = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			screenName = getString(R.string.title_employee_identification);
			// The flag is set before parsing, so it is stored even when the profile cannot be
			// read.
			AppPrefs.setEmployeeDigitalIdCreated(true);

			if (getArguments()!= null){
				String empProfileString = getArguments().getString("employee_profile");
				Gson jsonMapper = new Gson();
				// Gson returns null for a null JSON string, so a missing "employee_profile" key
				// leaves employeeProfile null.
				employeeProfile = jsonMapper.fromJson(empProfileString, EmployeeProfileResData.EmployeeProfileData.class);
			}

		}catch (Exception e){
			CommonUtils.logErrorMessage(e, new StringBuilder().append("Exception : onCreate : "),
					EmployeeIdentificationFragment.class.getSimpleName());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated outside the try, so binding exists and a root view is returned even when the
		// setup below fails.
		binding = (EmployeeIdBaseBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_employee_identification, container, false);

		try {

			XeroxLogger.LogDbg(EmployeeIdentificationFragment.class.getSimpleName(), "Employee Profile :: setUIData()");


			//display profile image
			loadSavedProfilePic();

			//Set employee name
			String employeeName = employeeProfile.getEmployeeFirstName()+" "+employeeProfile.getEmployeeLastName();
			// With a null employeeProfile, the line above throws and control jumps to the outer
			// catch. The thread and timer are then never started.
			binding.employeeNameText.setText(employeeName);

			//Set employee id
			String employeeId = getString(R.string.text_employee_id)+" "+employeeProfile.getEmployeeId();
			binding.employeeIdText.setText(employeeId);


			try {
				// onCreateView can run again for a new view without onDetach in between.
				// Interrupting here keeps two threads from updating the same fragment.
				if (colorBandThread != null) {
					colorBandThread.interrupt();
				}
				colorBandThread = new ColorBandThread(this);
				colorBandThread.start();
			} catch (Exception e) {
				XeroxLogger.LogErr(EmployeeIdentificationFragment.class.getSimpleName(), "Exception :: displayColorBand :: " + e.getMessage());
			}
			//start timer task for barcode refresh after every 60 sec
			if (barcodeTimer != null) {
				// A cancelled Timer cannot take new tasks, so a fresh one is created below.
				barcodeTimer.cancel();
			}
			barcodeTimer = new Timer();
			// The delay and period are both 60000 ms, so the first run comes one minute after the
			// view is built.
			barcodeTimer.schedule(new BarcodeRefreshTask(this), 60 * 1000, 60 * 1000);

		} catch (Exception exception) {
			CommonUtils.logErrorMessage(exception, new StringBuilder().append("Exception :: setUIData :: ").append(exception.getMessage()),
					EmployeeIdentificationFragment.class.getSimpleName());
		}

		return binding.getRoot();
	}

	@Override
	public void onDetach() {
		// The interrupt ends the color-band loop at the next sleep or check.
		super.onDetach();

		if (colorBandThread != null) {
			colorBandThread.interrupt();
			// Cleared so the next onCreateView does not interrupt a thread that has already been
			// stopped.
			colorBandThread = null;
		}
		if (barcodeTimer != null) {
			barcodeTimer.cancel();
		}
	}

	/**
	 * Called from onResume and from ColorBandThread's UI runnable, so it runs on the UI thread.
	 * The barcode string first passes through insertBarcodeTimestamp and is then rendered as a
	 * 300x300 QR bitmap. On failure the old image stays.
	 */
	public final void displayBarcode(final AppCompatImageView barcodeImage) {
		try {
			// Create a bitmap from the barcode String
			Bitmap bmp = AppHelper.encodeToBitmap(AppHelper.insertBarcodeTimestamp(employeeProfile.getEmployeeDigitalIdInfo().getEmployeeBarcode()),QR_CODE, 300, 300);
			// Display barcode to the UI
			barcodeImage.setImageBitmap(bmp);
		} catch (Exception e) {
			CommonUtils.logErrorMessage(e, new StringBuilder().append("displayBarcode -  Exception: "),
					EmployeeIdentificationFragment.class.getSimpleName());
		}
	}

	public final void loadSavedProfilePic() {
		try {
			// Reads the Base64 string written by PhotoSaveCallback. A missing or malformed value
			// throws, and the exception is logged.
			String imageData = AppPrefs.getProfilePic();
			byte[] decodedString = Base64.decode(imageData, Base64.DEFAULT);
			// decodeByteArray returns null for bytes that are not an image, and setting a null
			// bitmap clears the view.
			Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
			binding.profileImage.setImageBitmap(decodedByte);
		} catch (Exception e) {
			CommonUtils.logErrorMessage(e, new StringBuilder().append("Exception :: setSavedEmployeeProfilePic :: "),
					EmployeeIdentificationFragment.class.getSimpleName());
		}
	}


	// Returns the color band of the last calendar entry whose date range contains the current time
	public final String getCorrectColorBand() {
		// Stays empty when no calendar entry covers the current time, and that empty value is
		// returned.
		String tempColorBand = "";

		List<EmployeeProfileResData.EmployeeProfileData.EmployeeDigitalIdInfo.EmpDigitalIdColorCalandar> colorCalendarList = employeeProfile.getEmployeeDigitalIdInfo().getEmployeeColorCalendarList();
		for (EmployeeProfileResData.EmployeeProfileData.EmployeeDigitalIdInfo.EmpDigitalIdColorCalandar colorCalandar : colorCalendarList) {
			String colorBandStartDate = colorCalandar.getColorBandStartDate();
			String colorBandEndDate = colorCalandar.getColorBandEndDate();
			ActionHandler dbSession = AppHelper.dbSession;
			Boolean isInRange;
			try {
				// Dates are 14-digit year-to-second strings parsed in the device's default time
				// zone. Both ends are exclusive: a time equal to the start or the end is out of
				// range.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
				Date startDate = dateFormat.parse(colorBandStartDate);
				Date endDate = dateFormat.parse(colorBandEndDate);
				Date now = new Date();
				isInRange = now.after(startDate) && now.before(endDate) ? Boolean.TRUE : Boolean.FALSE;
			} catch (Exception e) {
				CommonUtils.logErrorMessage(e, new StringBuilder().append("Exception :: isDateBetweenTwoDates :: "), AppHelper.TAG);
				// An entry whose dates cannot be parsed is logged and treated as out of range, so
				// the remaining entries are still checked.
				isInRange = Boolean.FALSE;
			}
			if (isInRange) {
				tempColorBand = colorCalandar.getColorBand();
			}
		}

		XeroxLogger.LogDbg(EmployeeIdentificationFragment.class.getSimpleName(), "colorBand :: getCorrectColorBand");
		return tempColorBand;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws right away so the code is current on return. The Timer keeps its own phase, so
		// after the reset below the next scheduled redraw comes between four and five minutes
		// later.
		displayBarcode(binding.barcodeImage);
		barcodeTicks = 0;
		// Drops a flag raised while paused, so the thread does not redraw again straight after
		// this.
		barcodeRefreshPending = false;
	}



}
