/*
 * Holds one itinerary from a trip-planning reply: an ordered list of LegsItem plus walk, fare,
 * distance, CO2 and trace fields, all filled by Gson from the keys named in the annotations. Two
 * extra fields, messageId and nMsgType, carry no annotation and are set through their setters or
 * from JSON keys of the same name. toString prints the parsed fields for logging.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ItinerariesItem implements Serializable {
    @SerializedName("legs")
    private List<LegsItem> legs;

    @SerializedName("co2Auto")
    private String co2Auto;

    /**
     * Parsed as an int, so Gson fails on a non-numeric value and leaves 0 when the key is missing.
     */
    @SerializedName("transittime")
    private int transittime;

    @SerializedName("finalwalk")
    private String finalwalk;

    @SerializedName("finalwalkdir")
    private String finalwalkdir;

    @SerializedName("finalwalkhint")
    private String finalwalkhint;

    @SerializedName("regularfare")
    private String regularfare;

    @SerializedName("reducedfare")
    private String reducedfare;

    @SerializedName("fareinfo")
    private String fareinfo;

    @SerializedName("exmodified")
    private String exmodified;

    /**
     * Starts as an empty string, so it stays non-null when the key is absent; an explicit JSON
     * null still overwrites it with null.
     */
    @SerializedName("co2Transit")
    private String co2Transit = "";

    @SerializedName("distauto")
    private String distauto;

    @SerializedName("traceinfo")
    private String traceinfo;

    @SerializedName("disttransit")
    private String disttransit;

    private String messageId;
    private int nMsgType = 0;

    /**
     * This getter and the next three return Object although the fields are Strings, so callers
     * must cast or call toString to use the text.
     */
    public Object getCo2Auto() {
        return co2Auto;
    }

    public Object getCo2Transit() {
        return co2Transit;
    }

    public Object getDistauto() {
        return distauto;
    }

    public Object getDisttransit() {
        return disttransit;
    }

    public String getExmodified() {
        return exmodified;
    }

    public String getFareinfo() {
        return fareinfo;
    }

    public String getFinalwalk() {
        return finalwalk;
    }

    public String getFinalwalkdir() {
        return finalwalkdir;
    }

    public String getFinalwalkhint() {
        return finalwalkhint;
    }

    public List<LegsItem> getLegs() {
        return legs;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getReducedfare() {
        return reducedfare;
    }

    public String getRegularfare() {
        return regularfare;
    }

    public String getTraceinfo() {
        return traceinfo;
    }

    public int getTransittime() {
        return transittime;
    }

    public int getnMsgType() {
        return nMsgType;
    }

    public void setCo2Auto(String co2Auto) {
        this.co2Auto = co2Auto;
    }

    public void setCo2Transit(String co2Transit) {
        this.co2Transit = co2Transit;
    }

    public void setDistauto(String distauto) {
        this.distauto = distauto;
    }

    public void setDisttransit(String disttransit) {
        this.disttransit = disttransit;
    }

    public void setExmodified(String exmodified) {
        this.exmodified = exmodified;
    }

    public void setFareinfo(String fareinfo) {
        this.fareinfo = fareinfo;
    }

    public void setFinalwalk(String finalwalk) {
        this.finalwalk = finalwalk;
    }

    public void setFinalwalkdir(String finalwalkdir) {
        this.finalwalkdir = finalwalkdir;
    }

    public void setFinalwalkhint(String finalwalkhint) {
        this.finalwalkhint = finalwalkhint;
    }

    public void setLegs(List<LegsItem> legs) {
        this.legs = legs;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setReducedfare(String reducedfare) {
        this.reducedfare = reducedfare;
    }

    public void setRegularfare(String regularfare) {
        this.regularfare = regularfare;
    }

    public void setTraceinfo(String traceinfo) {
        this.traceinfo = traceinfo;
    }

    public void setTransittime(int transittime) {
        this.transittime = transittime;
    }

    public void setnMsgType(int nMsgType) {
        this.nMsgType = nMsgType;
    }

    /**
     * Leaves out messageId and nMsgType; legs prints through each LegsItem.toString inside quotes.
     */
    @Override
    public String toString() {
        return "ItinerariesItem{" +
                "legs = '" + legs + '\'' +
                ",transittime = '" + transittime + '\'' +
                ",finalwalk = '" + finalwalk + '\'' +
                ",finalwalkdir = '" + finalwalkdir + '\'' +
                ",finalwalkhint = '" + finalwalkhint + '\'' +
                ",regularfare = '" + regularfare + '\'' +
                ",reducedfare = '" + reducedfare + '\'' +
                ",fareinfo = '" + fareinfo + '\'' +
                ",traceinfo = '" + traceinfo + '\'' +
                ",exmodified = '" + exmodified + '\'' +
                ",co2Auto = '" + co2Auto + '\'' +
                ",co2Transit = '" + co2Transit + '\'' +
                ",distauto = '" + distauto + '\'' +
                ",disttransit = '" + disttransit + '\'' +
                "}";
    }
}
