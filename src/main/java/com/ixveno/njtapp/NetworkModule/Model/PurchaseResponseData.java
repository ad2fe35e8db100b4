/*
 * Models the reply to a purchase. The outer object holds a single data field, which carries status
 * and version values, a list of payment results (Responselist), a list of issued tickets
 * (Ticketlist) and an ActivationDetails object. Gson fills these from the response JSON by
 * matching each SerializedName key and skips keys that have no matching field. GetJsonData on the
 * outer class, on Data and on Ticketlist turns the objects back into JSON. Serializable lets the
 * whole graph go through Java serialization. Data, Responselist and Ticketlist are inner, not
 * static, classes, so each instance keeps a reference to an enclosing PurchaseResponseData, and
 * Java serialization writes that reference too.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Outer wrapper for a JSON object whose member here is "data". It declares no serialVersionUID, so
 * Java serialization uses a computed one.
 */
public class PurchaseResponseData implements Serializable {

    /**
     * Serializes the outer object, so all output is nested under "data". With data null the result
     * is "{}".
     */
    public String GetJsonData() {
        Gson g = new Gson();
        return g.toJson(this);
    }

    @SerializedName("data")
    private Data data;
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Wraps an existing Data. Because Data is an inner class, building one first needs an outer
     * instance, as in new PurchaseResponseData().new Data().
     */
    public PurchaseResponseData(Data data) {
        this.data = data;
    }

    /**
     * No-argument constructor; data stays null until setData or Gson fills it.
     */
    public PurchaseResponseData() {

    }


    /**
     * Every scalar here is a String, so values that look numeric, such as the status code or the
     * times, arrive as text and the caller must compare or parse them.
     */
    public class Data implements Serializable {
        private static final long serialVersionUID = -6091383964116429813L;
        @SerializedName("status_msg")
        private String statusMsg;
        @SerializedName("status_code")
        private String statusCode;
        @SerializedName("version")
        private String version;
        @SerializedName("site_id")
        private String siteId;
        @SerializedName("term_no")
        private String termNo;
        @SerializedName("expiry_time")
        private String expiryTime;
        @SerializedName("next_reauth_time")
        private String nextReauthTime;
        @SerializedName("action")
        private String action;
        @SerializedName("ticket_version")
        private String ticketVersion;
        @SerializedName("payment_version")
        private String paymentVersion;
        @SerializedName("purchase_version")
        private String purchaseVersion;

        /**
         * Accessors for paymethod_version, the one version value the many-argument constructor
         * does not take. After that constructor it stays null until set here or filled by Gson.
         */
        public String getPaymethod_version() {
            return paymethod_version;
        }

        public void setPaymethod_version(String paymethod_version) {
            this.paymethod_version = paymethod_version;
        }

        @SerializedName("paymethod_version")
        private String paymethod_version;
        /**
         * Null when the reply has no "responselist" key and no setter has supplied one, so callers
         * must check for null before iterating.
         */
        @SerializedName("responselist")
        private ArrayList<Responselist> responselist = null;
        @SerializedName("ticketlist")
        private ArrayList<Ticketlist> ticketlist = null;
        /**
         * Null unless the reply carries "activation_details" or setActivationDetails is called.
         */
        @SerializedName("activation_details")
        private ActivationDetails activationDetails = null;

        /**
         * No args constructor for use in serialization
         *
         */
        public Data() {
        }

        /**
         * Copies each argument into its field. paymethod_version is not among the arguments and
         * stays null.
         */
        public Data(String statusMsg, String statusCode, String version, String siteId, String termNo, String expiryTime, String nextReauthTime, String action, String ticketVersion, String paymentVersion, String purchaseVersion, ArrayList<Responselist> responselist, ArrayList<Ticketlist> ticketlist, ActivationDetails activationDetails) {
            this.statusMsg = statusMsg;
            this.statusCode = statusCode;
            this.version = version;
            this.siteId = siteId;
            this.termNo = termNo;
            this.expiryTime = expiryTime;
            this.nextReauthTime = nextReauthTime;
            this.action = action;
            this.ticketVersion = ticketVersion;
            this.paymentVersion = paymentVersion;
            this.purchaseVersion = purchaseVersion;
            this.responselist = responselist;
            this.ticketlist = ticketlist;
            this.activationDetails = activationDetails;
        }

