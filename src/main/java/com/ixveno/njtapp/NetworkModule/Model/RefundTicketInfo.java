/*
 * Describes one ticket inside a refund request's ticketlist, holding eight string identifiers that
 * Gson writes under snake-case keys. Objects start empty from the no-argument constructor and are
 * filled through setters before the enclosing RefundRequestData is serialized.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RefundTicketInfo implements Serializable {

    /**
     * Each key matches its field name, so the annotations keep the JSON unchanged even if a field
     * is renamed.
     */
    @SerializedName("mas_activation_id")
    private String mas_activation_id;

    @SerializedName("printed_srno")
    private String printed_srno;

    @SerializedName("sale_no")
    private String sale_no;

    @SerializedName("site_id")
    private String site_id;

    @SerializedName("term_no")
    private String term_no;

    @SerializedName("ticket_seq_id")
    private String ticket_seq_id;

    @SerializedName("trx_no")
    private String trx_no;

    @SerializedName("tt_id")
    private String tt_id;

    /**
     * All eight fields start null and are filled only by the setters, none of which checks its
     * value. Default Gson leaves any unset field out of the JSON.
     */
    public RefundTicketInfo() {
    }

    public String getMas_activation_id() {
        return this.mas_activation_id;
    }

    public String getPrinted_srno() {
        return this.printed_srno;
    }

    public String getSale_no() {
        return this.sale_no;
    }

    public String getSite_id() {
        return this.site_id;
    }

    public String getTerm_no() {
        return this.term_no;
    }

    public String getTicket_seq_id() {
        return this.ticket_seq_id;
    }

    public String getTrx_no() {
        return this.trx_no;
    }

    public String getTt_id() {
        return this.tt_id;
    }

    public void setMas_activation_id(String mas_activation_id) {
        this.mas_activation_id = mas_activation_id;
    }

    public void setPrinted_srno(String printed_srno) {
        this.printed_srno = printed_srno;
    }

    public void setSale_no(String sale_no) {
        this.sale_no = sale_no;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setTerm_no(String term_no) {
        this.term_no = term_no;
    }

    public void setTicket_seq_id(String ticket_seq_id) {
        this.ticket_seq_id = ticket_seq_id;
    }

    public void setTrx_no(String trx_no) {
        this.trx_no = trx_no;
    }

    public void setTt_id(String tt_id) {
        this.tt_id = tt_id;
    }
}
