package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Bus stop data response model **/
public class Offstopdata implements Serializable {

    /** Accessible flag if any **/
    @SerializedName("accessible")
    private String accessible;

    /** Area Item if any **/
    @SerializedName("area")
    private String area;

    /** ATIS stop id of the bus stop if any **/
    @SerializedName("atisstopid")
    private String atisstopid;

    /** Date of the bus stop if any **/
    @SerializedName("date")
    private String date;

    /** Description of the bus stop if any **/
    @SerializedName("description")
    private String description;

    /** Heading of the bus stop if any **/
    @SerializedName("heading")
    private String heading;

    /** Latitude of the bus stop if any **/
    @SerializedName("lat")
    private String lat;

    /** Longitude of the bus stop if any **/
    @SerializedName("long")
    private String longitude;

    /** Side of the bus stop if any **/
    @SerializedName("side")
    private String side;

    /** Stop id of the bus stop if any **/
    @SerializedName("stopid")
    private String stopid;

    /** Stop position of the bus stop if any **/
    @SerializedName("stopposition")
    private String stopposition;

    /** Stop sequence of the bus stop if any **/
    @SerializedName("stopseq")
    private int stopseq;

    /** Stop status type of the bus stop if any **/
    @SerializedName("stopstatustype")
    private String stopstatustype;

    /** Time of the bus stop if any **/
    @SerializedName("time")
    private String time;

    /**
     * Gson fills fields from the JSON. Strings it does not find stay null, and stopseq stays 0.
     */
    public Offstopdata() {
    }

    public String getAccessible() {
        return accessible;
    }

    public String getArea() {
        return area;
    }

    public String getAtisstopid() {
        return atisstopid;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getHeading() {
        return heading;
    }

    public Object getLat() {
        return lat;
    }

    /**
     * The JSON key is "long", which is a Java keyword, so the field is named longitude and the
     * accessors are getLong and setLong.
     */
    public String getLong() {
        return longitude;
    }

    public String getSide() {
        return side;
    }

    public String getStopid() {
        return stopid;
    }

    public String getStopposition() {
        return stopposition;
    }

    /**
     * Returns 0 when "stopseq" was absent, since an int cannot be null. A non-numeric value in the
     * JSON makes Gson throw while parsing.
     */
    public int getStopseq() {
        return stopseq;
    }

    public String getStopstatustype() {
        return stopstatustype;
    }

    public String getTime() {
        return time;
    }

    public void setAccessible(String accessible) {
        this.accessible = accessible;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAtisstopid(String atisstopid) {
        this.atisstopid = atisstopid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    /**
     * Latitude is kept as text. Parsing it to a number and handling null is up to the caller.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLong(String longitude) {
        this.longitude = longitude;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public void setStopid(String stopid) {
        this.stopid = stopid;
    }

    public void setStopposition(String stopposition) {
        this.stopposition = stopposition;
    }

    /**
     * Accepts any int, with no range check on the sequence.
     */
    public void setStopseq(int stopseq) {
        this.stopseq = stopseq;
    }

    public void setStopstatustype(String stopstatustype) {
        this.stopstatustype = stopstatustype;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Prints stopseq in quotes like the strings, so a missing key shows as '0'.
        return "Offstopdata{" +
                "description = '" + description + '\'' +
                ",area = '" + area + '\'' +
                ",lat = '" + lat + '\'' +
                ",long = '" + longitude + '\'' +
                ",time = '" + time + '\'' +
                ",date = '" + date + '\'' +
                ",stopid = '" + stopid + '\'' +
                ",atisstopid = '" + atisstopid + '\'' +
                ",stopstatustype = '" + stopstatustype + '\'' +
                ",stopseq = '" + stopseq + '\'' +
                ",stopposition = '" + stopposition + '\'' +
                ",heading = '" + heading + '\'' +
                ",side = '" + side + '\'' +
                ",accessible = '" + accessible + '\'' +
                "}";
    }
}
