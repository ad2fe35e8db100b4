package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixveno.njtapp.NetworkModule.Model.AlertAdvisoryResData;
import com.ixveno.njtapp.NetworkModule.Model.AlertModels.AlertsResponseData;
import com.ixveno.njtapp.NetworkModule.Model.RailAlertsResponseData;

import app.busroute.ui.BusRouteRepository;
import app.departure.adapter.DvStationContent;

import java.util.List;

/**
 * Holds the transit-alert choices (bus routes, rail stations, trip times and found trips) and, in
 * static fields, the service advisories the alert workers fetch for rail, bus and light rail.
 */
public class BusRouteViewModel extends ViewModel {
    public static AlertAdvisoryResData railAdvisory;
    public static AlertAdvisoryResData busAdvisory;
    public static AlertAdvisoryResData lightRailAdvisory;
    /** The empty advisories the workers leave when a fetch fails. */
    public static AlertAdvisoryResData alertResponse;
    public static AlertAdvisoryResData failedBusAlerts;

    public List<BusRouteRepository.RouteOption> routes;
    public List<BusRouteRepository.RouteOption> selectedRoutes;
    public DvStationContent.Station primaryStatus;
    public DvStationContent.Station secondaryStatus;
    public DvStationContent.Station originStation;
    public DvStationContent.Station destinationStation;
    public DvStationContent.Station selectedOrigin;
    public DvStationContent.Station selectedDestination;
    public String departureHour = "", departureMinute = "", departureAmpm = "";
    public String originHour = "", originMinute = "", originAmpm = "";
    public String returnHour = "", returnMinute = "", returnAmpm = "";
    public boolean tripSelected;
    public boolean reversed;
    public RailAlertsResponseData departureTrips;
    public RailAlertsResponseData returnTrips;
    public MutableLiveData<AlertsResponseData> alertsLiveData = new MutableLiveData<>();
}
