/*
 * Holds one purchased-ticket record, with each field mapped by Gson to an upper-case JSON key
 * through @SerializedName; it is Serializable, so a whole ticket can be passed along as one
 * object. Most members only get or set one field. Four methods derive values: GetJsonData turns
 * the object back into JSON, getEXCEPTION_DATA wraps a stored JSON object in a one-element array,
 * and the two dollar methods turn cent strings into formatted money text. List-state flags such as
 * selected, header, multi-ticket and active ticket also have JSON keys, so they travel with the
 * ticket data.
 */
package com.ixveno.njtapp.Fragment.AdapterModel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All server values, including amounts and times, are kept as strings; only the dollar methods
 * parse anything, and they do it on each call without storing the result.
 */
public class PurchasedTickets implements Serializable {
    @SerializedName("ORIGIN_CODE")
    private String oRIGINCODE;
    @SerializedName("ORIGIN")
    private String oRIGIN;
    @SerializedName("DESTINATION_CODE")
    private String dESTINATIONCODE;
    @SerializedName("DESTINATION")
    private String dESTINATION;
    @SerializedName("BUS_ZONE")
    private String busZone;
    @SerializedName("VIA_CODE")
    private String vIACODE;
    @SerializedName("VIA")
    private String vIA;
    @SerializedName("TT_ID")
    private String tTID;
    @SerializedName("RYDER_TYPE")
    private String rYDERTYPE;
    @SerializedName("DISCOUNT_TYPE")
    private String dISCOUNTTYPE;
    @SerializedName("ID")
    private String iD;
    @SerializedName("SEQUENCE_NO")
    private String sEQUENCENO;
    @SerializedName("ACTIVATION_ID")
    private String aCTIVATIONID;
    @SerializedName("TICKET_NO")
    private String tICKETNO;
    @SerializedName("TRX_NO")
    private String tRXNO;
    @SerializedName("TRX_SEQUENCE_NO")
    private String tRXSEQUENCENO;
    @SerializedName("TERMINAL_NO")
    private String tERMINALNO;
    @SerializedName("START_VALIDITY")
    private String sTARTVALIDITY;
    @SerializedName("END_VALIDITY")
    private String eNDVALIDITY;
    @SerializedName("ORIGIN_ABBREV_1")
    private String oRIGINABBREV1;
    @SerializedName("DESTINATION_ABBREV_1")
    private String dESTINATIONABBREV1;
    @SerializedName("VIA_ABBREV_1")
    private String vIAABBREV1;
    @SerializedName("TICKET_AMOUNT")
    private String tICKETAMOUNT;
    @SerializedName("PRINTED_SERIAL_NO")
    private String pRINTEDSERIALNO;
    @SerializedName("ACTIVATION_START_TIME")
    private String aCTIVATIONSTARTTIME;
    @SerializedName("ACTIVATION_END_TIME")
    private String aCTIVATIONENDTIME;
    @SerializedName("MAS_ACTIVATION_ID")
    private String mASACTIVATIONID;
    @SerializedName("TICKET_STATE")
    private String tICKETSTATE;
    @SerializedName("SPECIAL_HANDLING_FLAG")
    private String sPECIALHANDLINGFLAG;
    @SerializedName("ACTIVE_TICKET_DURATION")
    private String aCTIVETICKETDURATION;
    @SerializedName("ADDITIONAL_DATA_FLAG")
    private String aDDITIONALDATAFLAG;
    @SerializedName("ADDITIONAL_DATA")
    private String aDDITIONALDATA;
    @SerializedName("SALE_NO")
    private String sALENO;
    @SerializedName("SITE_ID")
    private String sITEID;
    /**
     * GROUP_ID is the one integer field; if the key is absent it keeps Java's default of 0.
     */
    @SerializedName("GROUP_ID")
    private int nGroupID;
    /**
     * When MULTI_TICKET is missing from the JSON, Gson uses the no-arg constructor and the field
     * keeps this false.
     */
    @SerializedName("MULTI_TICKET")
    private boolean bMultiTicket = false;
    /**
     * SELECTED_ITEM and HEADER_ITEM are JSON keys, so GetJsonData writes these flags out with the
     * server fields.
     */
    @SerializedName("SELECTED_ITEM")
    private boolean bSelected;
    @SerializedName("HEADER_ITEM")
    private boolean bHeader;

