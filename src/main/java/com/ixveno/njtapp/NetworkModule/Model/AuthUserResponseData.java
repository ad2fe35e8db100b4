/*
 * Models the reply to a user-authentication call: a wrapper holding one "data" object, read by
 * Gson into the inner ResponseData. ResponseData carries status message and code, version, site
 * id, expiry time, action, a user token, the next re-auth time and current and new db key values
 * with a new key id, all as unparsed strings. Times and keys are passed through as received, and
 * nothing here interprets them. Both classes declare fixed serialVersionUIDs, so serialized copies
 * stay loadable across compatible changes.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuthUserResponseData implements Serializable {
    private static final long serialVersionUID = -4226594804161711238L;
    /**
     * Null when the payload lacks a "data" key, so getData() must be null-checked before its
     * fields are read.
     */
    @SerializedName("data")
    private ResponseData data;

    /**
     * Non-static inner class: direct construction needs outer.new ResponseData(...), and Java
     * serialization writes the enclosing wrapper along with it.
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
         * A raw string. Any comparison with the current time has to parse it first, and this class
         * does no parsing.
         */
        @SerializedName("next_reauth_time")
        private String nextReauthTime;
        @SerializedName("current_db_key")
        private String currentDbKey;
        /**
         * new_db_key and new_db_key_id are separate keys, so either can be present without the
         * other. A missing key stays null.
         */
        @SerializedName("new_db_key")
        private String newDbKey;
        @SerializedName("new_db_key_id")
        private String newDbKeyId;

        public ResponseData() {
        }

        /**
         * Eleven positional String parameters. Order matters, and a swap still compiles.
         */
        public ResponseData(String statusMsg, String statusCode, String version, String siteId, String expiryTime, String action, String userToken, String nextReauthTime, String currentDbKey, String newDbKey, String newDbKeyId) {
            this.statusMsg = statusMsg;
            this.statusCode = statusCode;
            this.version = version;
            this.siteId = siteId;
            this.expiryTime = expiryTime;
            this.action = action;
            this.userToken = userToken;
            this.nextReauthTime = nextReauthTime;
            this.currentDbKey = currentDbKey;
            this.newDbKey = newDbKey;
            this.newDbKeyId = newDbKeyId;
        }

        /**
         * Serializes only this inner object, without a "data" envelope. Null fields are omitted.
         */
        public String GetJsonData() {
            return new Gson().toJson(this);
        }

        public String getAction() {
            return this.action;
        }

        public String getCurrentDbKey() {
            return this.currentDbKey;
        }

        public String getExpiryTime() {
            return this.expiryTime;
        }

        public String getNewDbKey() {
            return this.newDbKey;
        }

        public String getNewDbKeyId() {
            return this.newDbKeyId;
        }

        public String getNextReauthTime() {
            return this.nextReauthTime;
        }

        public String getSiteId() {
            return this.siteId;
        }

        public String getStatusCode() {
            return this.statusCode;
        }

        public String getStatusMsg() {
            return this.statusMsg;
        }

        public String getUserToken() {
            return this.userToken;
        }

        public String getVersion() {
            return this.version;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setCurrentDbKey(String currentDbKey) {
            this.currentDbKey = currentDbKey;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public void setNewDbKey(String newDbKey) {
            this.newDbKey = newDbKey;
        }

        public void setNewDbKeyId(String newDbKeyId) {
            this.newDbKeyId = newDbKeyId;
        }

        public void setNextReauthTime(String nextReauthTime) {
            this.nextReauthTime = nextReauthTime;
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

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    public AuthUserResponseData() {
    }

    public AuthUserResponseData(ResponseData data) {
        this.data = data;
    }

    public ResponseData getData() {
        return this.data;
    }

    public void setData(ResponseData data) {
        this.data = data;
    }

    /**
     * ResponseData has no toString override, so the inner part prints in Object's default
     * class-name@hash form, for example
     * ResponseData{data=...AuthUserResponseData$ResponseData@1b6d3586}, and no field values
     * appear.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ResponseData{data=");
        stringBuilder.append(this.data);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
