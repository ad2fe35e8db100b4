/*
 * Holds one ticket entry as Gson reads it: thirteen string fields keyed by snake_case names such
 * as seq_no, start_validity and mas_activation_id. GetJsonData writes the entry back as JSON with
 * those keys, and toString gives a readable form. The seq_no value is reachable through two
 * accessor pairs that differ only in case, and both pairs use the single seqNo field.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds ticket list items
 */
public class TicketlistItem implements Serializable {

    /**
     * Shared by getSeqNo/setSeqNo and getseqNo/setseqNo, so a write through either pair is seen by
     * both getters.
     */
    @SerializedName("seq_no")
    private String seqNo;
    @SerializedName("term_no")
    private String termNo;
    @SerializedName("sale_no")
    private String saleNo;
    /**
     * The validity bounds and the other time values stay the raw strings from the server;
     * comparing or ordering them requires parsing in the server's format.
     */
    @SerializedName("start_validity")
    private String startValidity;
    @SerializedName("end_validity")
    private String endValidity;
    @SerializedName("trx_date")
    private String trxDate;
    @SerializedName("activation_time")
    private String activationTime;
    @SerializedName("deactivation_time")
    private String deactivationTime;
    @SerializedName("mas_activation_id")
    private String masActivationId;
    @SerializedName("tt_id")
    private String ttID;
    @SerializedName("site_id")
    private String siteId;
    @SerializedName("seq_id")
    private String seqId;
    /**
     * Named with an underscore to match its key, unlike the other fields; its accessors are
     * getException_data and setException_data.
     */
    @SerializedName("exception_data")
    private String exception_data;

    /**
     * Uses a new Gson with default settings, so null fields are left out; for example, an item
     * with only seq_no set gives {"seq_no":"…"}.
     */
    public String GetJsonData() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public String getActivationTime() {
        return this.activationTime;
    }

    public void setActivationTime(String activationTime) {
        this.activationTime = activationTime;
    }

    public String getDeactivationTime() {
        return this.deactivationTime;
    }

    public void setDeactivationTime(String deactivationTime) {
        this.deactivationTime = deactivationTime;
    }

    public String getEndValidity() {
        return this.endValidity;
    }

    public void setEndValidity(String endValidity) {
        this.endValidity = endValidity;
    }

    public String getException_data() {
        return this.exception_data;
    }

    public void setException_data(String exception_data) {
        this.exception_data = exception_data;
    }

    public String getMasActivationId() {
        return this.masActivationId;
    }

    public void setMasActivationId(String masActivationId) {
        this.masActivationId = masActivationId;
    }

    public String getSaleNo() {
        return this.saleNo;
    }

    public void setSaleNo(String saleNo) {
        this.saleNo = saleNo;
    }

    public String getSeqId() {
        return this.seqId;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public String getSeqNo() {
        return this.seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    /**
     * Returns the same field as getSeqNo, so the two getters always agree.
     */
    public String getseqNo() {
        return this.seqNo;
    }

    public void setseqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getSiteId() {
        return this.siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getStartValidity() {
        return this.startValidity;
    }

    public void setStartValidity(String startValidity) {
        this.startValidity = startValidity;
    }

    public String getTermNo() {
        return this.termNo;
    }

    public void setTermNo(String termNo) {
        this.termNo = termNo;
    }

    public String getTrxDate() {
        return this.trxDate;
    }

    public void setTrxDate(String trxDate) {
        this.trxDate = trxDate;
    }

    public String getTtID() {
        return this.ttID;
    }

    public void setTtID(String ttID) {
        this.ttID = ttID;
    }

    @Override
    public String toString() {
        // The labels use the JSON keys. It covers eleven of the thirteen fields and leaves out
        // seq_id and exception_data, which only GetJsonData shows.
        StringBuilder sb = new StringBuilder();
        sb.append("TicketlistItem{seq_no = '");
        sb.append(this.seqNo);
        sb.append('\'');
        sb.append(",term_no = '");
        sb.append(this.termNo);
        sb.append('\'');
        sb.append(",sale_no = '");
        sb.append(this.saleNo);
        sb.append('\'');
        sb.append(",start_validity = '");
        sb.append(this.startValidity);
        sb.append('\'');
        sb.append(",end_validity = '");
        sb.append(this.endValidity);
        sb.append('\'');
        sb.append(",trx_date = '");
        sb.append(this.trxDate);
        sb.append('\'');
        sb.append(",activation_time = '");
        sb.append(this.activationTime);
        sb.append('\'');
        sb.append(",deactivation_time = '");
        sb.append(this.deactivationTime);
        sb.append('\'');
        sb.append(",mas_activation_id = '");
        sb.append(this.masActivationId);
        sb.append('\'');
        sb.append(",tt_id = '");
        sb.append(this.ttID);
        sb.append('\'');
        sb.append(",site_id = '");
        sb.append(this.siteId);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
