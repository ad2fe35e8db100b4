/*
 * Models the reply to a refund request. Gson reads an envelope whose data key holds an inner Data
 * object with a status message and code, version, action, refund workflow id, expiry time and site
 * id, all kept as strings. Callers reach the status through getData and then the Data getters.
 * Setters and constructors also let code build the object directly.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RefundResData {

    private static final long serialVersionUID = -4226594804161711238L;

    /**
     * Null when the reply has no data key, so callers of getData must check before reading the
     * status.
     */
    @SerializedName(value = "data")
    private Data data ;

    public RefundResData() {
        // do nothing
    }

    public RefundResData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Inner class, so each Data is bound to an enclosing RefundResData.
     */
    public class Data implements Serializable {

        private static final long serialVersionUID = -8253684922572374198L;

        @SerializedName(value = "status_msg")
        private String statusMsg ;

        @SerializedName(value = "status_code")
        private String statusCode ;

        @SerializedName(value = "version")
        private String version ;

        @SerializedName(value = "action")
        private String action ;

        @SerializedName(value = "refund_wf_id")
        private String refund_wf_id ;

        @SerializedName(value = "expiry_time")
        private String expiryTime ;

        @SerializedName(value = "site_id")
        private String siteId;

        public Data() {
            // do nothing
        }

        /**
         * Takes seven String parameters, assigned in this order. Swapped arguments still compile,
         * so call sites must match the order.
         */
        public Data(String statusMsg, String statusCode, String version, String action, String refund_wf_id, String expiryTime, String siteId) {
            this.statusMsg = statusMsg;
            this.statusCode = statusCode;
            this.version = version;
            this.action = action;
            this.refund_wf_id = refund_wf_id;
            this.expiryTime = expiryTime;
            this.siteId = siteId;
        }

        /**
         * Serializes only this Data object, not the enclosing envelope. The output therefore has
         * status_msg and the other keys at top level with no data wrapper, and default Gson leaves
         * out null fields.
         */
        public String GetJsonData(){
            Gson gson = new Gson();
            return gson.toJson(this);
        }

        public String getAction() {
            return this.action;
        }

        public String getExpiryTime() {
            return this.expiryTime;
        }

        public String getRefund_wf_id() {
            return this.refund_wf_id;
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

        public String getVersion() {
            return this.version;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public void setRefund_wf_id(String refund_wf_id) {
            this.refund_wf_id = refund_wf_id;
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
