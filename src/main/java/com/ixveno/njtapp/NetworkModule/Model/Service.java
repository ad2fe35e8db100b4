/*
 * Describes one bus service as Gson reads it from JSON: nineteen fields keyed by the lower-case
 * names in the annotations. Seventeen are kept as strings and two, adherence and statusid, as
 * ints. Each field has a plain getter and setter, and toString prints all nineteen values in
 * declaration order.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *   Holds bus details
 */
public class Service implements Serializable {


    @SerializedName("route")
    private String route;
    @SerializedName("sign")
    private String sign;
    @SerializedName("operator")
    private String operator;
    @SerializedName("routeid")
    private String routeid;
    @SerializedName("servicetype")
    private String servicetype;
    /**
     * direction is a plain string, not an enum, so whatever value the server sends is kept as is.
     */
    @SerializedName("direction")
    private String direction;
    @SerializedName("block")
    private String block;
    @SerializedName("trip")
    private String trip;
    @SerializedName("peak")
    private String peak;
    /**
     * Because this is an int, a missing "adherence" key leaves 0, which cannot be told apart from
     * a real 0. A value Gson cannot read as a number makes parsing fail.
     */
    @SerializedName("adherence")
    private int adherence;
    /**
     * polltime stays the raw string; no time parsing happens here.
     */
    @SerializedName("polltime")
    private String polltime;
    /**
     * Coordinates stay strings. A caller that needs a double must parse both lat and the
     * longitude, and handle null when a key is absent.
     */
    @SerializedName("lat")
    private String lat;
    /**
     * long is a Java keyword, so the field cannot share the key's name. The annotation alone maps
     * "_long" onto longitude, and the accessors are called getLong and setLong.
     */
    @SerializedName("_long")
    private String longitude;
    @SerializedName("statustype")
    private String statustype;
    @SerializedName("routetype")
    private String routetype;
    @SerializedName("patternorigin")
    private String patternorigin;
    @SerializedName("patterndestination")
    private String patterndestination;
    /**
     * "exception" here is plain text from the server, not a Java exception; nothing throws it.
     */
    @SerializedName("exception")
    private String exception;
    /**
     * Same rule as adherence: as an int, an absent "statusid" reads as 0.
     */
    @SerializedName("statusid")
    private int statusid;

    public String getRoute() {
        return this.route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getSign() {
        return this.sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOperator() {
        return this.operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getRouteid() {
        return this.routeid;
    }

    public void setRouteid(String routeid) {
        this.routeid = routeid;
    }

    public String getServicetype() {
        return this.servicetype;
    }

    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    public String getDirection() {
        return this.direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getBlock() {
        return this.block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getTrip() {
        return this.trip;
    }

    public void setTrip(String trip) {
        this.trip = trip;
    }

    public String getPeak() {
        return this.peak;
    }

    public void setPeak(String peak) {
        this.peak = peak;
    }

    public int getAdherence() {
        return this.adherence;
    }

    public void setAdherence(int adherence) {
        this.adherence = adherence;
    }

    public String getPolltime() {
        return this.polltime;
    }

    public void setPolltime(String polltime) {
        this.polltime = polltime;
    }

    public String getLat() {
        return this.lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLong() {
        return this.longitude;
    }

    public void setLong(String longitude) {
        this.longitude = longitude;
    }

    public String getStatustype() {
        return this.statustype;
    }

    public void setStatustype(String statustype) {
        this.statustype = statustype;
    }

    public String getRoutetype() {
        return this.routetype;
    }

    public void setRoutetype(String routetype) {
        this.routetype = routetype;
    }

    public String getPatternorigin() {
        return this.patternorigin;
    }

    public void setPatternorigin(String patternorigin) {
        this.patternorigin = patternorigin;
    }

    public String getPatterndestination() {
        return this.patterndestination;
    }

    public void setPatterndestination(String patterndestination) {
        this.patterndestination = patterndestination;
    }

    public String getException() {
        return this.exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public int getStatusid() {
        return this.statusid;
    }

    public void setStatusid(int statusid) {
        this.statusid = statusid;
    }

    @Override
    public String toString() {
        // Every value is wrapped in single quotes, the ints included, so an adherence of 5 shows
        // as adherence = '5'. The longitude appears under the label long.
        StringBuilder sb = new StringBuilder();
        sb.append("Service{route = '");
        sb.append(this.route);
        sb.append('\'');
        sb.append(",sign = '");
        sb.append(this.sign);
        sb.append('\'');
        sb.append(",operator = '");
        sb.append(this.operator);
        sb.append('\'');
        sb.append(",routeid = '");
        sb.append(this.routeid);
        sb.append('\'');
        sb.append(",servicetype = '");
        sb.append(this.servicetype);
        sb.append('\'');
        sb.append(",direction = '");
        sb.append(this.direction);
        sb.append('\'');
        sb.append(",block = '");
        sb.append(this.block);
        sb.append('\'');
        sb.append(",trip = '");
        sb.append(this.trip);
        sb.append('\'');
        sb.append(",peak = '");
        sb.append(this.peak);
        sb.append('\'');
        sb.append(",adherence = '");
        sb.append(this.adherence);
        sb.append('\'');
        sb.append(",polltime = '");
        sb.append(this.polltime);
        sb.append('\'');
        sb.append(",lat = '");
        sb.append(this.lat);
        sb.append('\'');
        sb.append(",long = '");
        sb.append(this.longitude);
        sb.append('\'');
        sb.append(",statustype = '");
        sb.append(this.statustype);
        sb.append('\'');
        sb.append(",routetype = '");
        sb.append(this.routetype);
        sb.append('\'');
        sb.append(",patternorigin = '");
        sb.append(this.patternorigin);
        sb.append('\'');
        sb.append(",patterndestination = '");
        sb.append(this.patterndestination);
        sb.append('\'');
        sb.append(",exception = '");
        sb.append(this.exception);
        sb.append('\'');
        sb.append(",statusid = '");
        sb.append(this.statusid);
        sb.append('\'');
        sb.append("}");
        return sb.toString();
    }
}
