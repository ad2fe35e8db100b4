/*
 * Gson model of one station entry, mapping PENTA_ID and STATIONNAME to strings. The getters keep
 * the JSON key names and return the fields unchanged.
 */
package com.ixveno.njtapp.NetworkModule.Model.triptool;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * StationItems.java : one station of the asset station_info.json.
 */
public class StationItems implements Serializable {
    @SerializedName("PENTA_ID")
    private String pentaId;

    @SerializedName("STATIONNAME")
    private String stationName;

    public String getPENTA_ID() {
        return pentaId;
    }

    public String getSTATIONNAME() {
        return stationName;
    }
}
