/*
 * Gson model of one entry of a product's LINES array. It maps the upper-case keys NAME, ID, ABRV,
 * LINE_ID and PROD_ID to strings and ALERTS to a list of alert groups.
 */
package com.ixveno.njtapp.NetworkModule.Model.AlertModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** Line.java : a line of a product, with its alert groups. */
public class Line implements Serializable {
    @SerializedName("NAME")
    private String name;

    @SerializedName("ID")
    private String id;

    @SerializedName("ABRV")
    private String abrv;

    @SerializedName("LINE_ID")
    private String lineID;

    @SerializedName("PROD_ID")
    private String prodID;

    /**
     * Null when the JSON has no ALERTS key, because Gson leaves absent fields unset rather than
     * making an empty list.
     */
    @SerializedName("ALERTS")
    private List<Alert> alerts;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAbrv() {
        return abrv;
    }

    public String getLineID() {
        return lineID;
    }

    public String getProdID() {
        return prodID;
    }

    public List<Alert> getAlerts() {
        return alerts;
    }
}
