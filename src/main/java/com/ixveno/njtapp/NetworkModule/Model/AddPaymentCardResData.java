/*
 * Gson model for the add payment card response, with its fields nested under data. The inner Data
 * holds the status code and message, version, action, paymethod version, expiry time, site id and
 * terminal number, all kept as strings. Either class can be built empty for Gson or filled through
 * its constructors.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddPaymentCardResData {

    private static final long serialVersionUID = -4226594804161711238L;
    /**
     * Maps JSON shaped like {"data":{"status_code":"0",...}}; getData is null when that key is
     * absent.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public AddPaymentCardResData() {
    }

    /**
     * Wraps an existing Data as the response payload.
     */
    public AddPaymentCardResData(Data data) {
        this.data = data;
    }

    public class Data implements  Serializable{


        /**
         * Static, so Gson does not serialize it; it only versions Java serialization of Data.
         */
        private static final long serialVersionUID = -8253684922572374198L;

        @SerializedName("status_msg")
        private String statusMsg;

        @SerializedName("status_code")
        private String statusCode;

        @SerializedName("version")
        private String version;

        @SerializedName("action")
        private String action;

        @SerializedName("paymethod_version")
        private String paymethod_version;

        @SerializedName("expiry_time")
        private String expiryTime;

        @SerializedName("site_id")
        private String siteId;

        @SerializedName("term_no")
        private String termNo;

        public Data(){

        }

        /**
         * Takes all eight values positionally in this order; statusMsg comes before statusCode, so
         * swapping two string arguments compiles but stores them in the wrong fields.
         */
        public Data(String statusMsg,String statusCode,String version,String action,String paymethod_version,String expiryTime,String siteId,String termNo) {
            this.statusMsg=statusMsg;
            this.statusCode=statusCode;
            this.version=version;
            this.action=action;
            this.paymethod_version=paymethod_version;
            this.expiryTime=expiryTime;
            this.siteId=siteId;
            this.termNo=termNo;
        }

        /**
         * Returns only the inner object's JSON, with no data wrapper; null fields are left out.
         */
        public String GetJsonData(){
            return new Gson().toJson(this);
        }

        public String getAction() {
            return action;
        }

        public String getExpiryTime() {
            return expiryTime;
        }

        public String getPaymethod_version() {
            return paymethod_version;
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

        public String getVersion() {
            return version;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public void setPaymethod_version(String paymethod_version) {
            this.paymethod_version = paymethod_version;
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

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
