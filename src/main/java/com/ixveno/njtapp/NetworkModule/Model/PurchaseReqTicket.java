/*
 * Holds one ticket line of a purchase request as Gson-mapped strings: count, fare table, type ids,
 * origin, via and destination in code, abbreviation and text forms, amounts, validity and
 * activation values, ticket number and bus zone. It has only getters and setters over private
 * fields, no constructor of its own and no checks, so every value is sent as the caller set it.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Top-level class, unlike the inner models of the history reply, so it can be created with new
 * PurchaseReqTicket() and serialized without any enclosing object.
 */
public class PurchaseReqTicket implements Serializable {


    /**
     * Java deserialization accepts a stream only if its recorded UID equals this value, so
     * changing it makes previously written objects unreadable, while adding fields keeps them
     * readable with the new fields left null.
     */
    private static final long serialVersionUID = -4344699583673287112L;

    /**
     * The count is text; the caller formats the number, e.g. "2", and nothing here checks that it
     * is positive or numeric.
     */
    @SerializedName(value = "ticket_count")
    private String ticketCount;
    @SerializedName(value = "faretable")
    private String faretable;
    @SerializedName(value = "jt_id")
    private String jt_id;
    @SerializedName(value = "tt_id")
    private String ttId;
    @SerializedName(value = "origin")
    private String origin;
    @SerializedName(value = "destination")
    private String destination;
    @SerializedName(value = "via")
    private String via;
    @SerializedName(value = "discount_type")
    private String discountType;
    /**
     * The key is spelled "ryder_type", unlike "rider_type" in the purchase history ticket, so the
     * two models do not share this key.
     */
    @SerializedName(value = "ryder_type")
    private String ryderType;
    /**
     * Abbreviation and display text sit beside origin, via and destination; each is set on its
     * own, and nothing here keeps the three forms consistent.
     */
    @SerializedName(value = "origin_abbrev_1")
    private String originAbbrev1;
    @SerializedName(value = "via_abbrev_1")
    private String viaAbbrev1;
    @SerializedName(value = "destination_abbrev_1")
    private String destinationAbbrev1;
    @SerializedName(value = "origin_text")
    private String originText;
    @SerializedName(value = "via_text")
    private String viaText;
    @SerializedName(value = "destination_text")
    private String destinationText;
    /**
     * ticket_amount and ticket_fare are separate keys holding separate strings; nothing here
     * derives one from the other.
     */
    @SerializedName(value = "ticket_amount")
    private String ticketAmount;
    @SerializedName(value = "additional_data_flag")
    private String additionalDataflag;
    @SerializedName(value = "start_validity")
    private String startValidity;
    @SerializedName(value = "end_validity")
    private String endValidity;
    /**
     * Activation state, start, end and counter are plain strings; no method here compares the
     * start and end values or changes the counter.
     */
    @SerializedName(value = "activation_state")
    private String activationState;
    @SerializedName(value = "activation_start")
    private String activationStart;
    @SerializedName(value = "activation_end")
    private String activationEnd;
    @SerializedName(value = "ticket_fare")
    private String ticketFare;
    @SerializedName(value = "activation_counter")
    private String activationCounter;
    /**
     * Gson's defaults skip null fields, so any field the caller leaves unset is absent from the
     * request JSON rather than sent as null.
     */
    @SerializedName(value = "ticket_no")
    private String ticketNo;
    @SerializedName(value = "bus_zone")
    private String busZone;




    public String getActivationCounter() {
        return activationCounter;
    }

    public String getActivationEnd() {
        return activationEnd;
    }

    public String getActivationStart() {
        return activationStart;
    }

    public String getActivationState() {
        return activationState;
    }

    public String getAdditionalDataflag() {
        return additionalDataflag;
    }

    public String getBusZone() {
        return busZone;
    }

    public String getDestination() {
        return destination;
    }

    public String getDestinationAbbrev1() {
        return destinationAbbrev1;
    }

    public String getDestinationText() {
        return destinationText;
    }

    public String getDiscountType() {
        return discountType;
    }

    public String getEndValidity() {
        return endValidity;
    }

    public String getFaretable() {
        return faretable;
    }

    public String getJt_id() {
        return jt_id;
    }

    public String getOrigin() {
        return origin;
    }

    public String getOriginAbbrev1() {
        return originAbbrev1;
    }

    public String getOriginText() {
        return originText;
    }

    public String getRyderType() {
        return ryderType;
    }

    public String getStartValidity() {
        return startValidity;
    }

    public String getTicketAmount() {
        return ticketAmount;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public String getTicketFare() {
        return ticketFare;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public String getTtId() {
        return ttId;
    }

    public String getVia() {
        return via;
    }

    public String getViaAbbrev1() {
        return viaAbbrev1;
    }

    public String getViaText() {
        return viaText;
    }

    /**
     * Setters store values unchanged; null is allowed and, under Gson defaults, drops that key
     * from the output.
     */
    public void setActivationCounter(String activationCounter) {
        this.activationCounter = activationCounter;
    }

    public void setActivationEnd(String activationEnd) {
        this.activationEnd = activationEnd;
    }

    public void setActivationStart(String activationStart) {
        this.activationStart = activationStart;
    }

    public void setActivationState(String activationState) {
        this.activationState = activationState;
    }

    public void setAdditionalDataflag(String additionalDataflag) {
        this.additionalDataflag = additionalDataflag;
    }

    public void setBusZone(String busZone) {
        this.busZone = busZone;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDestinationAbbrev1(String destinationAbbrev1) {
        this.destinationAbbrev1 = destinationAbbrev1;
    }

    public void setDestinationText(String destinationText) {
        this.destinationText = destinationText;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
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

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setOriginAbbrev1(String originAbbrev1) {
        this.originAbbrev1 = originAbbrev1;
    }

    public void setOriginText(String originText) {
        this.originText = originText;
    }

    public void setRyderType(String ryderType) {
        this.ryderType = ryderType;
    }

    public void setStartValidity(String startValidity) {
        this.startValidity = startValidity;
    }

    public void setTicketAmount(String ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public void setTicketFare(String ticketFare) {
        this.ticketFare = ticketFare;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setTtId(String ttId) {
        this.ttId = ttId;
    }

    public void setVia(String via) {
        this.via = via;
    }

    public void setViaAbbrev1(String viaAbbrev1) {
        this.viaAbbrev1 = viaAbbrev1;
    }

    public void setViaText(String viaText) {
        this.viaText = viaText;
    }
}