        /**
         * Serializes only this Data, without the outer "data" wrapper, so the output starts at the
         * status fields.
         */
        public String GetJsonData() {
            Gson g = new Gson();
            return g.toJson(this);
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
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

        public String getTermNo() {
            return termNo;
        }

        public void setTermNo(String termNo) {
            this.termNo = termNo;
        }

        public String getExpiryTime() {
            return expiryTime;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public String getNextReauthTime() {
            return nextReauthTime;
        }

        public void setNextReauthTime(String nextReauthTime) {
            this.nextReauthTime = nextReauthTime;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getTicketVersion() {
            return ticketVersion;
        }

        public void setTicketVersion(String ticketVersion) {
            this.ticketVersion = ticketVersion;
        }

        public String getPaymentVersion() {
            return paymentVersion;
        }

        public void setPaymentVersion(String paymentVersion) {
            this.paymentVersion = paymentVersion;
        }

        public String getPurchaseVersion() {
            return purchaseVersion;
        }

        public void setPurchaseVersion(String purchaseVersion) {
            this.purchaseVersion = purchaseVersion;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this object.
         */
        public ArrayList<Responselist> getResponselist() {
            return responselist;
        }

        public void setResponselist(ArrayList<Responselist> responselist) {
            this.responselist = responselist;
        }

        public ArrayList<Ticketlist> getTicketlist() {
            return ticketlist;
        }

        public void setTicketlist(ArrayList<Ticketlist> ticketlist) {
            this.ticketlist = ticketlist;
        }

        public ActivationDetails getActivationDetails() {
            return activationDetails;
        }

        public void setActivationDetails(ActivationDetails activationDetails) {
            this.activationDetails = activationDetails;
        }
    }


    /**
     * One payment result per entry of "responselist". Amounts, codes and numbers are kept as
     * strings exactly as received.
     */
    public class Responselist implements Serializable {
        private static final long serialVersionUID = -8028590647911568316L;
        @SerializedName("card_type")
        private String cardType;
        @SerializedName("payment_type")
        private String paymentType;
        @SerializedName("seq_no")
        private String seqNo;
        @SerializedName("bank_resp_code")
        private String bankRespCode;
        @SerializedName("transid")
        private String transid;
        @SerializedName("amount")
        private String amount;
        @SerializedName("paymethod_id")
        private String paymethodId;
        @SerializedName("payment_no")
        private String paymentNo;

        /**
         * No args constructor for use in serialization
         *
         */
        public Responselist() {
            // Starts bankRespCode as an empty string, so an object built this way returns ""
            // rather than null from getBankRespCode until it is set.
            this.bankRespCode = "";
        }

        /**
         * Builds a result from its parts. bankRespCode ends up as whatever is passed, null
         * included, and paymentType and cardType stay null.
         */
        public Responselist(String seqNo, String bankRespCode, String transid, String amount, String paymethodId, String paymentNo) {
            this.bankRespCode = "";
            this.seqNo = seqNo;
            this.bankRespCode = bankRespCode;
            this.transid = transid;
            this.amount = amount;
            this.paymethodId = paymethodId;
            this.paymentNo = paymentNo;
        }


        /**
         * cardType has no setter and no constructor argument, so it gets a value only when Gson
         * reads "card_type"; otherwise this returns null.
         */
        public String getCardType() {
            return cardType;
        }


        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public String getSeqNo() {
            return seqNo;
        }

        public void setSeqNo(String seqNo) {
            this.seqNo = seqNo;
        }

        public String getBankRespCode() {
            return bankRespCode;
        }

        public void setBankRespCode(String bankRespCode) {
            this.bankRespCode = bankRespCode;
        }

        public String getTransid() {
            return transid;
        }

        public void setTransid(String transid) {
            this.transid = transid;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPaymethodId() {
            return paymethodId;
        }

        public void setPaymethodId(String paymethodId) {
            this.paymethodId = paymethodId;
        }

        public String getPaymentNo() {
            return paymentNo;
        }

        public void setPaymentNo(String paymentNo) {
            this.paymentNo = paymentNo;
        }

    }


    /**
     * One issued ticket per entry of "ticketlist". It holds the validity window, the route as
     * origin, via and destination (each with an abbreviation and text), the amounts and the
     * identifiers, all as strings.
     */
    public class Ticketlist implements Serializable {
        private static final long serialVersionUID = 7125596634927423707L;
        @SerializedName("seq_no")
        private String seqNo;
        @SerializedName("trx_no")
        private String trxNo;
        @SerializedName("term_no")
        private String termNo;
        @SerializedName("sale_no")
        private String saleNo;
        @SerializedName("ticket_no")
        private String ticketNo;
        @SerializedName("ticket_amount")
        private String ticketAmount;
        @SerializedName("start_validity")
        private String startValidity;
        @SerializedName("end_validity")
        private String endValidity;
        @SerializedName("tt_id")
        private String ttId;
        @SerializedName("printed_serial_number")
        private String printedSerialNumber;
        @SerializedName("trx_seq_id")
        private String trxSeqId;
        @SerializedName("bus_zone")
        private String busZone;
        @SerializedName("active_ticket_duration")
        private String activeTicketDuration;
        /**
         * Starts as an empty string, so a ticket made with the no-argument constructor reports ""
         * rather than null. The 25-argument constructor replaces it with whatever is passed, null
         * included.
         */
        @SerializedName("additional_data")
        private String additionalData = "";

        public String getAdditionalDataFlag() {
            return additionalDataFlag;
        }

        public void setAdditionalDataFlag(String additionalDataFlag) {
            this.additionalDataFlag = additionalDataFlag;
        }

        /**
         * Like additional_data, this begins as "" and is overwritten by the 25-argument
         * constructor.
         */
        @SerializedName("additional_data_flag")
        private String additionalDataFlag = "";
        @SerializedName("destination")
        private String destination;
        @SerializedName("destination_abbrev_1")
        private String destinationAbbrev1;
        @SerializedName("destination_text")
        private String destinationText;
        @SerializedName("origin")
        private String origin;
        @SerializedName("origin_abbrev_1")
        private String originAbbrev1;
        @SerializedName("origin_text")
        private String originText;
        /**
         * rider_type and discount_type have getters but neither setters nor constructor arguments,
         * so only Gson's field reflection fills them.
         */
        @SerializedName("rider_type")
        private String rider_type;

        public String getDiscount_type() {
            return discount_type;
        }

        @SerializedName("discount_type")
        private String discount_type;
        @SerializedName("via")
        private String via;
        @SerializedName("via_abbrev_1")
        private String viaAbbrev1;
        @SerializedName("via_text")
        private String viaText;
        @SerializedName("mas_activation_id")
        private String masActivationId;
        @SerializedName("ticket_discounted_amount")
        private String ticketdiscountedamount;

        public String getDeactivation_time() {
            return deactivation_time;
        }

        public void setDeactivation_time(String deactivation_time) {
            this.deactivation_time = deactivation_time;
        }

        @SerializedName("deactivation_time")
        private String deactivation_time;

        /**
         * Fields other than additionalData and additionalDataFlag start null here.
         */
        public Ticketlist() {
        }

        /**
         * Takes 25 values in the order the fields are declared. The destination arguments come
         * before the origin ones, so take care with argument order. rider_type, discount_type,
         * masActivationId, deactivation_time, exception_data and activationTime are not taken and
         * stay null until set.
         */
        public Ticketlist(String seqNo, String trxNo, String termNo, String saleNo, String ticketNo, String ticketAmount, String startValidity, String endValidity, String ttId, String printedSerialNumber, String trxSeqId, String busZone, String activeTicketDuration, String additionalData, String additionalDataFlag, String destination, String destinationAbbrev1, String destinationText, String origin, String originAbbrev1, String originText, String via, String viaAbbrev1, String viaText,String ticketdiscountedamount) {
            this.seqNo = seqNo;
            this.trxNo = trxNo;
            this.termNo = termNo;
            this.saleNo = saleNo;
            this.ticketNo = ticketNo;
            this.ticketAmount = ticketAmount;
            this.startValidity = startValidity;
            this.endValidity = endValidity;
            this.ttId = ttId;
            this.printedSerialNumber = printedSerialNumber;
            this.trxSeqId = trxSeqId;
            this.busZone = busZone;
            this.activeTicketDuration = activeTicketDuration;
            this.additionalData = additionalData;
            this.additionalDataFlag = additionalDataFlag;
            this.destination = destination;
            this.destinationAbbrev1 = destinationAbbrev1;
            this.destinationText = destinationText;
            this.origin = origin;
            this.originAbbrev1 = originAbbrev1;
            this.originText = originText;
            this.via = via;
            this.viaAbbrev1 = viaAbbrev1;
            this.viaText = viaText;
            this.ticketdiscountedamount = ticketdiscountedamount;
        }


        public String getRider_type() {
            return rider_type;
        }

        /**
         * Serializes just this ticket and leaves out any field still null. For a ticket built with
         * the no-argument constructor, additional_data and additional_data_flag appear as empty
         * strings.
         */
        public String GetJsonData() {
            Gson g = new Gson();
            return g.toJson(this);
        }

        public String getSeqNo() {
            return seqNo;
        }

        public void setSeqNo(String seqNo) {
            this.seqNo = seqNo;
        }

        public String getTrxNo() {
            return trxNo;
        }

        public void setTrxNo(String trxNo) {
            this.trxNo = trxNo;
        }

        public String getTermNo() {
            return termNo;
        }

        public void setTermNo(String termNo) {
            this.termNo = termNo;
        }

        public String getSaleNo() {
            return saleNo;
        }

        public void setSaleNo(String saleNo) {
            this.saleNo = saleNo;
        }

        public String getTicketNo() {
            return ticketNo;
        }

        public void setTicketNo(String ticketNo) {
            this.ticketNo = ticketNo;
        }

        public String getTicketAmount() {
            return ticketAmount;
        }

        public void setTicketAmount(String ticketAmount) {
            this.ticketAmount = ticketAmount;
        }

        public String getStartValidity() {
            return startValidity;
        }

        public void setStartValidity(String startValidity) {
            this.startValidity = startValidity;
        }

        public String getEndValidity() {
            return endValidity;
        }

        public void setEndValidity(String endValidity) {
            this.endValidity = endValidity;
        }

        public String getTtId() {
            return ttId;
        }

        public void setTtId(String ttId) {
            this.ttId = ttId;
        }

        public String getPrintedSerialNumber() {
            return printedSerialNumber;
        }

        public void setPrintedSerialNumber(String printedSerialNumber) {
            this.printedSerialNumber = printedSerialNumber;
        }

        public String getTrxSeqId() {
            return trxSeqId;
        }

        public void setTrxSeqId(String trxSeqId) {
            this.trxSeqId = trxSeqId;
        }

        public String getBusZone() {
            return busZone;
        }

        public void setBusZone(String busZone) {
            this.busZone = busZone;
        }

        public String getActiveTicketDuration() {
            return activeTicketDuration;
        }

        public void setActiveTicketDuration(String activeTicketDuration) {
            this.activeTicketDuration = activeTicketDuration;
        }

        public String getAdditionalData() {
            return additionalData;
        }

        public void setAdditionalData(String additionalData) {
            this.additionalData = additionalData;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public String getDestinationAbbrev1() {
            return destinationAbbrev1;
        }

        public void setDestinationAbbrev1(String destinationAbbrev1) {
            this.destinationAbbrev1 = destinationAbbrev1;
        }

        public String getDestinationText() {
            return destinationText;
        }

        public void setDestinationText(String destinationText) {
            this.destinationText = destinationText;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public String getOriginAbbrev1() {
            return originAbbrev1;
        }

        public void setOriginAbbrev1(String originAbbrev1) {
            this.originAbbrev1 = originAbbrev1;
        }

        public String getOriginText() {
            return originText;
        }

        public void setOriginText(String originText) {
            this.originText = originText;
        }

        public String getVia() {
            return via;
        }

        public void setVia(String via) {
            this.via = via;
        }

        public String getViaAbbrev1() {
            return viaAbbrev1;
        }

        public void setViaAbbrev1(String viaAbbrev1) {
            this.viaAbbrev1 = viaAbbrev1;
        }

        public String getViaText() {
            return viaText;
        }

        public void setViaText(String viaText) {
            this.viaText = viaText;
        }

        public String getMasActivationId() {
            return masActivationId;
        }

        public void setMasActivationId(String masActivationId) {
            this.masActivationId = masActivationId;
        }

        public String getException_data() {
            return exception_data;
        }

        public void setException_data(String exception_data) {
            this.exception_data = exception_data;
        }

        /**
         * exception_data and activation_time are declared late but are ordinary serialized fields,
         * and Gson maps them by key wherever they sit.
         */
        @SerializedName("exception_data")
        private String exception_data;


        @SerializedName("activation_time")
        private String activationTime;

        public String getActivationTime() {
            return activationTime;
        }

        public void setActivationTime(String activationTime) {
            this.activationTime = activationTime;
        }

        /**
         * Accessors for the field mapped to "ticket_discounted_amount", which is also the last
         * constructor argument.
         */
        public String getTicketdiscountedamount() {
            return ticketdiscountedamount;
        }

        public void setTicketdiscountedamount(String ticketdiscountedamount) {
            this.ticketdiscountedamount = ticketdiscountedamount;
        }


    }



    /**
     * Prints data through its own toString. Data does not override toString, so the text shows its
     * class name and hash code rather than field values, and a null data prints as "data=null".
     */
    @Override
    public String toString() {
        return "ResponseData{" +
                "data=" + data +
                '}';
    }

}
