/*
 * Holds one ticket record as two boolean flags and eight strings, all passed in through the
 * constructor and read or replaced through plain getters and setters. No field is checked or
 * parsed. The amount and purchase date stay as the caller's text, so any formatting, comparison or
 * arithmetic is up to the code that reads them.
 */
package com.ixveno.njtapp.Fragment.AdapterModel;

public class AllTicketsData {
    private boolean phyEnable;
    private boolean mFavEnable;
    private String OrgStation;
    private String DesStation;
    private String ViaStation;
    private String RiderType;
    private String Amount;
    private String trxSeqNo;
    private String ticketNumber;
    private String PurchaseDate;

    /**
     * Eight of the ten parameters are strings, so the compiler will not catch two of them given in
     * the wrong order. Callers must keep this order: origin, destination and via station, then
     * rider type, amount, transaction sequence number, ticket number and purchase date.
     */
    public AllTicketsData(boolean phyEnable, boolean mFavEnable, String orgStation, String desStation, String viaStation, String riderType, String amount, String trxSeqNo, String ticketNumber, String purchaseDate) {
        this.phyEnable = phyEnable;
        this.mFavEnable = mFavEnable;
        OrgStation = orgStation;
        DesStation = desStation;
        ViaStation = viaStation;
        RiderType = riderType;
        Amount = amount;
        this.trxSeqNo = trxSeqNo;
        this.ticketNumber = ticketNumber;
        PurchaseDate = purchaseDate;
    }

    public String getAmount() {
        return Amount;
    }

    public String getDesStation() {
        return DesStation;
    }

    public String getOrgStation() {
        return OrgStation;
    }

    public String getPurchaseDate() {
        return PurchaseDate;
    }

    public String getRiderType() {
        return RiderType;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public String getTrxSeqNo() {
        return trxSeqNo;
    }

    public String getViaStation() {
        return ViaStation;
    }

    public boolean isPhyEnable() {
        return phyEnable;
    }

    /**
     * The accessors for mFavEnable keep the field's prefix, giving ismFavEnable and setmFavEnable,
     * so anything that looks up accessors by name must use these exact spellings.
     */
    public boolean ismFavEnable() {
        return mFavEnable;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setDesStation(String desStation) {
        DesStation = desStation;
    }

    public void setOrgStation(String orgStation) {
        OrgStation = orgStation;
    }

    public void setPhyEnable(boolean phyEnable) {
        this.phyEnable = phyEnable;
    }

    public void setPurchaseDate(String purchaseDate) {
        PurchaseDate = purchaseDate;
    }

    public void setRiderType(String riderType) {
        RiderType = riderType;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public void setTrxSeqNo(String trxSeqNo) {
        this.trxSeqNo = trxSeqNo;
    }

    public void setViaStation(String viaStation) {
        ViaStation = viaStation;
    }

    public void setmFavEnable(boolean mFavEnable) {
        this.mFavEnable = mFavEnable;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the booleans are not. A null string
        // therefore prints as 'null' inside quotes, while an empty string prints as two quotes
        // with nothing between them.
        return "AllTicketsData{" +
                "phyEnable=" + phyEnable +
                ", mFavEnable=" + mFavEnable +
                ", OrgStation='" + OrgStation + '\'' +
                ", DesStation='" + DesStation + '\'' +
                ", ViaStation='" + ViaStation + '\'' +
                ", RiderType='" + RiderType + '\'' +
                ", Amount='" + Amount + '\'' +
                ", trxSeqNo='" + trxSeqNo + '\'' +
                ", ticketNumber='" + ticketNumber + '\'' +
                ", PurchaseDate='" + PurchaseDate + '\'' +
                '}';
    }
}
