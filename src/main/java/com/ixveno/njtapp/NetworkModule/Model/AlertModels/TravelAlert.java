/*
 * Gson model of one advisory entry with the lower-case keys id, link, pubDate and text.
 * ServiceAdvisory and StationAdvisory extend it, so one field set serves all three advisory lists
 * of an alert group.
 */
package com.ixveno.njtapp.NetworkModule.Model.AlertModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** TravelAlert.java : one advisory entry as AlertMessageHandler.buildAdvisoryJson writes it. */
public class TravelAlert implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("link")
    private String link;

    @SerializedName("pubDate")
    private String pubDate;

    @SerializedName("text")
    private String text;

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getText() {
        return text;
    }
}
