/*
 * Holds one stop record as Gson reads it. Each field takes the JSON key named in its
 * @SerializedName, and the getters and setters only read and write those fields. Every value stays
 * the String from the payload except stopseq, which is an int, so callers must parse any
 * coordinate, time or date themselves. Because the class implements Serializable, Java
 * serialization can write an instance as a whole.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Onstopdata implements Serializable
{
    @SerializedName("description")
    private String description;

    @SerializedName("area")
    private String area;

    /**
     * The JSON key is long, which is a Java keyword and cannot be a field name, so the value lives
     * in __long and is reached through getLong and setLong.
     */
    @SerializedName("long")
    private String __long;


    @SerializedName("lat")
    private String lat;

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

    public String getLat() {
        return lat;
    }

    public String getLong() {
        return __long;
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
     * Returns 0 when the payload had no stopseq, because Gson leaves an absent int field at its
     * Java default.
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

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLong(String __long) {
        this.__long = __long;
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

    public void setStopseq(int stopseq) {
        this.stopseq = stopseq;
    }

    public void setStopstatustype(String stopstatustype) {
        this.stopstatustype = stopstatustype;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @SerializedName("atisstopid")
    private String atisstopid;

    @SerializedName("time")
    private String time;






    @SerializedName("stopstatustype")
    private String stopstatustype;

    @SerializedName("heading")
    private String heading;

    @SerializedName("stopid")
    private String stopid;

    @SerializedName("side")
    private String side;

    @SerializedName("accessible")
    private String accessible;

    /**
     * Unlike the other fields this is an int, so Gson needs a JSON number or a numeric string
     * here. A non-numeric value makes parsing fail with a JsonSyntaxException.
     */
    @SerializedName("stopseq")
    private int stopseq;

    @SerializedName("date")
    private String date;

    @SerializedName("stopposition")
    private String stopposition;

    /**
     * Lists all fourteen fields as name = 'value' pairs in a fixed order. Unset strings print as
     * null, and stopseq prints as its number, also inside quotes.
     */
    @Override
    public String toString(){
        return
                "Onstopdata{" +
                        "description = '" + description + '\'' +  ",area = '" + area + '\'' +  ",lat = '" + lat + '\'' +  ",long = '" + __long + '\'' +  ",time = '" + time + '\'' +  ",date = '" + date + '\'' +   ",stopid = '" + stopid + '\'' +   ",atisstopid = '" + atisstopid + '\'' +   ",stopstatustype = '" + stopstatustype + '\'' +   ",stopseq = '" + stopseq + '\'' +   ",stopposition = '" + stopposition + '\'' +   ",heading = '" + heading + '\'' +   ",side = '" + side + '\'' +   ",accessible = '" + accessible + '\'' +
                        "}";
    }
}
