/*
 * Models a purchase history reply as nested Gson-mapped classes. The outer object holds one
 * ResponseData under the key "data", which carries status and version strings, a purchase list, a
 * refund list and a deactivation list. Each purchase holds a date plus lists of Ticket and
 * PaymentInfo entries. Every value, including amounts, sizes and times, is kept as a String as
 * mapped, and nothing here parses or checks it. All nested types are non-static inner classes, so
 * each instance is bound to an enclosing instance, and every level implements Serializable so that
 * Java serialization can write the whole chain.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level wrapper; the whole payload sits under the single "data" key, so callers reach
 * everything through getData().
 */
public class PurchaseHistoryResponseData implements Serializable {


    @SerializedName("data")
    private ResponseData data;

    /**
     * Leaves data null until setData is called or Gson fills it, so getData() can return null.
     */
    public PurchaseHistoryResponseData() {}

    public PurchaseHistoryResponseData(ResponseData data) {
        this.data = data;
    }

    public ResponseData getData() {
        return data;
    }

    public void setData(ResponseData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The label "ResponseData{" is followed by data's own toString, so the result nests the
        // inner text, e.g. ResponseData{data=data{status_msg='...', ...}}; it prints data=null
        // when data is unset.
        final StringBuilder sb = new StringBuilder("ResponseData{");
        sb.append("data=").append(data);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Non-static inner class: creating one outside the wrapper needs wrapper.new ResponseData(),
     * and Java serialization of an instance also writes the enclosing PurchaseHistoryResponseData,
     * so that class must stay Serializable or writing fails with NotSerializableException.
     */
    public class ResponseData implements Serializable {

        /**
         * Status message and code are kept as text; nothing here interprets them, so callers
         * compare the strings themselves.
         */
        @SerializedName("status_msg")
        private String statusMsg;
        @SerializedName("status_code")
        private String statusCode;
        @SerializedName("version")
        private String version;
        @SerializedName("site_id")
        private String siteId;
        @SerializedName("action")
        private String action;
        @SerializedName("expiry_time")
        private String expiryTime;
        /**
         * These four version fields use snake_case Java names that match their JSON keys, unlike
         * the camelCase fields above, and their getters and setters keep the underscores.
         */
        @SerializedName("payment_version")
        private String payment_version;
        @SerializedName("purchase_version")
        private String purchase_version;
        @SerializedName("ticket_version")
        private String ticket_version;
        @SerializedName("refund_version")
        private String refund_version;
        /**
         * The count is held as text; nothing here compares it with refundslist.size(), so the two
         * can disagree.
         */
        @SerializedName("refund_list_size")
        private String refund_list_size;
        /**
         * This field, deactiveListSize and deactivateList have getters but no setters, and neither
         * constructor sets them, so only Gson mapping fills them.
         */
        @SerializedName(value = "deactivate_version")
        private String deactivateVersion;
        /**
         * The JSON key is spelled "deactive_list_size"; the Java name follows that spelling, and
         * both sides must match for Gson to fill the field.
         */
        @SerializedName(value = "deactive_list_size")
        private String deactiveListSize;
        private ArrayList<PurchaseItem> prchsList = new ArrayList<>();
        private ArrayList<RefundItem> refundslist = new ArrayList<>();
        /**
         * Starts null, unlike the two lists above, so callers must null-check before iterating.
         */
        @SerializedName(value = "deactivateList")
        private List<DeactivateList> deactivateList = null;


        /**
         * Leaves every String and deactivateList null and both ArrayLists empty.
         */
        public ResponseData(){}

        /**
         * Sets ten strings and the purchase list. refund_list_size and the deactivation fields
         * stay null and refundslist stays empty. prchsList is stored by reference, so later
         * changes to the caller's list show here.
         */
        public ResponseData(String statusMsg, String statusCode, String version, String siteId, String action, String expiryTime, String payment_version, String purchase_version, String ticket_version, String refund_version, ArrayList<PurchaseItem> prchsList) {
            this.statusMsg = statusMsg;
            this.statusCode = statusCode;
            this.version = version;
            this.siteId = siteId;
            this.action = action;
            this.expiryTime = expiryTime;
            this.payment_version = payment_version;
            this.purchase_version = purchase_version;
            this.ticket_version = ticket_version;
            this.refund_version = refund_version;
            this.prchsList = prchsList;
        }
        /**
         * A new Gson is built on every call and the result of its h for this instance is returned.
         * Nothing is cached, so the string reflects the fields at the time of the call.
         */
        public String GetJsonData() {
            Gson gson = new Gson();
            // With Gson's defaults, null fields are left out of the output, so unset strings and a
            // null deactivateList do not appear in the returned JSON.
            String ReqData = gson.toJson(this);
            return ReqData;
        }


        public String getAction() {
            return action;
        }

        /**
         * May return null, since the field starts null and has no setter.
         */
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

        public String getPayment_version() {
            return payment_version;
        }

        /**
         * Returns the stored list itself, so adding to or clearing the result changes this object
         * and what GetJsonData and toString produce.
         */
        public ArrayList<PurchaseItem> getPrchsList() {
            return prchsList;
        }

        public String getPurchase_version() {
            return purchase_version;
        }

        public String getRefund_list_size() {
            return refund_list_size;
        }

        public String getRefund_version() {
            return refund_version;
        }

        public ArrayList<RefundItem> getRefundslist() {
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

        public String getTicket_version() {
            return ticket_version;
        }

        public String getVersion() {
            return version;
        }

        /**
         * Setters replace fields with no checks; null is accepted.
         */
        public void setAction(String action) {
            this.action = action;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public void setPayment_version(String payment_version) {
            this.payment_version = payment_version;
        }

        /**
         * Replaces the list reference; passing null makes getPrchsList return null and toString
         * print prchsList=null.
         */
        public void setPrchsList(ArrayList<PurchaseItem> prchsList) {
            this.prchsList = prchsList;
        }

        public void setPurchase_version(String purchase_version) {
            this.purchase_version = purchase_version;
        }

        public void setRefund_list_size(String refund_list_size) {
            this.refund_list_size = refund_list_size;
        }

        public void setRefund_version(String refund_version) {
            this.refund_version = refund_version;
        }

        /**
         * Replaces the refund list reference; as with the purchase list, null is accepted and
         * nothing updates refund_list_size to match.
         */
        public void setRefundslist(ArrayList<RefundItem> refundslist) {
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

        public void setTicket_version(String ticket_version) {
            this.ticket_version = ticket_version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString() {
            // Prints the status, version, site, action and expiry strings and prchsList, quoting
            // only status_msg and status_code; refundslist, refund_list_size and the deactivation
            // fields are not included. PurchaseItem has no toString of its own, so each purchase
            // prints as its class name and hash code.
            final StringBuilder sb = new StringBuilder("data{");
            sb.append("status_msg='").append(statusMsg).append('\'');
            sb.append(", status_code='").append(statusCode).append('\'');
            sb.append(", version=").append(version);
            sb.append(", site_id=").append(siteId);
            sb.append(", action=").append(action);
            sb.append(", expiry_time=").append(expiryTime);
            sb.append(", payment_version=").append(payment_version);
            sb.append(", purchase_version=").append(purchase_version);
            sb.append(", ticket_version=").append(ticket_version);
            sb.append(", refund_version=").append(refund_version);
            sb.append(", prchsList=").append(prchsList);
            sb.append('}');
            return sb.toString();
        }

        /**
         * Inner class of ResponseData, so it needs an enclosing instance (responseData.new
         * RefundItem()), and Java serialization also writes that ResponseData and its wrapper. It
         * has only the implicit constructor, so every field starts null.
         */
        public class RefundItem implements Serializable {

            /**
             * The amount is text; any arithmetic needs the caller to parse it first.
             */
            @SerializedName("refund_amt")
            private String refund_amt;
            @SerializedName("refund_id")
            private String refund_id;
            @SerializedName("trx_no")
            private String trx_no;
            @SerializedName("ticket_seq_no")
            private String ticket_seq_no;
            @SerializedName("tt_id")
            private String tt_id;
            @SerializedName("status")
            private String status;
            /**
             * last_update has no getter or setter; only Gson mapping fills or emits it.
             */
            @SerializedName("last_update")
            private String last_update;
            /**
             * The same "printed_serial_number" key is used by Ticket, where the Java field is
             * named printedSerialNumber.
             */
            @SerializedName("printed_serial_number")
            private String printed_serial_number;

            public String getPrinted_serial_number() {
                return printed_serial_number;
            }

            public String getRefund_amt() {
                return refund_amt;
            }

            public String getRefund_id() {
                return refund_id;
            }

            public String getStatus() {
                return status;
            }

            public String getTicket_seq_no() {
                return ticket_seq_no;
            }

            public String getTrx_no() {
                return trx_no;
            }

            public String getTt_id() {
                return tt_id;
            }

            public void setPrinted_serial_number(String printed_serial_number) {
                this.printed_serial_number = printed_serial_number;
            }

            public void setRefund_amt(String refund_amt) {
                this.refund_amt = refund_amt;
            }

            public void setRefund_id(String refund_id) {
                this.refund_id = refund_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTicket_seq_no(String ticket_seq_no) {
                this.ticket_seq_no = ticket_seq_no;
            }

            public void setTrx_no(String trx_no) {
                this.trx_no = trx_no;
            }

            public void setTt_id(String tt_id) {
                this.tt_id = tt_id;
            }
        }

        /**
         * A single purchase: a date plus the tickets and payments belonging to it. Like the other
         * inner types it needs an enclosing ResponseData to be created.
         */
        public class PurchaseItem implements Serializable {


            @SerializedName(value = "purchase_date")
            private String purchase_date;
            private ArrayList<PaymentInfo>  paymentList;
            private ArrayList<Ticket> ticketList;


            public ArrayList<PaymentInfo> getPaymentList() {
                return paymentList;
            }

            public String getPurchase_date() {
                return purchase_date;
            }

            public ArrayList<Ticket> getTicketList() {
                return ticketList;
            }

            public void setPaymentList(ArrayList<PaymentInfo> paymentList) {
                this.paymentList = paymentList;
            }

            public void setPurchase_date(String purchase_date) {
                this.purchase_date = purchase_date;
            }

            public void setTicketList(ArrayList<Ticket> ticketList) {
                this.ticketList = ticketList;
            }

            /**
             * Inner class of PurchaseItem, itself inner to ResponseData, so creating one needs a
             * PurchaseItem instance, e.g. purchaseItem.new Ticket(), and Java serialization writes
             * the whole enclosing chain up to the wrapper.
             */
            public class Ticket implements Serializable {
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
                @SerializedName("ticket_fare")
                private String ticket_fare;
                @SerializedName("faretable")
                private String faretable;
                @SerializedName("trx_date")
                private String trx_date;
                @SerializedName("origin")
                private String origin;
                @SerializedName("destination")
                private String destination;
                @SerializedName("activation_time")
                private String activation_time;
                @SerializedName("deactivation_time")
                private String deactivation_time;
                @SerializedName("via")
                private String via;
                @SerializedName("rider_type")
                private String rider_type;
                @SerializedName("printed_serial_number")
                private String printedSerialNumber;
                /**
                 * These four start as empty strings rather than null with the no-arg constructor;
                 * the all-args constructor overwrites them with whatever it is given, including
                 * null.
                 */
                @SerializedName("additional_data")
                private String additionalData = "";
                @SerializedName("additional_data_flag")
                private String additionalDataFlag = "";
                @SerializedName("status")
                private String status = "";
                @SerializedName("refund_amount")
                private String refund_amount = "";
                @SerializedName("trx_seq_id")
                private String trxSeqId;
                @SerializedName("bus_zone")
                private String busZone;
                @SerializedName("active_ticket_duration")
                private String activeTicketDuration;
                @SerializedName("jt_id")
                private String jt_id;
                @SerializedName("mas_activation_id")
                private String mas_activation_id;
                @SerializedName("site_id")
                private String site_id;
                /**
                 * The upper-case key "SPECIAL_HANDLING_FLAG" is matched exactly by Gson. This
                 * field and exception_data have getters but no setters, so only the all-args
                 * constructor or Gson mapping sets them.
                 */
                @SerializedName("SPECIAL_HANDLING_FLAG")
                private String SPECIAL_HANDLING_FLAG;
                @SerializedName("exception_data")
                private String exception_data;

                /**
                 * Leaves most fields null and the four defaulted fields as empty strings.
                 */
                public Ticket() {}

                /**
                 * The parameter order differs from the field order: mas_activation_id comes before
                 * busZone, activeTicketDuration and jt_id. All 31 parameters are Strings, so a
                 * positional mistake still compiles and silently stores values in the wrong
                 * fields. Each value is stored as given, with no checks.
                 */
                public Ticket(String seqNo, String trxNo, String termNo, String saleNo, String ticketNo, String ticketAmount, String startValidity, String endValidity, String ttId, String ticket_fare, String faretable, String trx_date, String origin, String destination, String activation_time, String deactivation_time, String via, String rider_type, String printedSerialNumber, String additionalData, String additionalDataFlag, String status, String refund_amount, String trxSeqId, String mas_activation_id, String busZone, String activeTicketDuration, String jt_id, String site_id, String SPECIAL_HANDLING_FLAG, String exception_data) {
                    this.seqNo = seqNo;
                    this.trxNo = trxNo;
                    this.termNo = termNo;
                    this.saleNo = saleNo;
                    this.ticketNo = ticketNo;
                    this.ticketAmount = ticketAmount;
                    this.startValidity = startValidity;
                    this.endValidity = endValidity;
                    this.ttId = ttId;
                    this.ticket_fare = ticket_fare;
                    this.faretable = faretable;
                    this.trx_date = trx_date;
                    this.origin = origin;
                    this.destination = destination;
                    this.activation_time = activation_time;
                    this.deactivation_time = deactivation_time;
                    this.via = via;
                    this.rider_type = rider_type;
                    this.printedSerialNumber = printedSerialNumber;
                    this.additionalData = additionalData;
                    this.additionalDataFlag = additionalDataFlag;
                    this.status = status;
                    this.refund_amount = refund_amount;
                    this.trxSeqId = trxSeqId;
                    this.busZone = busZone;
                    this.activeTicketDuration = activeTicketDuration;
                    this.jt_id = jt_id;
                    this.mas_activation_id = mas_activation_id;
                    this.site_id = site_id;
                    this.SPECIAL_HANDLING_FLAG = SPECIAL_HANDLING_FLAG;
                    this.exception_data = exception_data;
                }

                public String getActivation_time() {
                    return activation_time;
                }

                public String getActiveTicketDuration() {
                    return activeTicketDuration;
                }

                public String getAdditionalData() {
                    return additionalData;
                }

                public String getAdditionalDataFlag() {
                    return additionalDataFlag;
                }

                public String getBusZone() {
                    return busZone;
                }

                public String getDeactivation_time() {
                    return deactivation_time;
                }

                public String getDestination() {
                    return destination;
                }

                public String getEndValidity() {
                    return endValidity;
                }

                /**
                 * The Java name differs from the field: getExceptionData reads exception_data.
                 */
                public String getExceptionData() {
                    return exception_data;
                }

                public String getFaretable() {
                    return faretable;
                }

                public String getJt_id() {
                    return jt_id;
                }

                public String getMas_activation_id() {
                    return mas_activation_id;
                }

                public String getOrigin() {
                    return origin;
                }

                /**
                 * Maps to the JSON key "printed_serial_number", the same key RefundItem uses.
                 */
                public String getPrintedSerialNumber() {
                    return printedSerialNumber;
                }

                public String getRefund_amount() {
                    return refund_amount;
                }

                public String getRider_type() {
                    return rider_type;
                }

                public String getSPECIAL_HANDLING_FLAG() {
                    return SPECIAL_HANDLING_FLAG;
                }

                public String getSaleNo() {
                    return saleNo;
                }

                public String getSeqNo() {
                    return seqNo;
                }

                public String getSite_id() {
                    return site_id;
                }

                public String getStartValidity() {
                    return startValidity;
                }

                public String getStatus() {
                    return status;
                }

                public String getTermNo() {
                    return termNo;
                }

                public String getTicketAmount() {
                    return ticketAmount;
                }

                public String getTicketNo() {
                    return ticketNo;
                }

                public String getTicket_fare() {
                    return ticket_fare;
                }

                public String getTrxNo() {
                    return trxNo;
                }

                public String getTrxSeqId() {
                    return trxSeqId;
                }

                public String getTrx_date() {
                    return trx_date;
                }

                public String getTtId() {
                    return ttId;
                }

                public String getVia() {
                    return via;
                }

                public void setActivation_time(String activation_time) {
                    this.activation_time = activation_time;
                }

                public void setActiveTicketDuration(String activeTicketDuration) {
                    this.activeTicketDuration = activeTicketDuration;
                }

                public void setAdditionalData(String additionalData) {
                    this.additionalData = additionalData;
                }

                public void setAdditionalDataFlag(String additionalDataFlag) {
                    this.additionalDataFlag = additionalDataFlag;
                }

                public void setBusZone(String busZone) {
                    this.busZone = busZone;
                }

                public void setDeactivation_time(String deactivation_time) {
                    this.deactivation_time = deactivation_time;
                }

                public void setDestination(String destination) {
                    this.destination = destination;
                }

                public void setEndValidity(String endValidity) {
                    this.endValidity = endValidity;
                }

                public void setFaretable(String faretable) {
                    this.faretable = faretable;
                }

                public void setJt_id(String jt_id) {
                    this.jt_id = jt_id;
                }

                public void setMas_activation_id(String mas_activation_id) {
                    this.mas_activation_id = mas_activation_id;
                }

                public void setOrigin(String origin) {
                    this.origin = origin;
                }

                public void setPrintedSerialNumber(String printedSerialNumber) {
                    this.printedSerialNumber = printedSerialNumber;
                }

                public void setRefund_amount(String refund_amount) {
                    this.refund_amount = refund_amount;
                }

                public void setRider_type(String rider_type) {
                    this.rider_type = rider_type;
                }

                public void setSaleNo(String saleNo) {
                    this.saleNo = saleNo;
                }

                public void setSeqNo(String seqNo) {
                    this.seqNo = seqNo;
                }

                public void setSite_id(String site_id) {
                    this.site_id = site_id;
                }

                public void setStartValidity(String startValidity) {
                    this.startValidity = startValidity;
                }

                /**
                 * Overwrites the empty-string default; null is accepted like any other value.
                 */
                public void setStatus(String status) {
                    this.status = status;
                }

                public void setTermNo(String termNo) {
                    this.termNo = termNo;
                }

                public void setTicketAmount(String ticketAmount) {
                    this.ticketAmount = ticketAmount;
                }

                public void setTicketNo(String ticketNo) {
                    this.ticketNo = ticketNo;
                }

                public void setTicket_fare(String ticket_fare) {
                    this.ticket_fare = ticket_fare;
                }

                public void setTrxNo(String trxNo) {
                    this.trxNo = trxNo;
                }

                public void setTrxSeqId(String trxSeqId) {
                    this.trxSeqId = trxSeqId;
                }

                public void setTrx_date(String trx_date) {
                    this.trx_date = trx_date;
                }

                public void setTtId(String ttId) {
                    this.ttId = ttId;
                }

                public void setVia(String via) {
                    this.via = via;
                }
            }

            /**
             * One payment line of a purchase; amounts, codes and card text are all strings as
             * mapped, and the class needs an enclosing PurchaseItem to be created.
             */
            public class PaymentInfo implements Serializable {
                @SerializedName("seq_no")
                private String seq_no;
                @SerializedName("trx_seq_id")
                private String trx_seq_id;
                @SerializedName("payment_type")
                private String payment_type;
                /**
                 * The only card field; both getCc_digits and getCard_no return it.
                 */
                @SerializedName("card_no")
                private String card_no;
                @SerializedName("auth_code")
                private String auth_code;
                @SerializedName("paymethod_id")
                private String paymethod_id;
                @SerializedName("site_id")
                private String site_id;
                @SerializedName("amount")
                private String amount;
                @SerializedName("bank_resp_code")
                private String bank_resp_code;
                @SerializedName("transid")
                private String transid;
                @SerializedName("term_no")
                private String term_no;

                /**
                 * An explicit empty constructor; as with any inner-class constructor, calling it
                 * still needs an enclosing PurchaseItem, and every field starts null.
                 */
                public PaymentInfo() {
                }
                public String getAmount() {
                    return amount;
                }

                public String getAuth_code() {
                    return auth_code;
                }

                public String getBank_resp_code() {
                    return bank_resp_code;
                }

                /**
                 * Reads card_no, the same value getCard_no returns; there is no separate digits
                 * field.
                 */
                public String getCc_digits() {
                    return card_no;
                }

                public String getCard_no() {
                    return card_no;
                }

                public String getPayment_type() {
                    return payment_type;
                }

                public String getPaymethod_id() {
                    return paymethod_id;
                }

                public String getSeq_no() {
                    return seq_no;
                }

                public String getSite_id() {
                    return site_id;
                }

                public String getTerm_no() {
                    return term_no;
                }

                public String getTransid() {
                    return transid;
                }

                public String getTrx_seq_id() {
                    return trx_seq_id;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public void setAuth_code(String auth_code) {
                    this.auth_code = auth_code;
                }

                public void setBank_resp_code(String bank_resp_code) {
                    this.bank_resp_code = bank_resp_code;
                }

                public void setCard_no(String card_no) {
                    this.card_no = card_no;
                }

                public void setPayment_type(String payment_type) {
                    this.payment_type = payment_type;
                }

                public void setPaymethod_id(String paymethod_id) {
                    this.paymethod_id = paymethod_id;
                }

                public void setSeq_no(String seq_no) {
                    this.seq_no = seq_no;
                }

                public void setSite_id(String site_id) {
                    this.site_id = site_id;
                }

                public void setTerm_no(String term_no) {
                    this.term_no = term_no;
                }

                public void setTransid(String transid) {
                    this.transid = transid;
                }

                public void setTrx_seq_id(String trx_seq_id) {
                    this.trx_seq_id = trx_seq_id;
                }
            }

        }

        /**
         * Each instance is one element of ResponseData.deactivateList, holding an activation id, a
         * sequence number and a validity window. It has only the implicit constructor, so every
         * field starts null.
         */
        public class DeactivateList implements Serializable {

            /**
             * mas_activation_id and seq_no are the same JSON keys used by the Ticket fields of
             * those names.
             */
            @SerializedName("mas_activation_id")
            private String masActivationId;
            @SerializedName("seq_no")
            private String seqNo;
            @SerializedName("start_validity")
            private String startValidity;
            @SerializedName("end_validity")
            private String endValidity;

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
    }
}
