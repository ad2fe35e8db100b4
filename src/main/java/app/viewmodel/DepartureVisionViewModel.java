/*
 * Holds departure board state shared between screens: the departure and selected stations, the
 * departure list and its raw response, train and stop selections, schedule data, banner messages
 * and a loaded flag. The two setters assign groups of fields together; nothing is computed here.
 * It adds these fields to the two station statuses inherited from `BaseScheduleViewModel`.
 */
package app.viewmodel;

import com.ixveno.njtapp.NetworkModule.Model.DVItem;
import com.ixveno.njtapp.NetworkModule.Model.DVStationBannerMSGS;
import com.ixveno.njtapp.NetworkModule.Model.DVStopsResponseData;
import com.ixveno.njtapp.NetworkModule.Model.DepartureVisionResponseData;
import com.ixveno.njtapp.NetworkModule.Model.RailScheduleResponseData;
import com.ixveno.njtapp.NetworkModule.Model.SelectDestinationResponseData;

import app.departure.adapter.DvStationContent;

import java.util.ArrayList;

import org.json.JSONObject;

public class DepartureVisionViewModel extends BaseScheduleViewModel {
    // Departure specific data
    public DvStationContent.Station departureStatus;
    /**
     * The station chosen by the user, kept apart from `departureStatus`, which is the station the
     * board was loaded for.
     */
    public DvStationContent.Station selectedStatus;
    /** The destination station picked on the departure board. */
    public DvStationContent.Station stopStatus;
    /**
     * Held by reference: changes the caller makes to this list later are seen here as well.
     */
    public ArrayList<DVItem> departures;
    public DepartureVisionResponseData.ResponseData responseData;
    /**
     * Keeps the raw JSON alongside the parsed `responseData`.
     */
    public JSONObject json;
    
    // Train/stop specific data
    public String trainId;
    public String stopName;
    /** The line filter of the departure board. */
    public String stationName;
    public String messageText;
    public boolean hideCapacity;
    public int trainIndex;
    public int tripIndex;
    public int platformIndex;
    public int trackIndex;
    public String originStation;
    public String destinationStation;
    
    public RailScheduleResponseData railSchedule;
    public RailScheduleResponseData.TrainScheduleTrip scheduleTrip;
    public SelectDestinationResponseData.Trips trips;
    public DVStopsResponseData.Train train;
    public DVStopsResponseData.Train.STOPS stops;
    public DVStopsResponseData.Train.CAPACITY capacity;
    
    public String origin;
    public String destination;
    
    /**
     * Starts false for each new model and is not set anywhere in this class.
     */
    public boolean loaded = false;
    /**
     * Starts as an empty list rather than null, so readers can iterate it before any banners
     * arrive.
     */
    public ArrayList<DVStationBannerMSGS> banners = new ArrayList<>();
    
    public String messageTitle;
    
    // Helper method to set departure data
    public void setDepartureData(DvStationContent.Station departureStatus, ArrayList<DVItem> departures, DepartureVisionResponseData.ResponseData responseData) {
        // The station, the departures list and the parsed response are replaced together, so they
        // always come from one call.
        this.departureStatus = departureStatus;
        this.departures = departures;
        this.responseData = responseData;
    }
    
    // Helper method to set train info
    public void setTrainInfo(String trainId, int trainIndex, int platformIndex, int trackIndex) {
        // The train id and its three indices are set as one group; the other index fields keep
        // their values.
        this.trainId = trainId;
        this.trainIndex = trainIndex;
        this.platformIndex = platformIndex;
        this.trackIndex = trackIndex;
    }
}
