package com.ixveno.njtapp.NetworkModule.Model.AlertModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** Alert.java : one alert group of a line; each entry of ALERTS fills one of the three lists. */
public class Alert implements Serializable {
    @SerializedName("TRAVEL_ALERTS")
    private List<TravelAlert> travelAlertList;

    @SerializedName("SERVICE_ADVISORY")
    private List<ServiceAdvisory> serviceAdvisoryList;

    @SerializedName("STATION_ADVISORY")
    private List<StationAdvisory> stationAdvisoryList;

    public List<TravelAlert> getTravelAlertList() {
        return travelAlertList;
    }

    public List<ServiceAdvisory> getServiceAdvisoryList() {
        return serviceAdvisoryList;
    }

    public List<StationAdvisory> getStationAdvisoryList() {
        return stationAdvisoryList;
    }
}
