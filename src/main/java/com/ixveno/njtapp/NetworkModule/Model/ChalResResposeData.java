/*
 * Maps a challenge-response reply from JSON, where the payload sits one level down under a "data"
 * key, into a wrapper and its inner CResponseData. After Gson fills them, callers read getData()
 * and then the status, key and token getters on the inner object. The wrapper holds no state
 * besides that one reference. Each inner value stays a String as it arrives, codes and times
 * included, and nothing here parses them into numbers or dates.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChalResResposeData implements Serializable {

    /**
     * This is null when the JSON has no "data" object or when the instance came from the no-arg
     * constructor, so callers must check it before calling the inner getters.
     */
    @SerializedName("data")
    private CResponseData data;

    public ChalResResposeData() {
    }

    public ChalResResposeData(CResponseData data) {
        this.data = data;
    }

    public CResponseData getData() {
        return data;
    }

    public void setData(CResponseData data) {
        this.data = data;
    }

    /**
     * Prints the fixed label ResponseData and uses CResponseData.toString for the body, or prints
     * null when data is unset.
     */
    @Override
    public String toString() {
        return "ResponseData{" +
                "data=" + data +
                '}';
    }

    /**
     * This is a non-static inner class, so each instance built in Java code needs an enclosing
     * ChalResResposeData, as in wrapper.new CResponseData(...).
     */
    public class CResponseData implements Serializable {

        /**
         * Pins the serialized form of the inner object. The enclosing wrapper declares no
         * identifier, so the JVM computes one from the wrapper's class shape, and that value
         * shifts whenever the shape changes.
         */
        private static final long serialVersionUID = 8713804403072373982L;
        @SerializedName("status_msg")
        private String statusMsg;
        @SerializedName("status_code")
        private String statusCode;
        @SerializedName("version")
        private String version;
        @SerializedName("action")
        private String action;
        /**
         * The current key, the new key and the new key id are three independent strings, and this
         * class does not check that they agree.
         */
        @SerializedName("current_db_key")
        private String currentDbKey;
        @SerializedName("new_db_key")
        private String newDbKey;
        @SerializedName("new_db_key_id")
        private String newDbKeyId;
        @SerializedName("token_id")
        private String tokenId;
        @SerializedName("expiry_time")
        private String expiryTime;
        @SerializedName("site_id")
        private String siteId;
        @SerializedName("term_no")
        private String termNo;

        public CResponseData() {
        }

        /**
         * Takes eleven strings in the order the fields are declared. Swapping two adjacent
         * arguments still compiles because every parameter is a String.
         */
        public CResponseData(String statusMsg, String statusCode, String version, String action, String currentDbKey, String newDbKey, String newDbKeyId, String tokenId, String expiryTime, String siteId, String termNo) {
            this.statusMsg = statusMsg;
            this.statusCode = statusCode;
            this.version = version;
            this.action = action;
            this.currentDbKey = currentDbKey;
            this.newDbKey = newDbKey;
            this.newDbKeyId = newDbKeyId;
            this.tokenId = tokenId;
            this.expiryTime = expiryTime;
            this.siteId = siteId;
            this.termNo = termNo;
        }

        public String getAction() {
            return action;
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

        public String getTokenId() {
            return tokenId;
        }

        public String getVersion() {
            return version;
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

        public void setTokenId(String tokenId) {
            this.tokenId = tokenId;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString() {
            return "ChalResResposeData{" +
                    "statusMsg='" + statusMsg + '\'' +
                    ", statusCode='" + statusCode + '\'' +
                    ", version='" + version + '\'' +
                    ", action='" + action + '\'' +
                    ", currentDbKey='" + currentDbKey + '\'' +
                    ", newDbKey='" + newDbKey + '\'' +
                    ", newDbKeyId='" + newDbKeyId + '\'' +
                    ", tokenId='" + tokenId + '\'' +
                    ", expiryTime='" + expiryTime + '\'' +
                    ", siteId='" + siteId + '\'' +
                    ", termNo='" + termNo + '\'' +
                    '}';
        }

    }

}
