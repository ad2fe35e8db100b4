/*
 * Receives the send-event reply. Gson fills the outer object from the "data" key and the inner
 * Data from its six string members, such as status_code and status_msg. toString turns the whole
 * object back into JSON.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 *  Sent send event api response
 */
public class SendEventResData {
    /**
     * Null when the reply has no "data" key, so check it before reading any status field.
     */
    @SerializedName("data")
    private Data data;

    /**
     * Non-static inner class, so each Data instance holds a hidden reference to an enclosing
     * SendEventResData.
     */
    public class Data {
        @SerializedName("action")
        private String action;
        @SerializedName("expiry_time")
        private String expiryTime;
        @SerializedName("site_id")
        private String siteId;
        /**
         * status_code is kept as a string, so comparing it with a numeric code needs either a
         * string comparison or a parse.
         */
        @SerializedName("status_code")
        private String statusCode;
        @SerializedName("status_msg")
        private String statusMsg;
        @SerializedName("version")
        private String version;

        public String getAction() {
            return this.action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getExpiryTime() {
            return this.expiryTime;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public String getSiteId() {
            return this.siteId;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public String getStatusCode() {
            return this.statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getStatusMsg() {
            return this.statusMsg;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public String getVersion() {
            return this.version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    public SendEventResData() {
    }

    public SendEventResData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Uses a fresh Gson with default settings, which omits null members; for example, a reply with
     * no "data" yields {}.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
