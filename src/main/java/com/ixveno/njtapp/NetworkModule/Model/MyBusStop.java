/*
 * Holds one bus stop as Gson reads it: a stop id, a name, a geo id, and latitude and longitude
 * kept as strings, so callers must parse the coordinates before doing any math with them. Values
 * come from the five-argument constructor or from JSON, and only the stop id and name can be
 * changed afterward.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/***
 * MyBusStop.java : This class is a model class representig individual route stop, and includes functions for
 * getting values for fetching individual route items.*/
public class MyBusStop implements Serializable {
    private static final long serialVersionUID = 7369543392442746380L;

    @SerializedName("geoid")
    private String geoid;

    /**
     * Kept as text, so a non-numeric or empty value reaches callers unchanged.
     */
    @SerializedName("lat")
    private String lat;

    @SerializedName("lon")
    private String lon;

    @SerializedName("stpid")
    private String stpid;

    @SerializedName("stpnm")
    private String stpnm;

    public MyBusStop(String geoid, String lat, String lon, String stpid, String stpnm) {
        this.geoid = geoid;
        this.lat = lat;
        this.lon = lon;
        this.stpid = stpid;
        this.stpnm = stpnm;
    }

    public MyBusStop() {
    }

    public String getGeoid() {
        return geoid;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getStpid() {
        return stpid;
    }

    public String getStpnm() {
        return stpnm;
    }

    /**
     * Named setStopid but writes the stpid field that getStpid reads; setStopnm pairs with
     * getStpnm in the same way.
     */
    public void setStopid(String stpid) {
        this.stpid = stpid;
    }

    public void setStopnm(String stpnm) {
        this.stpnm = stpnm;
    }

    @Override
    public String toString() {
        return "MyBusDirection {" +
                "geoid ='" + geoid + '\'' +
                ", lat ='" + lat + '\'' +
                ", lon ='" + lon + '\'' +
                ", stpid ='" + stpid + '\'' +
                ", stpnm ='" + stpnm + '\'' +
                '}';
    }

}
