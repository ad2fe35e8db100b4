/*
 * Models the reply to the PayPal token request as an outer object holding the JSON "data" object
 * and a ResponseData carrying status fields plus clientToken. Gson fills the fields from their
 * @SerializedName keys. clientToken is the only camelCase key; the rest are snake_case. Both
 * levels offer GetJsonData: the outer one produces {"data":{...}}, the inner one the bare object.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Declares only this one-argument constructor, so Java code supplies the ResponseData up front or
 * passes null and calls setData later.
 */
public class GetPaypalTokenResponseData implements Serializable {
    @SerializedName("data")
    private ResponseData data;

    public GetPaypalTokenResponseData(ResponseData data) {
        this.data = data;
    }

    public String GetJsonData() {
        String result = "";
        Gson mapper = new Gson();
        result = mapper.toJson(this);
        return result;
    }

    public ResponseData getData() {
        return data;
    }

    public void setData(ResponseData data) {
        this.data = data;
    }

    public class ResponseData implements Serializable {


        @SerializedName("status_msg")
        private String statusMsg;
        @SerializedName("status_code")
        private String statusCode;
        @SerializedName("version")
        private String version;
        @SerializedName("site_id")
        private String siteId;
        @SerializedName("action")
        private String action;
        @SerializedName("expiry_time")
        private String expiryTime;
        /**
         * The annotation must match the JSON key exactly, including case; any other spelling
         * leaves this field null after parsing.
         */
        @SerializedName("clientToken")
        private String clientToken;

        /**
         * Stores all seven values as given. The no-arg constructor below leaves them null for Gson
         * or the setters to fill.
         */
        public ResponseData(String statusMsg, String statusCode, String version, String siteId,
                            String action, String expiryTime, String clientToken) {

            this.statusMsg = statusMsg;
            this.statusCode = statusCode;
            this.version = version;
            this.siteId = siteId;
            this.action = action;
            this.expiryTime = expiryTime;
            this.clientToken = clientToken;
        }

        public ResponseData() {
        }

        /**
         * Builds a new Gson per call and omits null fields, so an instance without clientToken
         * yields JSON with no clientToken key.
         */
        public String GetJsonData() {
            String result = "";
            Gson mapper = new Gson();
            result = mapper.toJson(this);
            return result;
        }

        public String getAction() {
            return action;
        }

        public String getClientToken() {
            return clientToken;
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

        public void setAction(String action) {
            this.action = action;
        }

        public void setClientToken(String clientToken) {
            this.clientToken = clientToken;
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
