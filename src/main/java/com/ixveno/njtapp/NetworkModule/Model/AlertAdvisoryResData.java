/*
 * Holds a service-advisory response read from JSON by Gson: a name, a title, a publish date and a
 * list of per-line entries. Each LinesData entry holds a line name and three separate lists of
 * AdvisoryData, read from the keys "ALERT", "SERVICE_ADVISORY" and "STATION_ADVISORY". Each
 * AdvisoryData holds one item's id, text, link, publish date and alert string. Only the
 * @SerializedName values tie the fields to JSON, so Java fields can be renamed freely, but editing
 * an annotation changes which key is read. Every type here implements Serializable, so the whole
 * tree can travel through Java serialization together.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AlertAdvisoryResData implements Serializable {
    /**
     * Stays null when the response has no "lines" key. The getter hands back this same list, so
     * changes a caller makes to it show up here.
     */
    @SerializedName("lines")
    private List<LinesData> advisoryLines;
    @SerializedName("name")
    private String serviceAdvisoryName;
    @SerializedName("publish_date")
    private String serviceAdvisoryPublishDate;
    @SerializedName("title")
    private String serviceAdvisoryTitle;

    /**
     * Static nested, so Gson and callers can create it without an outer AlertAdvisoryResData
     * instance.
     */
    public static class LinesData implements Serializable {
        /**
         * Gson matches keys case-sensitively, so the upper-case keys "ALERT", "SERVICE_ADVISORY"
         * and "STATION_ADVISORY" must match the payload exactly. A key missing from the payload
         * leaves its list null, not empty.
         */
        @SerializedName("ALERT")
        private List<AdvisoryData> alerts;
        @SerializedName("name")
        private String lineName;
        @SerializedName("SERVICE_ADVISORY")
        private List<AdvisoryData> serviceAdvisories;
        @SerializedName("STATION_ADVISORY")
        private List<AdvisoryData> stationAdvisories;
        public List<AdvisoryData> getAlerts() {
            return this.alerts;
        }

        public String getLineName() {
            return this.lineName;
        }

        public List<AdvisoryData> getServiceAdvisories() {
            return this.serviceAdvisories;
        }

        public List<AdvisoryData> getStationAdvisories() {
            return this.stationAdvisories;
        }

        public void setAlerts(List<AdvisoryData> alerts) {
            this.alerts = alerts;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public void setServiceAdvisories(List<AdvisoryData> serviceAdvisories) {
            this.serviceAdvisories = serviceAdvisories;
        }

        public void setStationAdvisories(List<AdvisoryData> stationAdvisories) {
            this.stationAdvisories = stationAdvisories;
        }
        /**
         * Non-static inner class, so Java code must create it through an enclosing instance, as
         * linesData.new AdvisoryData(). Under Java serialization the hidden reference to that
         * LinesData is written along with it.
         */
        public class AdvisoryData implements Serializable {
            @SerializedName("advisory_alert")
            private String advisoryDataAlert;
            /**
             * Read as a JSON number. If the key is absent the value stays 0, and a non-numeric
             * value makes Gson throw while parsing.
             */
            @SerializedName("advisory_id")
            private int advisoryDataId;
            @SerializedName("link")
            private String advisoryDataLink;
            /**
             * Kept as the raw string from the payload. No date parsing happens in this model.
             */
            @SerializedName("pub_date")
            private String advisoryDataPubDate;
            @SerializedName("text")
            private String advisoryDataText;
            public String getAdvisoryDataAlert() {
                return this.advisoryDataAlert;
            }

            public int getAdvisoryDataId() {
                return this.advisoryDataId;
            }

            public String getAdvisoryDataLink() {
                return this.advisoryDataLink;
            }

            public String getAdvisoryDataPubDate() {
                return this.advisoryDataPubDate;
            }

            public String getAdvisoryDataText() {
                return this.advisoryDataText;
            }

            public void setAdvisoryDataAlert(String advisoryDataAlert) {
                this.advisoryDataAlert = advisoryDataAlert;
            }

            public void setAdvisoryDataId(int advisoryDataId) {
                this.advisoryDataId = advisoryDataId;
            }

            public void setAdvisoryDataLink(String advisoryDataLink) {
                this.advisoryDataLink = advisoryDataLink;
            }

            public void setAdvisoryDataPubDate(String advisoryDataPubDate) {
                this.advisoryDataPubDate = advisoryDataPubDate;
            }

            public void setAdvisoryDataText(String advisoryDataText) {
                this.advisoryDataText = advisoryDataText;
            }
        }
    }

    public List<LinesData> getAdvisoryLines() {
        return this.advisoryLines;
    }

    public String getServiceAdvisoryName() {
        return this.serviceAdvisoryName;
    }

    public String getServiceAdvisoryPublishDate() {
        return this.serviceAdvisoryPublishDate;
    }

    public String getServiceAdvisoryTitle() {
        return this.serviceAdvisoryTitle;
    }

    public void setAdvisoryLines(List<LinesData> advisoryLines) {
        this.advisoryLines = advisoryLines;
    }

    public void setServiceAdvisoryName(String serviceAdvisoryName) {
        this.serviceAdvisoryName = serviceAdvisoryName;
    }

    public void setServiceAdvisoryPublishDate(String serviceAdvisoryPublishDate) {
        this.serviceAdvisoryPublishDate = serviceAdvisoryPublishDate;
    }

    public void setServiceAdvisoryTitle(String serviceAdvisoryTitle) {
        this.serviceAdvisoryTitle = serviceAdvisoryTitle;
    }
}
