/*
 * Shows a bus-tracker map for the selected stop and trip in a WebView. On each resume it reads the
 * trip and stop from the activity-scoped MyBusViewModel, fills the trip number and stop id into a
 * URL template, enables JavaScript and DOM storage, and loads the page. It then forces a font
 * scale of 1 and applies it to the activity's resources. onCreateView must run before onResume,
 * because onResume uses the webView it finds.
 */
package app.mybus.prediction;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixveno.njtapp.NetworkModule.Model.MyBusServiceResponseData;
import com.ixveno.njtapp.NetworkModule.Model.MyBusStop;
import com.ixveno.njtapp.R;

import app.home.permissions.BaseFragment;
import app.viewmodel.MyBusViewModel;

import androidx.lifecycle.ViewModelProvider;

public class MyBusStatusFragment extends BaseFragment {

    public WebView webView;
    public MyBusViewModel sharedState;
    public String mapUrl;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        keepState = true;
        screenName = getString(R.string.Stops);

        sharedState = new ViewModelProvider(getActivity()).get(MyBusViewModel.class);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        mapUrl = "https://bustracker.example/map?routes=%s&stpid=%s&embed=true";
        MyBusServiceResponseData.MyBusTrip trip = sharedState.trip;
        MyBusStop stop = sharedState.stop;
        String stopId = "";
        String routeId = "";
        // A missing stop or trip leaves its parameter empty; with only a stop, the routes
        // parameter is blank and stpid holds the stop id.
        if (stop != null) {
            stopId = stop.getStpid();
        }
        if (trip != null) {
            routeId = trip.getOrigtatripno();
        }

        mapUrl = String.format(mapUrl, routeId, stopId);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        webView.loadUrl(mapUrl);

        Configuration configuration = getResources().getConfiguration();
        configuration.fontScale = 1f; //0.85 small size, 1 normal size, 1,15 big etc

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // scaledDensity is set to density times the forced scale of 1, so text scales like other
        // density-based sizes.
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        configuration.densityDpi = (int)(getResources().getDisplayMetrics().xdpi);
        getActivity().getResources().updateConfiguration(configuration, metrics);

        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mybus_status, container, false);
        webView = rootView.findViewById(R.id.wv_my_bus_status);
        return rootView;
    }
}
