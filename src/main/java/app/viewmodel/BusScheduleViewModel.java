/*
 * Plain holder for bus schedule screen state: trip query endpoints and type, route line info, the
 * schedule response, two stations and a chosen itinerary. The two setters only assign groups of
 * fields; nothing here is validated or derived.
 */
package app.viewmodel;

import com.ixveno.njtapp.NetworkModule.Model.BusScheduleResponseData;
import com.ixveno.njtapp.NetworkModule.Model.ItinerariesItem;

import app.busroute.ui.BusRouteRepository;

import androidx.lifecycle.ViewModel;

public class BusScheduleViewModel extends ViewModel {
    // Bus schedule specific data
    public String startName;
    public int startId;
    public int endId;
    public int tripType;
    
    public int lineId;
    public int lineType;
    public String lineName;
    
    public BusScheduleResponseData busScheduleResponse;
    public BusRouteRepository.BusStation primaryStatus;
    public BusRouteRepository.BusStation secondaryStatus;
    public ItinerariesItem itinerary;
    
    // Helper method to set query parameters
    public void setTripParams(String startName, int startId, int endId, int tripType) {
        // Each call replaces all four trip fields together, with no checks on names or ids.
        this.startName = startName;
        this.startId = startId;
        this.endId = endId;
        this.tripType = tripType;
    }
    
    // Helper method to set route info
    public void setRouteInfo(int lineId, int lineType, String lineName) {
        // Replaces the line id, line type and line name as one group; other fields keep their
        // values.
        this.lineId = lineId;
        this.lineType = lineType;
        this.lineName = lineName;
    }
}
