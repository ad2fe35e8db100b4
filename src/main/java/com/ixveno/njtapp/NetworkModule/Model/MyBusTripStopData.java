/*
 * Wraps a trip's stop list that Gson reads from the "data" array, turning each entry into a
 * TripDetails record whose times, lane gates, status and stop id are strings. There are no setters
 * and no constructors that take arguments, so values come only from JSON parsing and are read
 * through the getters.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyBusTripStopData implements Serializable {

    /**
     * Null when the reply has no "data" key; otherwise the list keeps the order of the JSON array.
     */
    @SerializedName("data")
    private List<TripDetails> tripDetails;

    public List<TripDetails> getTripDetails() {
        return tripDetails;
    }

    public class TripDetails {

        @SerializedName("ApproxTime")
        private String approxTime;

        @SerializedName("Description")
        private String description;

        @SerializedName("ManLaneGate")
        private String manLaneGate;

        @SerializedName("SchedDepTime")
        private String schedDepTime;

        @SerializedName("SchedLaneGate")
        private String schedLaneGate;

        @SerializedName("Status")
        private String status;

        @SerializedName("StopID")
        private String stopID;

        @SerializedName("TimePoint")
        private String timePoint;

        /**
         * Kept as a string, so leading zeros or letters in the trip number survive parsing.
         */
        @SerializedName("TripNumber")
        private String tripNumber;

        public String getApproxTime() {
            return approxTime;
        }

        public String getDescription() {
            return description;
        }

        public String getManLaneGate() {
            return manLaneGate;
        }

        public String getSchedDepTime() {
            return schedDepTime;
        }

        public String getSchedLaneGate() {
            return schedLaneGate;
        }

        public String getStatus() {
            return status;
        }

        public String getStopID() {
            return stopID;
        }

        public String getTimePoint() {
            return timePoint;
        }

        public String getTripNumber() {
            return tripNumber;
        }
    }
}
