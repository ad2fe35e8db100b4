/*
 * Gson model for the activation_details object in the ticket activation response. It groups three
 * lists: color calendars, barcodes and activation colors. Each is mapped from the JSON key named
 * in its annotation, and any list is null when that key is absent.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ActivationDetails implements Serializable {


    @SerializedName("color_calendars")
    private List<ColorCalendarsItem> colorCalendars;

    @SerializedName("barcodes")
    private List<BarcodesItem> barcodes;

    @SerializedName("activation_colors")
    private List<ActivationColorsItem> activationColors;

    /**
     * Serializes with a new Gson, so the three lists come out under their JSON keys and null lists
     * are left out.
     */
    public String GetJsonData(){
        return new Gson().toJson(this);
    }

    public List<ActivationColorsItem> getActivationColors() {
        return activationColors;
    }

    public List<BarcodesItem> getBarcodes(){
        return barcodes;
    }

    public List<ColorCalendarsItem> getColorCalendars(){
        return colorCalendars;
    }

    public void setActivationColors(List<ActivationColorsItem> activationColors) {
        this.activationColors = activationColors;
    }

    public void setBarcodes(List<BarcodesItem> barcodes) {
        this.barcodes = barcodes;
    }

    public void setColorCalendars(List<ColorCalendarsItem> colorCalendars) {
        this.colorCalendars = colorCalendars;
    }


    @Override
    public String toString() {
        return "ActivationDetails{" +
                "activation_colors = '" + activationColors + '\'' +
                ",barcodes = '" + barcodes + '\'' +
                ",color_calendars = '" + colorCalendars + '\'' +
                "}";
    }
}
