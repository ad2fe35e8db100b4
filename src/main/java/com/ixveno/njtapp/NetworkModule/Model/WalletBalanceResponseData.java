/*
 * Models the JSON reply to a wallet-balance request. Gson fills the top-level data object into
 * ResponseData, which holds the status fields, account number, balance, active flag and agency id,
 * plus the trxList array mapped into TransactionList entries. All values, amounts and dates
 * included, are kept as strings. Both toString methods and ResponseData.GetJsonData serialize with
 * a fresh Gson, so logging the outer object prints the whole reply as JSON, transactions included.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class WalletBalanceResponseData implements Serializable {

    @SerializedName("data")
    private ResponseData data;

    /**
     * This is a non-static inner class: each instance built through a constructor holds a
     * reference to an enclosing WalletBalanceResponseData, and Java serialization writes that
     * outer object too.
     */
    public class ResponseData implements Serializable {

        /**
         * The parameters come in a different order from the field declarations: accNo and emailId
         * are third and fourth, and siteId is tenth, so for example the seventh argument sets
         * amtBal. The list is stored as passed, not copied.
         */
        public ResponseData(String statusMsg, String statusCode, String accNo, String emailId, String version, String action, String amtBal, String active, String agency_id, String siteId, String expiryTime, ArrayList<TransactionList> transactionList) {
            this.statusMsg = statusMsg;
            this.statusCode = statusCode;
            this.version = version;
            this.action = action;
            this.siteId = siteId;
            this.expiryTime = expiryTime;
            this.accNo = accNo;
            this.emailId = emailId;
            this.amtBal = amtBal;
            this.active = active;
            this.agency_id = agency_id;
            this.transactionList = transactionList;
        }

        public ResponseData() { }

        public String GetJsonData() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }

        /**
         * Returns the same JSON as GetJsonData rather than a field list, so concatenating or
         * logging this object gives JSON keyed by the annotation names.
         */
        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }

        @SerializedName("status_msg")
        private String statusMsg;

        @SerializedName("status_code")
        private String statusCode;

        @SerializedName("version")
        private String version;

        @SerializedName("action")
        private String action;

        @SerializedName("site_id")
        private String siteId;

        @SerializedName("expiry_time")
        private String expiryTime;

        @SerializedName("acc_no")
        private String accNo;

        @SerializedName("email_id")
        private String emailId;

        /**
         * The balance is held as the reply's text, so any numeric use has to parse it first.
         */
        @SerializedName("amt_bal")
        private String amtBal;

        @SerializedName("active")
        private String active;

        @SerializedName("agency_id")
        private String agency_id;

        /**
         * The JSON key is trxList, not the Java name. When the reply has no trxList key, the list
         * stays null rather than empty.
         */
        @SerializedName("trxList")
        private ArrayList<TransactionList> transactionList;

        /**
         * Exposes the constant declared at the end of ResponseData, so every instance returns the
         * same value.
         */
        public long getSerialVersionUID() {
            return serialVersionUID;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public String getVersion() {
            return version;
        }

        public String getAction() {
            return action;
        }

        public String getSiteId() {
            return siteId;
        }

        public String getExpiryTime() {
            return expiryTime;
        }

        public String getAccNo() {
            return accNo;
        }

        public String getEmailId() {
            return emailId;
        }

        public String getAmtBal() {
            return amtBal;
        }

        public String getActive() {
            return active;
        }

        public String getAgency_id() {
            return agency_id;
        }

        public ArrayList<TransactionList> getTransactionList() {
            return transactionList;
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

        /**
         * A second-level inner class: each instance built through its constructor needs an
         * enclosing ResponseData, which in turn needs a WalletBalanceResponseData. Only id has a
         * setter, so the other values come from the constructor or from deserialization.
         */
        public class TransactionList implements Serializable {

            public TransactionList(String id, String trx_type, String trx_amt, String trx_src, String trx_date, String trxStrDate) {
                this.id = id;
                this.trx_type = trx_type;
                this.trx_amt = trx_amt;
                this.trx_src = trx_src;
                this.trx_date = trx_date;
                this.trxStrDate = trxStrDate;
            }

            @SerializedName("id")
            private String id;

            @SerializedName("trx_type")
            private String trx_type;

            @SerializedName("trx_amt")
            private String trx_amt;

            @SerializedName("trx_src")
            private String trx_src;

            @SerializedName("trx_date")
            private String trx_date;

            @SerializedName("trxStrDate")
            private String trxStrDate;

            /**
             * A static field is allowed inside this inner class because it is a compile-time
             * constant; it fixes the Java serialization version of TransactionList separately from
             * that of ResponseData.
             */
            private static final long serialVersionUID = 1269543392442746385L;

            public long getSerialVersionUID() {
                return serialVersionUID;
            }

            public String getId() {
                return id;
            }

            public String getTrxStrDate() {
                return trxStrDate;
            }

            public String getTrx_amt() {
                return trx_amt;
            }

            public String getTrx_date() {
                return trx_date;
            }

            public String getTrx_src() {
                return trx_src;
            }

            public String getTrx_type() {
                return trx_type;
            }

            public void setId(String id) {
                this.id = id;
            }

        }

        /**
         * Fixed serialization version for ResponseData; changing it stops copies serialized
         * earlier from loading.
         */
        private static final long serialVersionUID = -3141829565149718577L;
    }

    public WalletBalanceResponseData() { }

    public WalletBalanceResponseData(ResponseData data) {
        this.data = data;
    }

    public ResponseData getData() { return data; }

    public void setData(ResponseData data) {
        this.data = data;
    }

    /**
     * Builds a new Gson on every call and returns its h result for the whole object, including the
     * nested data.
     */
    @Override
    public String toString() {
        // This does not recurse, because Gson reads the fields by reflection and never calls
        // toString on the objects it writes.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
