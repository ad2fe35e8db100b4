/*
 * Gson model for the activation reversal response, with every field nested under data. It is read
 * through getData, which is null if the key is missing. The inner Data carries the action, expiry
 * time, reversal id, site id, status code and message, and version.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivationReversalResData implements Serializable{

    @SerializedName("data")
    private Data data;


    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class with no GetJsonData or toString, unlike most models here.
     */
    public class Data {
        @SerializedName("action")
        private String action;

        @SerializedName("expiry_time")
        private String expiryTime;

        @SerializedName("reversal_id")
        private String reversalId;

        @SerializedName("site_id")
        private String siteId;

        /**
         * Integer, unlike the String status codes of the other responses; it is null when absent,
         * so unboxing it to int then throws.
         */
        @SerializedName("status_code")
        private Integer statusCode;

        @SerializedName("status_msg")
        private String statusMsg;

        @SerializedName("version")
        private String version;

        public String getAction() {
            return action;
        }

        public String getExpiryTime() {
            return expiryTime;
        }

        public String getReversalId() {
            return reversalId;
        }

        public String getSiteId() {
            return siteId;
        }

        public Integer getStatusCode() {
            return statusCode;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public String getVersion() {
            return version;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public void setReversalId(String reversalId) {
            this.reversalId = reversalId;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public void setStatusCode(Integer statusCode) {
            this.statusCode = statusCode;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
