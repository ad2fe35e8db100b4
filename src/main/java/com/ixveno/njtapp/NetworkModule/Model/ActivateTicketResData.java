/*
 * Gson model for the ticket activation response, with every field nested under a top-level data
 * key. The inner Data holds the status code and message, version, action, expiry and next
 * re-authentication times, the ticket list and an ActivationDetails object. Status code and times
 * are kept as strings exactly as received.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ActivateTicketResData implements Serializable {


    /**
     * Maps JSON shaped like {"data":{"status_code":"0","ticketlist":[...],...}}; if data is
     * absent, getData returns null.
     */
    @SerializedName("data")
    private Data data;

    /**
     * Serializes the whole wrapper, so the output keeps the data key; Data.GetJsonData gives only
     * the inner object.
     */
    public String GetJsonData(){
        return new Gson().toJson(this);
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Logs label the wrapper ResponseData and the inner object ActivateTicketResData, not by these
     * class names.
     */
    @Override
    public String toString() {
        return "ResponseData{" +
                "data=" + data +
                '}';
    }

    /**
     * Non-static inner class, so each instance is tied to an outer ActivateTicketResData.
     */
    public class Data implements Serializable {

        @SerializedName("ticketlist")
        private List<TicketlistItem> ticketlist;

        @SerializedName("action")
        private String action;

        /**
         * Nested object holding the barcodes, color calendars and activation colors lists.
         */
        @SerializedName("activation_details")
        private ActivationDetails activationDetails;

        @SerializedName("version")
        private String version;

        /**
         * Kept as a String, so a numeric JSON value is read as its text.
         */
        @SerializedName("status_code")
        private String statusCode;

        @SerializedName("expiry_time")
        private String expiryTime;

        @SerializedName("status_msg")
        private String statusMsg;

        @SerializedName("next_reauth_time")
        private String nextReauthTime;

        public String GetJsonData(){
            return new Gson().toJson(this);
        }

        public String getAction(){
            return action;
        }

        public ActivationDetails getActivationDetails(){
            return activationDetails;
        }

        public String getExpiryTime(){
            return expiryTime;
        }

        public String getNextReauthTime(){
            return nextReauthTime;
        }

        public String getStatusCode(){
            return statusCode;
        }

        public String getStatusMsg(){
            return statusMsg;
        }

        public List<TicketlistItem> getTicketlist(){
            return ticketlist;
        }

        public String getVersion(){
            return version;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setActivationDetails(ActivationDetails activationDetails) {
            this.activationDetails = activationDetails;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public void setNextReauthTime(String nextReauthTime) {
            this.nextReauthTime = nextReauthTime;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public void setTicketlist(List<TicketlistItem> ticketlist) {
            this.ticketlist = ticketlist;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString(){
            return "ActivateTicketResData{" +
                    "status_msg = '" + statusMsg + '\'' +
                    ",status_code = '" + statusCode + '\'' +
                    ",version = '" + version + '\'' +
                    ",expiry_time = '" + expiryTime + '\'' +
                    ",action = '" + action + '\'' +
                    ",ticketlist = '" + ticketlist + '\''  +
                    ",activation_details = '" + activationDetails + '\'' +
                    ",next_reauth_time = '" + nextReauthTime + '\'' +
                    "}";
        }
    }
}
