/*
 * Models a combined service-alert response that Gson reads from JSON with upper-case keys. The top
 * level carries an advisory name, title and publish date, plus a LINES list. Each LinesData names
 * a line and holds three lists, ALERT, SERVICE_ADVISORY and STATION_ADVISORY, all with the same
 * AdvisoryData element type. A reader walks from getAdvisoryLines() into each line and then into
 * whichever list it needs; each list is null when its key is absent.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CombinedAlertsResData implements Serializable {

    /**
     * The element type is the static nested LinesData, which needs no enclosing
     * CombinedAlertsResData instance.
     */
    @SerializedName("LINES")
    private List<LinesData> advisoryLines;

    @SerializedName("NAME")
    private String serviceAdvisoryName;

    @SerializedName("PUBLISH_DATE")
    private String serviceAdvisoryPublishDate;

    @SerializedName("TITLE")
    private String serviceAdvisoryTitle;

    public List<LinesData> getAdvisoryLines() {
        return advisoryLines;
    }

    public String getServiceAdvisoryName() {
        return serviceAdvisoryName;
    }

    public String getServiceAdvisoryPublishDate() {
        return serviceAdvisoryPublishDate;
    }

    public String getServiceAdvisoryTitle() {
        return serviceAdvisoryTitle;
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

    /**
     * This is a static nested class, so it can be created on its own as new
     * CombinedAlertsResData.LinesData().
     */
    public static class LinesData implements Serializable {

        /**
         * The three AdvisoryData lists share one element shape, and which list an entry lands in
         * depends only on the JSON key it arrived under.
         */
        @SerializedName("ALERT")
        private List<AdvisoryData> alerts;

        @SerializedName("NAME")
        private String lineName;

        @SerializedName("SERVICE_ADVISORY")
        private List<AdvisoryData> serviceAdvisories;

        @SerializedName("STATION_ADVISORY")
        private List<AdvisoryData> stationAdvisories;

        public List<AdvisoryData> getAlerts() {
            return alerts;
        }

        public String getLineName() {
            return lineName;
        }

        public List<AdvisoryData> getServiceAdvisories() {
            return serviceAdvisories;
        }

        public List<AdvisoryData> getStationAdvisories() {
            return stationAdvisories;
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
         * This is a non-static inner class of LinesData, so code that creates one directly needs a
         * LinesData instance, as in line.new AdvisoryData().
         */
        public class AdvisoryData implements Serializable {

            @SerializedName("ADVISORY_ALERT")
            private String advisoryDataAlert;

            /**
             * This is the only int field in these models. A missing ADVISORY_ID leaves it at 0
             * rather than null, so 0 cannot be told apart from an absent id.
             */
            @SerializedName("ADVISORY_ID")
            private int advisoryDataId;

            @SerializedName("LINK")
            private String advisoryDataLink;

            /**
             * Like the top-level PUBLISH_DATE, this publish date stays the String that was sent,
             * and nothing here parses it.
             */
            @SerializedName("PUB_DATE")
            private String advisoryDataPubDate;

            @SerializedName("TEXT")
            private String advisoryDataText;

            public String getAdvisoryDataAlert() {
                return advisoryDataAlert;
            }

            public int getAdvisoryDataId() {
                return advisoryDataId;
            }

            public String getAdvisoryDataLink() {
                return advisoryDataLink;
            }

            public String getAdvisoryDataPubDate() {
                return advisoryDataPubDate;
            }

            public String getAdvisoryDataText() {
                return advisoryDataText;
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

}
