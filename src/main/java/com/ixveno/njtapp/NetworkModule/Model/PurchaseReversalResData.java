/*
 * Models the reply to a reversal request. The outer object wraps a single "data" object, whose
 * status, version, site, expiry, action and reversal id Gson fills by SerializedName key. Unlike
 * the purchase reply, it has no GetJsonData and no serialVersionUID, so Java serialization uses a
 * computed identifier.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseReversalResData implements Serializable {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Inner, not static, class, so each instance keeps a reference to its enclosing
     * PurchaseReversalResData.
     */
    public class Data implements Serializable {
        @SerializedName("status_msg")
        private String statusMsg;
        /**
         * Declared Integer, so Gson needs a JSON number or a numeric string here and throws
         * JsonSyntaxException on other text. When the key is absent it stays null, and unboxing it
         * into an int throws NullPointerException.
         */
        @SerializedName("status_code")
        private Integer statusCode;
        @SerializedName("version")
        private String version;
        @SerializedName("site_id")
        private String siteId;
        @SerializedName("expiry_time")
        private String expiryTime;
        @SerializedName("action")
        private String action;
        @SerializedName("reversal_id")
        private String reversalId;

        public String getStatusMsg() {
            return statusMsg;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public Integer getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(Integer statusCode) {
            this.statusCode = statusCode;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getSiteId() {
            return siteId;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public String getExpiryTime() {
            return expiryTime;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getReversalId() {
            return reversalId;
        }

        public void setReversalId(String reversalId) {
            this.reversalId = reversalId;
        }

    }

}
