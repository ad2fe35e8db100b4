package app.viewmodel;

import com.ixveno.njtapp.NetworkModule.Model.ItinerariesItem;
import com.ixveno.njtapp.NetworkModule.Model.RedNotesResponseData;
import com.ixveno.njtapp.NetworkModule.Model.TripPlannerResponseData;

import app.busroute.ui.BusRouteRepository;

import androidx.lifecycle.ViewModel;

import java.util.HashMap;

/**
 * Trip planning inputs and results, held as public fields with no validation.
 */
public class TripPlannerViewModel extends ViewModel {
    // Trip Planner specific data
    public String fromStopId;
    public String toStopId;
    public String fromStopName;
    public String toStopName;
    /**
     * Starts as an empty string rather than null, unlike the other query strings.
     */
    public String lastQuery = "";
    
    // Search parameters
    public String searchQuery;
    public String searchId;
    public String travelDate;
    public String travelTime;
    public String arriveBy;
    public String sortOrder;
    public int maxResults;
    public int maxTransfers;
    public int walkDistance;
    /** Depart ("D") or arrive ("A"), sent as the "time" parameter. */
    public String searchType;
    /** The options the trip options screen keeps for the bus purchase by trip plan. */
    public String previousQuery, from, to, options, searchDate, timeCode, minCode, maxStops;
    
    // Data storage
    public HashMap<String, String> stopMap;
    public TripPlannerResponseData plannerResponse;
    public RedNotesResponseData[] redNotes;
    
    // Station status
    public BusRouteRepository.TripPlannerStation primaryStatus;
    public BusRouteRepository.TripPlannerStation secondaryStatus;
    public ItinerariesItem itinerary;
    
    // Flags
    public boolean isLoading = false;
    public int startIndex;
    public int endIndex;
    
    // Helper method to set search params
    public void setSearchParams(String searchId, int startIndex, int endIndex, int walkDistance) {
        this.searchId = searchId;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.walkDistance = walkDistance;
    }
}
