/*
 * Holds a bus schedule response read by Gson: a list of monthly fare strings and a list of
 * ItinerariesItem entries. Both lists are returned and replaced by reference, with no copying or
 * checks.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BusScheduleResponseData implements Serializable {
    /**
     * The key is "BusMonthlyFares" with capitals, matched case-sensitively. When it is absent the
     * list stays null.
     */
    @SerializedName("BusMonthlyFares")
    private List<String> busMonthlyFares;
    @SerializedName("itineraries")
    private List<ItinerariesItem> itineraries;

    public List<String> getBusMonthlyFares() {
        return this.busMonthlyFares;
    }

    public List<ItinerariesItem> getItineraries() {
        return this.itineraries;
    }

    public void setBusMonthlyFares(List<String> busMonthlyFares) {
        this.busMonthlyFares = busMonthlyFares;
    }

    public void setItineraries(List<ItinerariesItem> itineraries) {
        this.itineraries = itineraries;
    }

    /**
     * Uses each List's own toString inside quotes. For fares ["10","20"] and no itineraries it
     * gives BusScheduleResponseData{busMonthlyFares = '[10, 20]',itineraries = 'null'}.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BusScheduleResponseData{busMonthlyFares = '");
        sb.append(this.busMonthlyFares);
        sb.append('\'');
        sb.append(",itineraries = '");
        sb.append(this.itineraries);
        sb.append('\'');
        sb.append("}");
        return sb.toString();
    }
}