    @SerializedName("TEN_TRIP_INFO")
    private String TEN_TRIP_INFO;
    @SerializedName("EXCEPTION_DATA")
    private String EXCEPTION_DATA;
    @SerializedName("MTIX_GROUP")
    private String myTixGroup;

    @SerializedName("ACTIVE_TICKET")
    private boolean bActiveTicket;
    /**
     * Starts as "" rather than null, so getRefundAmountInDollars returns "" for a ticket whose
     * refund amount was never set.
     */
    @SerializedName("REFUND_AMOUNT")
    private String REFUND_AMOUNT = "";
    @SerializedName("REFUND_STATUS")
    private String REFUND_STATUS;
    @SerializedName("FLEX_PASS_STATUS")
    private String FLEX_PASS_STATUS;
    @SerializedName("TRX_DATE")
    private String transactionDate;

    /**
     * Builds a new Gson on every call and returns its toJson result for this whole object.
     */
    public String GetJsonData() {
        // A new Gson is made on each call; the output uses the @SerializedName keys, and Gson's
        // default settings leave out null fields.
        Gson jsonMapper = new Gson();
        return jsonMapper.toJson(this);
    }


    /**
     * If the stored text parses as a JSON object, returns it wrapped in a one-element array; for
     * example {"a":1} gives [{"a":1}]. Null or empty text is returned as is. Text that is not an
     * object, such as one already starting with '[', makes JSONObject throw; the trace is printed
     * and the raw text is returned. The field itself never changes, so repeated calls give the
     * same result.
     */
    public String getEXCEPTION_DATA() {
        try{
            if(EXCEPTION_DATA !=null && !TextUtils.isEmpty(EXCEPTION_DATA)){
                JSONObject mainObject = new JSONObject(EXCEPTION_DATA);
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(mainObject);
                return jsonArray.toString();
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return EXCEPTION_DATA;
    }


    /**
     * Reads TICKET_AMOUNT as cents and returns dollars with two decimals; for example "1250"
     * becomes 12.5 and then "12.50". Null or empty text returns "", and so does text that
     * Float.parseFloat rejects, because that exception is swallowed.
     */
    public String getTicketAmountInDollars() {
        float dollars = 0;
        String dollarsInString = "";
        if (!TextUtils.isEmpty(tICKETAMOUNT)) {
            try {
                // This is float division, so the value carries float precision before it is
                // formatted.
                dollars = (Float.parseFloat(tICKETAMOUNT) / 100F);
                // In this pattern the integer digits are grouped in fours, so 1234567 cents
                // formats as "1,2345.67". The separators follow the default locale.
                DecimalFormat df = new DecimalFormat("#,###0.00");
                // The float is widened to a double, and the BigDecimal holds its exact binary
                // value. DecimalFormat then rounds that value half-even to two places.
                dollarsInString = df.format(new BigDecimal(dollars));
            } catch (NumberFormatException ignored) {

            }
        }
        return dollarsInString;
    }
    /**
     * Uses the same cents-to-dollars steps as getTicketAmountInDollars, applied to REFUND_AMOUNT;
     * for example "500" gives "5.00", and null, "" or non-numeric text gives "".
     */
    public String getRefundAmountInDollars() {
        float dollars = 0;
        String dollarsInString = "";
        if (!TextUtils.isEmpty(REFUND_AMOUNT)) {
            try {
                dollars = (Float.parseFloat(REFUND_AMOUNT) / 100F);
                DecimalFormat df = new DecimalFormat("#,###0.00");
                dollarsInString = df.format(new BigDecimal(dollars));
            } catch (NumberFormatException ignored) {

            }
        }
        return dollarsInString;
    }
    public String getTransactionDate() {
        return transactionDate;
    }

    public boolean getMultiTicket() {
        return bMultiTicket;
    }

    public void setMultiTicket(boolean value) {
        bMultiTicket = value;
    }

    public String getMyTixGroup() {
        return myTixGroup;
    }

    public void setMyTixGroup(String value) {
        myTixGroup = value;
    }

    /**
     * Returns the raw TEN_TRIP_INFO text under a status name; nothing is parsed.
     */
    public String getTenTripStatus() {
        return TEN_TRIP_INFO;
    }

    public void setTenTripStatus(String value) {
        TEN_TRIP_INFO = value;
    }

    /**
     * Returns the raw cents text; use getRefundAmountInDollars to get the formatted value.
     */
    public String getREFUND_AMOUNT() {
        return REFUND_AMOUNT;
    }

    public void setREFUND_AMOUNT(String value) {
        REFUND_AMOUNT = value;
    }

    public String getRefundStatus() {
        return REFUND_STATUS;
    }

    public void setRefundStatus(String value) {
        REFUND_STATUS = value;
    }

    public String getFlexPassStatus() {
        return FLEX_PASS_STATUS;
    }

    public void setFlexPassStatus(String value) {
        FLEX_PASS_STATUS = value;
    }

    public String getACTIVATIONENDTIME() {
        return aCTIVATIONENDTIME;
    }

    public void setACTIVATIONENDTIME(String aCTIVATIONENDTIME) {
        this.aCTIVATIONENDTIME = aCTIVATIONENDTIME;
    }

    public String getACTIVATIONID() {
        return aCTIVATIONID;
    }

    public void setACTIVATIONID(String aCTIVATIONID) {
        this.aCTIVATIONID = aCTIVATIONID;
    }

    public String getACTIVATIONSTARTTIME() {
        return aCTIVATIONSTARTTIME;
    }

    public void setACTIVATIONSTARTTIME(String aCTIVATIONSTARTTIME) {
        this.aCTIVATIONSTARTTIME = aCTIVATIONSTARTTIME;
    }

    public String getACTIVETICKETDURATION() {
        return aCTIVETICKETDURATION;
    }

    public void setACTIVETICKETDURATION(String aCTIVETICKETDURATION) {
        this.aCTIVETICKETDURATION = aCTIVETICKETDURATION;
    }

    public String getADDITIONALDATA() {
        return aDDITIONALDATA;
    }

    public void setADDITIONALDATA(String aDDITIONALDATA) {
        this.aDDITIONALDATA = aDDITIONALDATA;
    }

    public String getADDITIONALDATAFLAG() {
        return aDDITIONALDATAFLAG;
    }

    public void setADDITIONALDATAFLAG(String aDDITIONALDATAFLAG) {
        this.aDDITIONALDATAFLAG = aDDITIONALDATAFLAG;
    }

    /**
     * This class has a getter for busZone but no setter, so here it is filled only by
     * deserialization.
     */
    public String getBusZone() {
        return busZone;
    }

    public String getDESTINATION() {
        return dESTINATION;
    }

    public void setDESTINATION(String dESTINATION) {
        this.dESTINATION = dESTINATION;
    }

    public String getDESTINATIONABBREV1() {
        return dESTINATIONABBREV1;
    }

    public void setDESTINATIONABBREV1(String dESTINATIONABBREV1) {
        this.dESTINATIONABBREV1 = dESTINATIONABBREV1;
    }

    public String getDESTINATIONCODE() {
        return dESTINATIONCODE;
    }

    public void setDESTINATIONCODE(String dESTINATIONCODE) {
        this.dESTINATIONCODE = dESTINATIONCODE;
    }

    public String getDISCOUNTTYPE() {
        return dISCOUNTTYPE;
    }

    public void setDISCOUNTTYPE(String dISCOUNTTYPE) {
        this.dISCOUNTTYPE = dISCOUNTTYPE;
    }

    public String getENDVALIDITY() {
        return eNDVALIDITY;
    }

    public void setENDVALIDITY(String eNDVALIDITY) {
        this.eNDVALIDITY = eNDVALIDITY;
    }

    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public int getGroupID() {
        return nGroupID;
    }

    public void setGroupID(int nGroupID) {
        this.nGroupID = nGroupID;
    }

    public String getMASACTIVATIONID() {
        return mASACTIVATIONID;
    }

    public void setMASACTIVATIONID(String mASACTIVATIONID) {
        this.mASACTIVATIONID = mASACTIVATIONID;
    }

    public String getORIGIN() {
        return oRIGIN;
    }

    public void setORIGIN(String oRIGIN) {
        this.oRIGIN = oRIGIN;
    }

    public String getORIGINABBREV1() {
        return oRIGINABBREV1;
    }

    public void setORIGINABBREV1(String oRIGINABBREV1) {
        this.oRIGINABBREV1 = oRIGINABBREV1;
    }

    public String getORIGINCODE() {
        return oRIGINCODE;
    }

    public void setORIGINCODE(String oRIGINCODE) {
        this.oRIGINCODE = oRIGINCODE;
    }

    public String getPRINTEDSERIALNO() {
        return pRINTEDSERIALNO;
    }

    public void setPRINTEDSERIALNO(String pRINTEDSERIALNO) {
        this.pRINTEDSERIALNO = pRINTEDSERIALNO;
    }

    public String getRYDERTYPE() {
        return rYDERTYPE;
    }

    public void setRYDERTYPE(String rYDERTYPE) {
        this.rYDERTYPE = rYDERTYPE;
    }

    public boolean getSelected() {
        return bSelected;
    }

    public void setSelected(boolean value) {
        bSelected = value;
    }

    public String getSALENO() {
        return sALENO;
    }

    public void setSALENO(String sALENO) {
        this.sALENO = sALENO;
    }

    public String getSEQUENCENO() {
        return sEQUENCENO;
    }

    public void setSEQUENCENO(String sEQUENCENO) {
        this.sEQUENCENO = sEQUENCENO;
    }

    public String getSITEID() {
        return sITEID;
    }

    public void setSITEID(String sITEID) {
        this.sITEID = sITEID;
    }

    public String getSPECIALHANDLINGFLAG() {
        return sPECIALHANDLINGFLAG;
    }

    public void setSPECIALHANDLINGFLAG(String sPECIALHANDLINGFLAG) {
        this.sPECIALHANDLINGFLAG = sPECIALHANDLINGFLAG;
    }

    public String getSTARTVALIDITY() {
        return sTARTVALIDITY;
    }

    public void setSTARTVALIDITY(String sTARTVALIDITY) {
        this.sTARTVALIDITY = sTARTVALIDITY;
    }

    public String getTERMINALNO() {
        return tERMINALNO;
    }

    public void setTERMINALNO(String tERMINALNO) {
        this.tERMINALNO = tERMINALNO;
    }

    /**
     * Returns the raw cents text that getTicketAmountInDollars parses.
     */
    public String getTICKETAMOUNT() {
        return tICKETAMOUNT;
    }

    public void setTICKETAMOUNT(String tICKETAMOUNT) {
        this.tICKETAMOUNT = tICKETAMOUNT;
    }

    public String getTICKETNO() {
        return tICKETNO;
    }

    public void setTICKETNO(String tICKETNO) {
        this.tICKETNO = tICKETNO;
    }

    public String getTICKETSTATE() {
        return tICKETSTATE;
    }

    public void setTICKETSTATE(String tICKETSTATE) {
        this.tICKETSTATE = tICKETSTATE;
    }

    public String getTRXNO() {
        return tRXNO;
    }

    public void setTRXNO(String tRXNO) {
        this.tRXNO = tRXNO;
    }

    public String getTRXSEQUENCENO() {
        return tRXSEQUENCENO;
    }

    public void setTRXSEQUENCENO(String tRXSEQUENCENO) {
        this.tRXSEQUENCENO = tRXSEQUENCENO;
    }

    public String getTTID() {
        return tTID;
    }

    public void setTTID(String tTID) {
        this.tTID = tTID;
    }

    public String getVIA() {
        return vIA;
    }

    public void setVIA(String vIA) {
        this.vIA = vIA;
    }

    public String getVIAABBREV1() {
        return vIAABBREV1;
    }

    public void setVIAABBREV1(String vIAABBREV1) {
        this.vIAABBREV1 = vIAABBREV1;
    }

    public String getVIACODE() {
        return vIACODE;
    }

    public void setVIACODE(String vIACODE) {
        this.vIACODE = vIACODE;
    }

    public boolean getHeader() {
        return bHeader;
    }

    public void setHeader(boolean value) {
        bHeader = value;
    }

    public boolean isActiveTicket() {
        return bActiveTicket;
    }

    public void setActiveTicket(boolean value) {
        bActiveTicket = value;
    }
    /**
     * The labels here differ from the JSON keys, and EXCEPTION_DATA is shown raw, not wrapped.
     * myTixGroup, REFUND_AMOUNT, FLEX_PASS_STATUS, transactionDate and bMultiTicket are not
     * included.
     */
    @Override public String toString() {
        return "PurchasedTickets{" +
                "oRIGIN_CODE = '" + oRIGINCODE + '\'' +
                ",oRIGIN = '" + oRIGIN + '\'' +
                ",dESTINATION_CODE = '" + dESTINATIONCODE + '\'' +
                ",dESTINATION = '" + dESTINATION + '\'' +
                ",busZone = '" + busZone + '\'' +
                ",vIA_CODE = '" + vIACODE + '\'' +
                ",vIA = '" + vIA + '\'' +
                ",tT_ID = '" + tTID + '\'' +
                ",rYDER_TYPE = '" + rYDERTYPE + '\'' +
                ",dISCOUNT_TYPE = '" + dISCOUNTTYPE + '\'' +
                ",iD = '" + iD + '\'' +
                ",sEQUENCE_NO = '" + sEQUENCENO + '\'' +
                ",aCTIVATION_ID = '" + aCTIVATIONID + '\'' +
                ",tICKET_NO = '" + tICKETNO + '\'' +
                ",tRX_NO = '" + tRXNO + '\'' +
                ",tRX_SEQUENCE_NO = '" + tRXSEQUENCENO + '\'' +
                ",tERMINAL_NO = '" + tERMINALNO + '\'' +
                ",sTART_VALIDITY = '" + sTARTVALIDITY + '\'' +
                ",eND_VALIDITY = '" + eNDVALIDITY + '\'' +
                ",oRIGIN_ABBREV_1 = '" + oRIGINABBREV1 + '\'' +
                ",dESTINATION_ABBREV_1 = '" + dESTINATIONABBREV1 + '\'' +
                ",vIA_ABBREV_1 = '" + vIAABBREV1 + '\'' +
                ",tICKET_AMOUNT = '" + tICKETAMOUNT + '\'' +
                ",pRINTED_SERIAL_NO = '" + pRINTEDSERIALNO + '\'' +
                ",aCTIVATION_START_TIME = '" + aCTIVATIONSTARTTIME + '\'' +
                ",aCTIVATION_END_TIME = '" + aCTIVATIONENDTIME + '\'' +
                ",mAS_ACTIVATION_ID = '" + mASACTIVATIONID + '\'' +
                ",tICKET_STATE = '" + tICKETSTATE + '\'' +
                ",sPECIAL_HANDLING_FLAG = '" + sPECIALHANDLINGFLAG + '\'' +
                ",aCTIVE_TICKET_DURATION = '" + aCTIVETICKETDURATION + '\'' +
                ",aDDITIONAL_DATA_FLAG = '" + aDDITIONALDATAFLAG + '\'' +
                ",aDDITIONAL_DATA = '" + aDDITIONALDATA + '\'' +
                ",sALE_NO = '" + sALENO + '\'' +
                ",sITE_ID = '" + sITEID + '\'' +
                ",GROUP_ID = '" + nGroupID + '\'' +
                ",EXCEPTION_DATA = '" + EXCEPTION_DATA + '\'' +
                ",REFUND_STATUS = '" + REFUND_STATUS + '\'' +
                ",TEN_TRIP_INFO = '" + TEN_TRIP_INFO + '\'' +
                ",bSelected = '" + bSelected + '\'' +
                ",bHeader = '" + bHeader + '\'' +
                ",bActiveTicket == '" + bActiveTicket + '\'' +
                "}";
    }
}
