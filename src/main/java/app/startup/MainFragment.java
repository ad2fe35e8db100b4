/*
 * Hosts the main layout and performs app-wide startup when it is created. It stores the hosting
 * activity in a static field, starts NJTAppService, initialises the logger and checks for Google
 * Play services. When those services are missing and the user cannot resolve the problem, it
 * closes the activity. A static IntentFilter, built once per class load, gathers the time, date,
 * time zone and screen broadcasts plus the app's own event actions. The host activity must
 * implement OnFragmentInteractionListener, or attaching fails.
 */
package app.startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.cymelia.NJTAppService;
import com.ixveno.njtapp.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fragment showing the main layout. Activities that contain this fragment must implement the
 * {@link MainFragment.OnFragmentInteractionListener} interface.
 */
public class MainFragment extends Fragment {
    /**
     * Set in onCreate and kept after the fragment is gone, so it holds whichever activity created
     * the most recent instance.
     */
    public static Activity activity;
    /**
     * Shared by every instance; adding an action here widens what any receiver registered with
     * this filter gets.
     */
    public static IntentFilter timeEventFilter;
    static {

        timeEventFilter = new IntentFilter();
        timeEventFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeEventFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeEventFilter.addAction(Intent.ACTION_DATE_CHANGED);
        timeEventFilter.addAction(Intent.ACTION_SCREEN_OFF);
        timeEventFilter.addAction(Intent.ACTION_SCREEN_ON);
        timeEventFilter.addAction("APP_DISABLED");
        timeEventFilter.addAction("TICKETS_UPDATED");

        timeEventFilter.addAction("TARIFF_PENDING");
        timeEventFilter.addAction("REFUND_COMPLETE");
        timeEventFilter.addAction("FLASH_TICKET_CLOSE");
        timeEventFilter.addAction("FLASH_TICKET_START");
        timeEventFilter.addAction("SESSION_EXPIRED");
        timeEventFilter.addAction("SESSION_EXPIRED_RESUME");
        timeEventFilter.addAction("ACTIVE_TICKETS_IMPORTED");
        timeEventFilter.addAction("FLASH_STARTED");
        timeEventFilter.addAction("SECURITY_DATA_MISSING");
        timeEventFilter.addAction("SHOW_AUTOFLASH");
        timeEventFilter.addAction("TOKEN_REGISTRATION_SUCCESS");
        timeEventFilter.addAction("TOKEN_REGISTRATION_FAILURE");
        timeEventFilter.addAction("DV_REFRESH");

    }

    public OnFragmentInteractionListener listener;

    public MainFragment() {
        new AtomicInteger();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
        // The static reference is replaced on each creation, for example after a configuration
        // change.
        activity = getActivity();

        // Start the service
        Intent serviceIntent = new Intent(getActivity(), NJTAppService.class);
        // Runs on every onCreate; for a service that is already running, Android only delivers
        // another start command.
        getActivity().startService(serviceIntent);

        try {
            // If the logger fails to start, the error is printed and startup continues.
            XeroxLogger.LogDbg("MainApp", "Before adding xerox logger interface.");
            // Start the logger
            XeroxLogger.getInstance(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        XeroxLogger.LogDbg("MainApp", "Before adding KeyBoard interface.");
        XeroxLogger.LogDbg("MainApp", "Before adding NJTApplicationStatus interface.");

        XeroxLogger.LogDbg("MainApp", "Check device for Play Services APK.");
        boolean playServicesFound = false;
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(getActivity());
        // A user-resolvable problem shows the Play services dialog with request code 9000; any
        // other error finishes the activity.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(getActivity(), resultCode, 9000).show();
            } else {
                XeroxLogger.LogDbg("MainApp", "This device is not supported.");
                getActivity().finish();
            }
        } else {
            playServicesFound = true;
        }
        // Logged on both failure paths, including the one that only showed a dialog.
        if (!playServicesFound) {
            XeroxLogger.LogDbg("MainApp", "No valid Google Play Services APK found.");
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here makes a host without the interface fail at attach time rather than later.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_njtranist, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }



    /**
     * Declares no methods; onAttach uses it only as a type check on the host.
     */
    public interface OnFragmentInteractionListener {
    }

}
