/*
 * Models the JSON reply to a user update. Gson maps the top-level data object into the inner
 * ResponseData, whose string fields carry the status code, status message, expiry time and account
 * version. Callers read getData() and then its getters. Every value stays a string, and getData()
 * returns null when the reply has no data key.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

import java.io.Serializable;

public class UpdateUserResponseData implements Serializable {

    @SerializedName("data")
    private ResponseData data;

    public UpdateUserResponseData() {

    }

    public UpdateUserResponseData(ResponseData data) {
        this.data = data;
    }

    public ResponseData getData() {
        return data;
    }

    public void setData(ResponseData data) {
        this.data = data;
    }

    /**
     * The data part prints through the Object.toString that ResponseData inherits, so the output
     * shows a class name and hash rather than the fields; ResponseData.GetJsonData gives the
     * readable form.
     */
    @Override
    public String toString() {
        return "ResponseData{" +
                "data=" + data +
                '}';
    }

    /**
     * This is a non-static inner class, so each instance built through a constructor holds a
     * reference to an enclosing UpdateUserResponseData, and Java serialization writes that outer
     * object along with it.
     */
    public class ResponseData implements Serializable {

        @SerializedName("action")
        private String action;

        @SerializedName("expiry_time")
        private String expiryTime;

        @SerializedName("status_msg")
        private String statusMsg;

        /**
         * The status code is kept as a string, so it has to be compared as text, not as a number.
         */
        @SerializedName("status_code")
        private String statusCode;

        @SerializedName("version")
        private String version;

        @SerializedName("site_id")
        private String siteId;

        @SerializedName("account_version")
        private String accountVersion;

        /**
         * Builds a new Gson on every call and returns its h result for this object.
         */
        public String GetJsonData() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }

        public String getAccountVersion() {
            return accountVersion;
        }

        public String getAction() {
            return action;
        }

        public String getExpiryTime() {
            return expiryTime;
        }

        public String getSiteId() {
            return siteId;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public String getVersion() {
            return version;
        }

        public void setAccountVersion(String accountVersion) {
            this.accountVersion = accountVersion;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public void setStatusCode(String statusCode) {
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
