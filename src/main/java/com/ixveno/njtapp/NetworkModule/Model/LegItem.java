/*
 * Holds one leg of a trip as parsed by Gson. It covers walking details to the boarding stop, the
 * boarding and alighting stop names and times, and nested objects for the boarding stop, the
 * service, the fare and the alighting stop. Plain getters and setters expose each field, and
 * toString writes them all in declaration order for logging.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LegItem implements Serializable {

    /**
     * Walk distance, direction and hint stay raw strings; nothing here converts units or parses
     * numbers.
     */
    @SerializedName("onwalkdist")
    private String onwalkdist;

    @SerializedName("onwalkdir")
    private String onwalkdir;

    @SerializedName("onwalkhint")
    private String onwalkhint;

    @SerializedName("onstop")
    private String onstop;

    @SerializedName("ontime")
    private String ontime;

    /**
     * Nested objects are decoded by Gson into their own types; each stays null when its key is
     * absent, so callers check before reading inside.
     */
    @SerializedName("onstopdata")
    private Onstopdata onstopdata;

    @SerializedName("service")
    private Service service;

    @SerializedName("fare")
    private Fare fare;


    @SerializedName("offstop")
    private String offstop;

    @SerializedName("offtime")
    private String offtime;

    @SerializedName("offstopdata")
    private Offstopdata offstopdata;

    public Fare getFare() {
        return fare;
    }

    public String getOffstop() {
        return offstop;
    }

    public Offstopdata getOffstopdata() {
        return offstopdata;
    }

    public String getOfftime() {
        return offtime;
    }

    public String getOnstop() {
        return onstop;
    }

    public Onstopdata getOnstopdata() {
        return onstopdata;
    }

    public String getOntime() {
        return ontime;
    }

    public String getOnwalkdir() {
        return onwalkdir;
    }

    public String getOnwalkdist() {
        return onwalkdist;
    }

    public String getOnwalkhint() {
        return onwalkhint;
    }

    public Service getService() {
        return service;
    }

    public void setFare(Fare fare) {
        this.fare = fare;
    }

    public void setOffstop(String offstop) {
        this.offstop = offstop;
    }

    public void setOffstopdata(Offstopdata offstopdata) {
        this.offstopdata = offstopdata;
    }

    public void setOfftime(String offtime) {
        this.offtime = offtime;
    }

    public void setOnstop(String onstop) {
        this.onstop = onstop;
    }

    public void setOnstopdata(Onstopdata onstopdata) {
        this.onstopdata = onstopdata;
    }

    public void setOntime(String ontime) {
        this.ontime = ontime;
    }

    public void setOnwalkdir(String onwalkdir) {
        this.onwalkdir = onwalkdir;
    }

    public void setOnwalkdist(String onwalkdist) {
        this.onwalkdist = onwalkdist;
    }

    public void setOnwalkhint(String onwalkhint) {
        this.onwalkhint = onwalkhint;
    }

    public void setService(Service service) {
        this.service = service;
    }


    /**
     * Nested objects print through their own toString, and null fields print as the word null
     * inside the quotes.
     */
    @Override
    public String toString() {
        return "LegItem{" +
                "onwalkdist = '" + onwalkdist + '\'' +
                ",onwalkdir = '" + onwalkdir + '\'' +
                ",onwalkhint = '" + onwalkhint + '\'' +
                ",onstop = '" + onstop + '\'' +
                ",ontime = '" + ontime + '\'' +
                ",onstopdata = '" + onstopdata + '\'' +
                ",service = '" + service + '\'' +
                ",fare = '" + fare + '\'' +
                ",offstop = '" + offstop + '\'' +
                ",offtime = '" + offtime + '\'' +
                ",offstopdata = '" + offstopdata + '\'' +
                "}";
    }
}
