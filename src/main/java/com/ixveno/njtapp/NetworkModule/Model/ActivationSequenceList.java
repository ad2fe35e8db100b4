/*
 * Gson model identifying one ticket by terminal number, sequence id, site id and tt_id, all kept
 * as strings. It is the element type of ticketlist in ActivateTicketReqData and of
 * activation_sequence_list in ActivationReversalReqData.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivationSequenceList implements Serializable {

    @SerializedName("term_no")
    private String termNo;

    @SerializedName("seq_id")
    private String seqId;

    @SerializedName("site_id")
    private String siteId;

    @SerializedName("tt_id")
    private String ttId;

    /**
     * Serializes one entry on its own; inside a parent request it is serialized with the rest of
     * that request.
     */
    public String GetJsonData(){
        return new Gson().toJson(this);
    }

    public String getSeqId(){
        return seqId;
    }

    public String getSiteId(){
        return siteId;
    }

    public String getTermNo(){
        return termNo;
    }
    public String getTtId(){
        return ttId;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTermNo(String termNo) {
        this.termNo = termNo;
    }

    public void setTtId(String ttId) {
        this.ttId = ttId;
    }
}
