/*
 * Parses the reply to a password reset call. A top-level "data" object maps to ResponseData, which
 * holds the status message and code, version, site id, expiry and reauthentication times, an
 * action, a user token and a message code, all as strings. The outer class only wraps that object,
 * and ResponseData.GetJsonData serializes it back out with the same keys. Both classes declare a
 * serialVersionUID, which pins their Java serialization stream version.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForgotPasswordResponseData implements Serializable {
    /**
     * Gson skips static fields, so this value never appears in JSON output.
     */
    private static final long serialVersionUID = -4226594804161711238L;
    @SerializedName("data")
    private ForgotPasswordResponseData.ResponseData data;

    public ForgotPasswordResponseData(ForgotPasswordResponseData.ResponseData data) {
        this.data = data;
    }

    public ForgotPasswordResponseData() {
    }

    public ForgotPasswordResponseData.ResponseData getData() {
        return this.data;
    }

    public void setData(ForgotPasswordResponseData.ResponseData data) {
        this.data = data;
    }

    /**
     * ResponseData declares no toString, so this prints the inner object as its class name and
     * hash code rather than its fields.
     */
    public String toString() {
        return "ResponseData{data=" + this.data + '}';
    }

    /**
     * Inner, non-static class; Java-serializing it also writes the enclosing
     * ForgotPasswordResponseData, which is Serializable.
     */
    public class ResponseData implements Serializable {
        private static final long serialVersionUID = 5624658486661976561L;
        @SerializedName("status_msg")
        private String statusMsg;
        @SerializedName("status_code")
        private String statusCode;
        @SerializedName("version")
        private String version;
        @SerializedName("site_id")
        private String siteId;
        @SerializedName("expiry_time")
        private String expiryTime;
        @SerializedName("action")
        private String action;
        @SerializedName("user_token")
        private String userToken;
        /**
         * Stored as a raw string; nothing here parses or compares it.
         */
        @SerializedName("next_reauth_time")
        private String nextReauthTime;
        @SerializedName("msg_code")
        private String msgCode;

        public ResponseData() {
        }

        /**
         * Copies each of the nine values in parameter order, which follows the field order, with
         * action sixth after expiryTime.
         */
        public ResponseData(String statusMsg, String statusCode, String version, String siteId, String expiryTime,String action,String userToken,String nextReauthTime,String msgCode) {
            this.statusMsg = statusMsg;
            this.statusCode = statusCode;
            this.version = version;
            this.siteId = siteId;
            this.expiryTime = expiryTime;
            this.action = action;
            this.userToken = userToken;
            this.nextReauthTime = nextReauthTime;
            this.msgCode = msgCode;
        }

        /**
         * Default Gson output omits null fields and the static serialVersionUID. For example,
         * statusCode "0" and action "a" alone give {"status_code":"0","action":"a"}.
         */
        public String GetJsonData() {
            return (new Gson()).toJson(this);
        }

        public String getStatusMsg() {
            return this.statusMsg;
        }

        public String getAction() {
            return this.action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public String getStatusCode() {
            return this.statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getVersion() {
            return this.version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getSiteId() {
            return this.siteId;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public String getExpiryTime() {
            return this.expiryTime;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public String getUserToken() {
            return this.userToken;
        }

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }

        public String getNextReauthTime() {
            return this.nextReauthTime;
        }

        public void setNextReauthTime(String nextReauthTime) {
            this.nextReauthTime = nextReauthTime;
        }

        public String getMsgCode() {
            return this.msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }
    }
}
