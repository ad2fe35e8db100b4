/*
 * Maps the JSON reply to a ticket-update request. The top-level data key becomes a Data object
 * holding status fields, a list of Refundslist entries and a list of DeactivateList entries, each
 * with its own version string and size field. All three nested types are non-static inner classes,
 * so each instance belongs to an enclosing GetTicketUpdateResData. Every number, time and id
 * arrives and stays as a String, and nothing here parses or checks them. Unlike the request and
 * promotion models, none of these classes implement Serializable.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetTicketUpdateResData {

    /**
     * Stays null when the reply has no data key, so callers must check getData before reading
     * nested fields.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * One entry of the deactivateList array, identified by its activation id and sequence number,
     * with start and end validity kept as raw strings.
     */
    public class DeactivateList {

        @SerializedName("mas_activation_id")
        private String masActivationId;
        @SerializedName("start_validity")
        private String startValidity;
        @SerializedName("end_validity")
        private String endValidity;
        @SerializedName("seq_no")
        private String seqNo;

        public String getEndValidity() {
            return endValidity;
        }

        public String getMasActivationId() {
            return masActivationId;
        }

        public String getSeqNo() {
            return seqNo;
        }

        public String getStartValidity() {
            return startValidity;
        }

        public void setEndValidity(String endValidity) {
            this.endValidity = endValidity;
        }

        public void setMasActivationId(String masActivationId) {
            this.masActivationId = masActivationId;
        }

        public void setSeqNo(String seqNo) {
            this.seqNo = seqNo;
        }

        public void setStartValidity(String startValidity) {
            this.startValidity = startValidity;
        }

    }

    /**
     * Payload of the reply; refund and deactivation entries come back together in one response.
     */
    public class Data {

        @SerializedName("status_msg")
        private String statusMsg;
        @SerializedName("status_code")
        private String statusCode;
        @SerializedName("version")
        private String version;
        @SerializedName("action")
        private String action;
        @SerializedName("expiry_time")
        private String expiryTime;
        @SerializedName("site_id")
        private String siteId;
        @SerializedName("term_no")
        private String termNo;
        /**
         * The server's count, kept as a String and never compared with refundslist, so it can
         * differ from refundslist.size() without any error here.
         */
        @SerializedName("refund_list_size")
        private String refundListSize;
        /**
         * The explicit null matches the default; the list stays null when the key is absent, so
         * check for null before iterating.
         */
        @SerializedName("refundslist")
        private List<Refundslist> refundslist = null;
        @SerializedName("refund_version")
        private String refundVersion;
        @SerializedName("deactivate_version")
        private String deactivateVersion;
        /**
         * Spelled deactive, matching its JSON key and getter; like refundListSize, it is a server
         * string with no tie to the list's actual size.
         */
        @SerializedName("deactive_list_size")
        private String deactiveListSize;
        /**
         * Unlike the snake_case keys around it, this JSON key is camelCase; a reply that spells it
         * any other way leaves the list null.
         */
        @SerializedName("deactivateList")
        private List<DeactivateList> deactivateList = null;

        public String getAction() {
            return action;
        }

        public List<DeactivateList> getDeactivateList() {
            return deactivateList;
        }

        public String getDeactivateVersion() {
            return deactivateVersion;
        }

        public String getDeactiveListSize() {
            return deactiveListSize;
        }

        public String getExpiryTime() {
            return expiryTime;
        }

        public String getRefundListSize() {
            return refundListSize;
        }

        public String getRefundVersion() {
            return refundVersion;
        }

        public List<Refundslist> getRefundslist() {
            return refundslist;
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

        public void setDeactivateList(List<DeactivateList> deactivateList) {
            this.deactivateList = deactivateList;
        }

        public void setDeactivateVersion(String deactivateVersion) {
            this.deactivateVersion = deactivateVersion;
        }

        public void setDeactiveListSize(String deactiveListSize) {
            this.deactiveListSize = deactiveListSize;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public void setRefundListSize(String refundListSize) {
            this.refundListSize = refundListSize;
        }

        public void setRefundVersion(String refundVersion) {
            this.refundVersion = refundVersion;
        }

        public void setRefundslist(List<Refundslist> refundslist) {
            this.refundslist = refundslist;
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

    /**
     * One entry of the refundslist array; refundAmt stays a String, so any arithmetic needs the
     * caller to parse it first.
     */
    public class Refundslist {

        @SerializedName("tt_id")
        private String ttId;
        @SerializedName("trx_no")
        private String trxNo;
        @SerializedName("status")
        private String status;
        @SerializedName("last_update")
        private String lastUpdate;
        @SerializedName("printed_serial_number")
        private String printedSerialNumber;
        @SerializedName("refund_id")
        private String refundId;
        @SerializedName("refund_amt")
        private String refundAmt;
        @SerializedName("ticket_seq_no")
        private String ticketSeqNo;

        public String getLastUpdate() {
            return lastUpdate;
        }

        public String getPrintedSerialNumber() {
            return printedSerialNumber;
        }

        public String getRefundAmt() {
            return refundAmt;
        }

        public String getRefundId() {
            return refundId;
        }

        public String getStatus() {
            return status;
        }

        public String getTicketSeqNo() {
            return ticketSeqNo;
        }

        public String getTrxNo() {
            return trxNo;
        }

        public String getTtId() {
            return ttId;
        }

        public void setLastUpdate(String lastUpdate) {
            this.lastUpdate = lastUpdate;
        }

        public void setPrintedSerialNumber(String printedSerialNumber) {
            this.printedSerialNumber = printedSerialNumber;
        }

        public void setRefundAmt(String refundAmt) {
            this.refundAmt = refundAmt;
        }

        public void setRefundId(String refundId) {
            this.refundId = refundId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTicketSeqNo(String ticketSeqNo) {
            this.ticketSeqNo = ticketSeqNo;
        }

        public void setTrxNo(String trxNo) {
            this.trxNo = trxNo;
        }

        public void setTtId(String ttId) {
            this.ttId = ttId;
        }

    }
}
