/*
 * Holds one trip record read by Gson, all as strings: line, origin and destination codes and
 * names, departure and arrival, transit number, calendar pattern, and category and app reference
 * ids. It also carries a local boolean selection flag. Unlike its neighbouring models it does not
 * implement Serializable.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

public class AlertModel {
    @SerializedName("app_ref_id")
    private String appRefId;
    @SerializedName("arrival")
    private String arrival;
    @SerializedName("cal_pattern")
    private String calPattern;
    @SerializedName("cat_id")
    private String catId;
    @SerializedName("departure")
    private String departure;
    @SerializedName("dest")
    private String dest;
    @SerializedName("dest_name")
    private String destName;
    private boolean isSelected;
    @SerializedName("line")
    private String line;
    @SerializedName("org_name")
    private String orgName;
    @SerializedName("origin")
    private String origin;
    /**
     * Kept as a String, so the value comes back exactly as sent; "007" stays "007" rather than
     * becoming 7.
     */
    @SerializedName("transit_no")
    private String transitNo;

    public String getAppRefId() {
        return this.appRefId;
    }

    public String getArrival() {
        return this.arrival;
    }

    public String getCalPattern() {
        return this.calPattern;
    }

    public String getCatId() {
        return this.catId;
    }

    public String getDeparture() {
        return this.departure;
    }

    public String getDest() {
        return this.dest;
    }

    public String getDestName() {
        return this.destName;
    }

    public String getLine() {
        return this.line;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public String getOrigin() {
        return this.origin;
    }

    public String getTransitNo() {
        return this.transitNo;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setAppRefId(String appRefId) {
        this.appRefId = appRefId;
    }

    public void setArrival(String arrival) {
        this.arrival = arrival;
    }

    public void setCalPattern(String calPattern) {
        this.calPattern = calPattern;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setTransitNo(String transitNo) {
        this.transitNo = transitNo;
    }
}
