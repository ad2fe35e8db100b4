/*
 * Holds one payment method used at checkout: card fields, a PSP token and action, an amount, and
 * flags that mark it as saved, selected or a new split-payment method. It is Serializable, so it
 * can be passed as a whole. Some fields are public and are read or written directly, while the
 * others go through getters and setters.
 */
package com.ixveno.njtapp.Fragment.AdapterModel;

import java.io.Serializable;

public class SavedPaymentInfo implements Serializable {
    private String paymethod_id;
    private String zip;
    private String payment_type;
    private String site_id;

    private String psp_token;
    private String psp_action;
    /**
     * These card fields are public and start as null, and the constructors never set them.
     */
    public String custid = null;
    public String card_no = null;
    public String exp = null;
    public String card_type;
    public String cvv;
    /**
     * Defaults to false; only setNewSplitPayMethod changes it.
     */
    private boolean bNewSplitPayMethod = false;
    //check if it is saved payment method or new
    private boolean bSavedPayment;
    //check if payment is selected or not.
    private boolean bSelectedPayment;
    /**
     * The amount is held as text and starts as "0.0", not as null.
     */
    private String amt = "0.0";
    private String payment_no;
    /**
     * -1 is the starting value until setSplitPayID assigns an id.
     */
    private int nSplitPayID = -1;
    /**
     * setPaymentNonce writes only this private field. The public paymentNonce below is a separate
     * field that is reached directly.
     */
    private String payment_nonce ;
    public String paymentNonce = null;
    public String action_flag = null;
    /**
     * Leaves every string null except amt, which is "0.0"; the split id stays -1 and the flags
     * stay false.
     */
    public SavedPaymentInfo() {
        
    }

    /**
     * Sets the id, zip, type, site and the two flags. The token, card, amount and nonce fields
     * keep their defaults until their setters or public fields are used.
     */
    public SavedPaymentInfo(String paymethod_id, String zip, String payment_type, String site_id, boolean bSavedPayment, boolean bSelectedPayment) {
        this.paymethod_id = paymethod_id;
        this.zip = zip;
        this.payment_type = payment_type;
        this.site_id = site_id;
        this.bSavedPayment = bSavedPayment;
        this.bSelectedPayment =  bSelectedPayment;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt1) {
        amt = amt1;
    }
    public String getPaymentType() {
        return payment_type;
    }

    /**
     * Reads the same zip field that setZip writes.
     */
    public String getZipCode() {
        return zip;
    }

    public void setZip(String zip1) {
        zip = zip1;
    }

    public boolean getNewSplitPayMethod() {
        return bNewSplitPayMethod;
    }
    public void setNewSplitPayMethod(boolean bNewMethod) {
        bNewSplitPayMethod = bNewMethod;
    }

    public String getPaymethodId() {
        return paymethod_id;
    }
    public void setPaymethod_id(String id) {
        paymethod_id = id;
    }

    public String getSiteID() {
        return site_id;
    }

    public boolean getSavedPayment() { return bSavedPayment; }

    public boolean getSelectedPayment() { return bSelectedPayment; }
    public void setSelectedPayment(boolean bSelected) {
        bSelectedPayment = bSelected;
    }

    public String getPspToken() {
        return psp_token;
    }
    public void setPspToken(String pspToken) {
        psp_token = pspToken;
    }

    public String getPspAction() {
        return psp_action;
    }
    public void setPspAction(String pspAction) {
        psp_action = pspAction;
    }

    public String getExp() {
        return exp;
    }
    public void setExp(String expDate) {
        exp = expDate;
    }

    public String getCvv() {
        return cvv;
    }
    public void setCvv(String cvvNumber) {
        cvv = cvvNumber;
    }

    public String getPaymentNo() {
        return payment_no;
    }
    public void setPaymentNo(String paymentNo) {
        payment_no = paymentNo;
    }

    /**
     * Returns -1 unless setSplitPayID has been called.
     */
    public int getSplitPayID() {
        return nSplitPayID;
    }
    public void setSplitPayID(int splitPayId) {
        nSplitPayID = splitPayId;
    }

    public void setPaymentNonce(String nonce) {
        payment_nonce = nonce;
    }
}
