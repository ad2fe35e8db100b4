/*
 * Gson model for the wallet balance reply: the outer class holds the server's "data" object, and
 * the inner ResponseData maps its snake_case keys, such as "amt_bal" and "acc_no", onto string
 * fields. Both levels turn themselves back into JSON with Gson, which MyWalletBalanceHandler uses
 * to pass the whole reply on as text.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import java.io.Serializable;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class WalletBalanceAmountResponseData implements Serializable {

    /**
     * Gson leaves this null when the reply has no "data" key, so chained calls such as
     * getData().getStatusCode() throw in that case.
     */
    @SerializedName("data")
    private ResponseData data;

    public ResponseData getData() {
        return data;
    }

    public void setData(ResponseData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Serializes the whole nested reply and skips null fields, so the text is valid JSON
        // rather than a hand-built description.
        return new Gson().toJson(this);
    }

    /**
     * Every value, status code and balance included, stays the string the server sent; callers
     * that compare numbers must parse them, as the handlers do with Integer.parseInt.
     */
    public class ResponseData implements Serializable {
        /**
         * A fixed serialVersionUID keeps Java-serialized instances readable across builds while
         * the fields stay compatible; Gson skips this static field, so it never shows in the JSON.
         */
        private static final long serialVersionUID = -3141829565149718577L;

        @SerializedName("status_msg")
        private String statusMsg;

        @SerializedName("status_code")
        private String statusCode; // 0=success; 9 = session

        @SerializedName("version")
        private String version;

        @SerializedName("action")
        private String action;

        @SerializedName("site_id")
        private String siteId; // site_id

        @SerializedName("expiry_time")
        private String expiryTime; // expiry_time

        @SerializedName("acc_no")
        private String accNo;

        @SerializedName("email_id")
        private String emailId;

        @SerializedName("amt_bal")
        private String amtBal;

        @SerializedName("active")
        private String active;

        @SerializedName("agency_id")
        private String agency_id;

        public ResponseData() {
        }

        /**
         * Parameter order differs from field order: account number and email come right after the
         * status pair, version and action follow, and site id and expiry time come last, so
         * positional calls must follow this signature.
         */
        public ResponseData(String statusMsg, String statusCode, String accNo, String email_id, String version, String action, String amt_bal, String active, String agency_id, String siteId, String expiryTime) {

            this.statusMsg = statusMsg;
            this.statusCode = statusCode;

            this.version = version;
            this.action = action;
            this.siteId = siteId;
            this.expiryTime = expiryTime;
            this.accNo = accNo;
            this.emailId = email_id;
            this.amtBal = amt_bal;
            this.active = active;
            this.agency_id = agency_id;
        }

        /**
         * Returns the same JSON as toString(); because only this inner object is serialized, the
         * result has no outer "data" wrapper.
         */
        public String GetJsonData() {
            String jsonData = new Gson().toJson(this);
            return jsonData;
        }

        public String getAccNo() {
            return accNo;
        }

        public String getAction() {
            return action;
        }

        public String getActive() {
            return active;
        }

        public String getAgency_id() {
            return agency_id;
        }

        public String getAmtBal() {
            return amtBal;
        }

        public String getEmailId() {
            return emailId;
        }

        public String getExpiryTime() {
            return expiryTime;
        }

        public long getSerialVersionUID() {
            return serialVersionUID;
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

        @Override
        public String toString()
        {
            return new Gson().toJson(this);
        }
    }

}
