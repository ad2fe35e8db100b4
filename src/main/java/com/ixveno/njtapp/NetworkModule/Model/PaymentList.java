/*
 * Carries the values of one payment operation. Gson maps each annotated field to the snake_case
 * key named in its @SerializedName. Callers fill it through the setters. Most fields have a
 * matching getter, but operationType, paymentId and reversalID can only be set, and reversalID can
 * be written through either of two setters. Every field except pspDemo starts null, and a default
 * Gson leaves null fields out of its JSON output.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentList implements Serializable {

    /**
     * A fixed serial version keeps instances serialized earlier readable after fields are added or
     * removed; otherwise Java would compute a new UID from the class shape.
     */
    private static final long serialVersionUID = 6065079031867342257L;

    @SerializedName("psp_token")
    private String pspToken;

    @SerializedName("psp_action")
    private String pspAction;

    /**
     * Starts as "y" rather than null, so it has a value even when no caller calls setPspDemo.
     */
    @SerializedName("psp_demo")
    private String pspDemo = "y";

    @SerializedName("amt")
    private String amt;

    @SerializedName("operation_type")
    private String operationType;

    @SerializedName("transaction_id")
    private String transactionID;

    public PaymentList() {


    }

    public String getPspToken() {
        return pspToken;
    }

    public void setPspToken(String pspToken) {
        this.pspToken = pspToken;
    }

    public String getPspAction() {
        return pspAction;
    }

    public void setPspAction(String pspAction) {
        this.pspAction = pspAction;
    }

    public String getPspDemo() {
        return pspDemo;
    }

    public void setPspDemo(String pspDemo) {
        this.pspDemo = pspDemo;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    /**
     * There is no getter for operationType. Once set, its value leaves the object through
     * serialization under the key operation_type.
     */
    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }


    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public String getPaymentNonce() {
        return paymentNonce;
    }

    public void setPaymentNonce(String paymentNonce) {
        this.paymentNonce = paymentNonce;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getTransactionTag() {
        return transactionTag;
    }

    public void setTransactionTag(String transactionTag) {
        this.transactionTag = transactionTag;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymethodId() {
        return paymethodId;
    }

    public void setPaymethodId(String paymethodId) {
        this.paymethodId = paymethodId;
    }

    public String getCustid() {
        return custid;
    }

    public void setCustid(String custid) {
        this.custid = custid;
    }

    public String getCorrelationID() {
        return correlationID;
    }

    public void setCorrelationID(String correlationID) {
        this.correlationID = correlationID;
    }

    /**
     * Writes the same field as setReversalID below; the two spellings have the same effect.
     */
    public void setReverSalID(String reversalID) {
        this.reversalID = reversalID;
    }

    public void setReversalID(String reversalID) {
        this.reversalID = reversalID;
    }

    @SerializedName("payment_id")
    private String paymentId;

    @SerializedName("payment_no")
    private String paymentNo;

    @SerializedName("payment_nonce")
    private String paymentNonce;

    @SerializedName("card_type")
    private String cardType;

    @SerializedName("transaction_tag")
    private String transactionTag;

    @SerializedName("payment_type")
    private String paymentType;

    @SerializedName("paymethod_id")
    private String paymethodId;

    @SerializedName("custid")
    private String custid;

    @SerializedName("correlation_id")
    private String correlationID;
    private String reversalID;

    public String getActionFlag() {
        return actionFlag;
    }

    public void setActionFlag(String actionFlag) {
        this.actionFlag = actionFlag;
    }

    @SerializedName("action_flag")
    private String actionFlag;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    /**
     * card_no, zip, exp and cvv are all kept as Strings, so leading zeros in these values survive
     * exactly as they were set.
     */
    @SerializedName("card_no")
    private String cardNo;

    @SerializedName("zip")
    private String zip;

    @SerializedName("exp")
    private String exp;

    @SerializedName("cvv")
    private String cvv;

    /**
     * Also unannotated, so its JSON key is the field name gPayExtras. The two setters below differ
     * only in the case of the g, and both store into this one field.
     */
    private  String gPayExtras;

    public void setgPayExtras(String gPayExtras) {
        this.gPayExtras = gPayExtras;
    }

    public void setGPayExtras(String gPayExtras) {
        this.gPayExtras = gPayExtras;
    }

    public String getGPayExtras() {
        return gPayExtras;
    }
}
