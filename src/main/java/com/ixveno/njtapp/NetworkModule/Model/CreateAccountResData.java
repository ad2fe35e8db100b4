/*
 * Gson model for a create-account response whose JSON holds a single "data" object. The outer
 * class only wraps a Data instance. Data carries the reply's status, token, expiry, key and site
 * fields, each bound to a snake_case JSON key through @SerializedName, and can turn itself back
 * into JSON with GetJsonData. Data is a non-static inner class, so code that builds one with new
 * needs an enclosing CreateAccountResData instance.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateAccountResData {
    private static final long serialVersionUID = -4226594804161711238L;
    /**
     * Filled by Gson from the "data" key and null when the response lacks it, so callers of
     * getData must handle null.
     */
    @SerializedName("data")
    private Data data;

    public CreateAccountResData() {
    }

    public CreateAccountResData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Every field is a String, including codes, times and keys; nothing here parses or checks
     * them, so callers convert values such as status_code themselves.
     */
    public class Data implements Serializable {
        private static final long serialVersionUID = -8253684922572374198L;
        /**
         * actionType is not a parameter of the long constructor, so it stays null until
         * setActionType runs or Gson fills it from "action_type".
         */
        @SerializedName("action_type")
        private String actionType;
        @SerializedName("status_msg")
        private String statusMsg;
        @SerializedName("status_code")
        private String statusCode;
        @SerializedName("version")
        private String version;
        @SerializedName("action")
        private String action;
        @SerializedName("user_token")
        private String userToken;
        @SerializedName("expiry_time")
        private String expiryTime;
        @SerializedName("current_db_key")
        private String currentDbKey;
        @SerializedName("new_db_key")
        private String newDbKey;
        @SerializedName("new_db_key_id")
        private String newDbKeyId;
        @SerializedName("site_id")
        private String siteId;
        @SerializedName("term_no")
        private String termNo;

        public Data() {
        }

        /**
         * Sets eleven of the twelve fields positionally; all are plain strings, so argument order
         * is the only guard against swapping neighbours such as newDbKey and newDbKeyId.
         */
        public Data(String statusMsg, String statusCode, String version, String action,
                    String userToken, String expiryTime, String currentDbKey, String newDbKey,
                    String newDbKeyId, String siteId, String termNo) {
            this.statusMsg = statusMsg;
            this.statusCode = statusCode;
            this.version = version;
            this.action = action;
            this.userToken = userToken;
            this.expiryTime = expiryTime;
            this.currentDbKey = currentDbKey;
            this.newDbKey = newDbKey;
            this.newDbKeyId = newDbKeyId;
            this.siteId = siteId;
            this.termNo = termNo;
        }

        public String GetJsonData() {
            // instantiate
            Gson jsonObj = new Gson();

            // Convert the object to a json string
            return jsonObj.toJson(this);

        }

        public String getAction() {
            return action;
        }

        public String getActionType() {
            return actionType;
        }

        public String getCurrentDbKey() {
            return currentDbKey;
        }

        public String getExpiryTime() {
            return expiryTime;
        }

        public String getNewDbKey() {
            return newDbKey;
        }

        public String getNewDbKeyId() {
            return newDbKeyId;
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

        public String getTermNo() {
            return termNo;
        }

        public String getUserToken() {
            return userToken;
        }

        public String getVersion() {
            return version;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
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

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public void setTermNo(String termNo) {
            this.termNo = termNo;
        }

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
