/*
 * Holds the light rail schedule reply that Gson fills from JSON. It maps the "LRFares" key to a
 * list of strings and "LRTrips" to a list of LRTrips entries, and the getters and setters expose
 * both lists.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * LightRailScheduleResponseData : This class will act as json parsed class for getting the light rail schedule response from backend.
 */
public class LightRailScheduleResponseData implements Serializable {

    /**
     * Stays null when the reply has no "LRFares" key, so check it before iterating.
     */
    @SerializedName("LRFares")
    private List<String> lRFares;

    @SerializedName("LRTrips")
    private List<LRTrips> lRTrips;


    public List<String> getLRFares() {
        return lRFares;
    }

    public List<LRTrips> getLRTrips() {
        return lRTrips;
    }

    public void setLRFares(List<String> lRFares) {
        this.lRFares = lRFares;
    }

    public void setLRTrips(List<LRTrips> lRTrips) {
        this.lRTrips = lRTrips;
    }

    @Override
    public String toString() {
        return "LightRailScheduleResponseData{" +
                "lRFares = '" + lRFares + '\'' +
                ",lRTrips = '" + lRTrips + '\'' +
                "}";
    }
}
