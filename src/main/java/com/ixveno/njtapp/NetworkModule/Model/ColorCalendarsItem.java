/*
 * Carries one entry of a color calendar as deserialized by Gson: a calendar id, a color band and a
 * color code (each with its own id), and a start and an end value. Every value, the two bounds
 * included, is held as a raw String. Nothing here checks that start comes before end or parses
 * either bound into a date.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ColorCalendarsItem implements Serializable {


    @SerializedName("calendar_id")
    private String calendarId;
    @SerializedName("color_band")
    private String colorBand;
    @SerializedName("color_band_id")
    private String colorBandId;
    @SerializedName("color_code")
    private String colorCode;
    @SerializedName("color_code_id")
    private String colorCodeId;
    @SerializedName("end")
    private String end;
    @SerializedName("start")
    private String start;


    /**
     * Gson and callers start from this empty object. The fields stay null until a setter runs or
     * the JSON supplies the matching snake_case key.
     */
    public ColorCalendarsItem() {

    }

    public String getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public String getColorBand() {
        return colorBand;
    }

    public void setColorBand(String colorBand) {
        this.colorBand = colorBand;
    }

    public String getColorBandId() {
        return colorBandId;
    }

    public void setColorBandId(String colorBandId) {
        this.colorBandId = colorBandId;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getColorCodeId() {
        return colorCodeId;
    }

    public void setColorCodeId(String colorCodeId) {
        this.colorCodeId = colorCodeId;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    /**
     * Labels each value with its JSON key rather than its Java field name, and prints start before
     * end, the reverse of the field declaration order.
     */
    @Override
    public String toString() {
        return "ColorCalendarsItem{" +
                "calendar_id = '" + calendarId + '\'' +
                ",color_band = '" + colorBand + '\'' +
                ",color_band_id = '" + colorBandId + '\'' +
                ",color_code = '" + colorCode + '\'' +
                ",color_code_id = '" + colorCodeId + '\'' +
                ",start = '" + start + '\'' +
                ",end = '" + end + '\'' +
                "}";
    }
}
