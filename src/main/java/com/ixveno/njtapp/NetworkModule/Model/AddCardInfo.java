/*
 * Gson model for adding or updating a payment card: card details, operation type, payment id, type
 * and nonce, and the payment provider's action and token. Only the JSON keys in @SerializedName
 * matter on the wire; the getter and setter names do not always match them.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddCardInfo implements Serializable {

    @SerializedName("card_type")
    private String cardType;

    /**
     * Field names mix camelCase and underscores; the JSON key is fixed by the annotation, not by
     * the field name.
     */
    @SerializedName("card_no")
    private String card_no;

    @SerializedName("cvv")
    private String cvv;

    @SerializedName("exp")
    private String exp;

    @SerializedName("name")
    private String name;

    @SerializedName("operation_type")
    private String operation_type;

    @SerializedName("payment_id")
    private String payment_id;

    @SerializedName("payment_type")
    private String payment_type;

    @SerializedName("payment_nonce")
    private String payment_nonce;

    @SerializedName("psp_action")
    private String psp_action;

    @SerializedName("psp_token")
    private String psp_token;

    @SerializedName("zip")
    private String zip;

    public String getCardNo() {
        return card_no;
    }

    public String getCvv() {
        return cvv;
    }

    public String getExp() {
        return exp;
    }

    public String getName() {
        return name;
    }

    public String getOperation_type() {
        return operation_type;
    }

    public String getPaymentNonce() {
        return payment_nonce;
    }

    public String getPaymentType() {
        return payment_type;
    }

    /**
     * Reads the payment_id key despite the Paymethod name; setPaymethodId writes the same field.
     */
    public String getPaymethodId() {
        return payment_id;
    }

    public String getZip() {
        return zip;
    }

    public void setCardNo(String card_no) {
        this.card_no = card_no;
    }

    /**
     * cardType, psp_action and psp_token have setters but no getters, so they are written for
     * serialization only.
     */
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperation_type(String operation_type) {
        this.operation_type = operation_type;
    }

    public void setPaymentNonce(String payment_nonce) {
        this.payment_nonce = payment_nonce;
    }

    public void setPaymentType(String payment_type) {
        this.payment_type = payment_type;
    }

    public void setPaymethodId(String payment_id) {
        this.payment_id = payment_id;
    }

    public void setPsp_action(String psp_action) { this.psp_action = psp_action; }

    public void setPsp_token(String psp_token) { this.psp_token = psp_token; }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
