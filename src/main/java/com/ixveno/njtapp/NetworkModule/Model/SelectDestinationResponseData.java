/*
 * Maps the select-destination response onto nested objects that Gson fills from JSON shaped as
 * Trips → {Fares → Regularfare, Trip → Legs → Leg[]}, with one inner class per JSON object. A
 * caller reaches the legs through getTrips().getTrip().getLegs().getLegArrayList() and the fare
 * through getTrips().getFares().getRegularfare(). Any step returns null when its key was absent,
 * so each level has to be checked before going deeper. Every leaf value stays a string, including
 * numeric ones such as SEC_LATE. Each class is Serializable with a fixed serialVersionUID, and
 * because the inner classes are non-static, each instance keeps a reference to an enclosing
 * response.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Select-destination api response model
 */
public class SelectDestinationResponseData implements Serializable {

    /**
     * A fixed value lets serialized copies keep matching this class while its fields change only
     * in compatible ways. Changing the number makes copies serialized earlier fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1694268795059907541L;

    /**
     * Top-level "Trips" object; it is null when the response has no such key, and also on an
     * instance made with the default constructor.
     */
    @SerializedName("Trips")
    private Trips trips;

    public Trips getTrips() {
        return trips;
    }

    public void setTrips(Trips trips) {
        this.trips = trips;
    }

    /**
     * Holds the two children of "Trips". Here "Trip" is a single object, not a list; the list of
     * legs sits further down.
     */
    public class Trips implements Serializable
    {
        private static final long serialVersionUID = -8733446888970480735L;
        @SerializedName("Fares")
        private Fares fares;
        @SerializedName("Trip")
        private Trip trip;

        public Fares getFares() {
            return fares;
        }

        public Trip getTrip() {
            return trip;
        }

        public void setFares(Fares fares) {
            this.fares = fares;
        }

        public void setTrip(Trip trip) {
            this.trip = trip;
        }
    }

    /**
     * Wrapper that only carries the "Legs" object; the actual list is one level lower, in Legs.
     */
    public class Trip implements Serializable {
        private static final long serialVersionUID = 1572721586940443296L;
        @SerializedName("Legs")
        private Legs legs;

        public Legs getLegs() {
            return legs;
        }

        public void setLegs(Legs legs) {
            this.legs = legs;
        }
    }

    public class Legs implements Serializable {
        private static final long serialVersionUID = 1426345838017107814L;
        /**
         * The key "Leg" holds an array even though its name is singular. With Gson's default
         * handling the value must be a JSON array: an object in its place makes parsing fail
         * rather than yield a one-item list.
         */
        @SerializedName("Leg")
        private ArrayList<Leg> legArrayList;

        /**
         * Returns the stored list itself, not a copy, so edits made by the caller change this
         * response.
         */
        public ArrayList<Leg> getLegArrayList() {
            return legArrayList;
        }

        /**
         * Stores the given list reference, so later changes to that list show up here.
         */
        public void setLegArrayList(ArrayList<Leg> legArrayList) {
            this.legArrayList = legArrayList;
        }
    }

    /**
     * "Regularfare" is kept as the raw string from the server and is not parsed into a number, so
     * any formatting or arithmetic is left to the caller.
     */
    public class Fares implements Serializable {
        private static final long serialVersionUID = -2581096054702156341L;
        @SerializedName("Regularfare")
        private String regularfare;

        public String getRegularfare() {
            return regularfare;
        }

        public void setRegularfare(String regularfare) {
            this.regularfare = regularfare;
        }
    }

    /**
     * One leg of the trip. Every field is the raw string from JSON, named after its upper-case
     * key, and any key the server leaves out stays null.
     */
    public class Leg implements Serializable {
        private static final long serialVersionUID = 2257737536685739618L;

        /**
         * The colour keys (BACKCOLOR, FORECOLOR, SHADOWCOLOR) are kept as text; nothing here turns
         * them into colour values.
         */
        @SerializedName("BACKCOLOR")
        private String bACKCOLOR;
        @SerializedName("CURRENT_STATUS")
        private String cURRENTSTATUS;
        @SerializedName("CURRENT_TRACK")
        private String cURRENTTRACK;
        @SerializedName("DESTINATION")
        private String dESTINATION;
        @SerializedName("FORECOLOR")
        private String fORECOLOR;
        @SerializedName("INLINEMSG")
        private String iNLINEMSG;
        @SerializedName("LINEABBREVIATION")
        private String lINEABBREVIATION;
        @SerializedName("LINECODE")
        private String lINECODE;
        /**
         * Both scheduled departure values stay unparsed strings, so any date arithmetic needs its
         * own parsing in the server's format.
         */
        @SerializedName("SCHED_DEP_DATE")
        private String sCHEDDEPDATE;
        @SerializedName("SCHED_DEP_DATE_OFF")
        private String sCHEDDEPDATEOFF;
        /**
         * SEC_LATE arrives as a string; turning it into a number means parsing it, and a null or
         * non-numeric value has to be handled at that point.
         */
        @SerializedName("SEC_LATE")
        private String sECLATE;
        @SerializedName("SHADOWCOLOR")
        private String sHADOWCOLOR;
        /**
         * The _ON and _OFF keys come in pairs (STATION_2CHAR_* and STATION_NAME_*). They are read
         * as separate strings, with no check that a pair agrees.
         */
        @SerializedName("STATION_2CHAR_OFF")
        private String sTATION2CHAROFF;
        @SerializedName("STATION_2CHAR_ON")
        private String sTATION2CHARON;
        @SerializedName("STATION_NAME_OFF")
        private String sTATIONNAMEOFF;
        @SerializedName("STATION_NAME_ON")
        private String sTATIONNAMEON;
        @SerializedName("STATION_POSITION")
        private String sTATIONPOSITION;
        @SerializedName("STATUS")
        private String sTATUS;
        @SerializedName("STOPPING_AT")
        private String sTOPPINGAT;
        @SerializedName("TRAIN_ID")
        private String tRAINID;
        @SerializedName("TRAIN_LINE")
        private String tRAINLINE;

        public String getBACKCOLOR() {
            return bACKCOLOR;
        }

        public String getCURRENTSTATUS() {
            return cURRENTSTATUS;
        }

        public String getCURRENTTRACK() {
            return cURRENTTRACK;
        }

        public String getDESTINATION() {
            return dESTINATION;
        }

        public String getFORECOLOR() {
            return fORECOLOR;
        }

        public String getINLINEMSG() {
            return iNLINEMSG;
        }

        public String getLINEABBREVIATION() {
            return lINEABBREVIATION;
        }

        public String getLINECODE() {
            return lINECODE;
        }

        public String getSCHEDDEPDATE() {
            return sCHEDDEPDATE;
        }

        public String getSCHEDDEPDATEOFF() {
            return sCHEDDEPDATEOFF;
        }

        public String getSECLATE() {
            return sECLATE;
        }

        public String getSHADOWCOLOR() {
            return sHADOWCOLOR;
        }

        public String getSTATION2CHAROFF() {
            return sTATION2CHAROFF;
        }

        public String getSTATION2CHARON() {
            return sTATION2CHARON;
        }

        public String getSTATIONNAMEOFF() {
            return sTATIONNAMEOFF;
        }

        public String getSTATIONNAMEON() {
            return sTATIONNAMEON;
        }

        public String getSTATIONPOSITION() {
            return sTATIONPOSITION;
        }

        public String getSTATUS() {
            return sTATUS;
        }

        public String getSTOPPINGAT() {
            return sTOPPINGAT;
        }

        public String getTRAINID() {
            return tRAINID;
        }

        public String getTRAINLINE() {
            return tRAINLINE;
        }

        /**
         * The setters only store the value given; none of them validates or normalises it.
         */
        public void setBACKCOLOR(String bACKCOLOR) {
            this.bACKCOLOR = bACKCOLOR;
        }

        public void setCURRENTSTATUS(String cURRENTSTATUS) {
            this.cURRENTSTATUS = cURRENTSTATUS;
        }

        public void setCURRENTTRACK(String cURRENTTRACK) {
            this.cURRENTTRACK = cURRENTTRACK;
        }

        public void setDESTINATION(String dESTINATION) {
            this.dESTINATION = dESTINATION;
        }

        public void setFORECOLOR(String fORECOLOR) {
            this.fORECOLOR = fORECOLOR;
        }

        public void setINLINEMSG(String iNLINEMSG) {
            this.iNLINEMSG = iNLINEMSG;
        }

        public void setLINEABBREVIATION(String lINEABBREVIATION) {
            this.lINEABBREVIATION = lINEABBREVIATION;
        }

        public void setLINECODE(String lINECODE) {
            this.lINECODE = lINECODE;
        }

        public void setSCHEDDEPDATE(String sCHEDDEPDATE) {
            this.sCHEDDEPDATE = sCHEDDEPDATE;
        }

        public void setSCHEDDEPDATEOFF(String sCHEDDEPDATEOFF) {
            this.sCHEDDEPDATEOFF = sCHEDDEPDATEOFF;
        }

        public void setSECLATE(String sECLATE) {
            this.sECLATE = sECLATE;
        }

        public void setSHADOWCOLOR(String sHADOWCOLOR) {
            this.sHADOWCOLOR = sHADOWCOLOR;
        }

        public void setSTATION2CHAROFF(String sTATION2CHAROFF) {
            this.sTATION2CHAROFF = sTATION2CHAROFF;
        }

        public void setSTATION2CHARON(String sTATION2CHARON) {
            this.sTATION2CHARON = sTATION2CHARON;
        }

        public void setSTATIONNAMEOFF(String sTATIONNAMEOFF) {
            this.sTATIONNAMEOFF = sTATIONNAMEOFF;
        }

        public void setSTATIONNAMEON(String sTATIONNAMEON) {
            this.sTATIONNAMEON = sTATIONNAMEON;
        }

        public void setSTATIONPOSITION(String sTATIONPOSITION) {
            this.sTATIONPOSITION = sTATIONPOSITION;
        }

        public void setSTATUS(String sTATUS) {
            this.sTATUS = sTATUS;
        }

        public void setSTOPPINGAT(String sTOPPINGAT) {
            this.sTOPPINGAT = sTOPPINGAT;
        }

        public void setTRAINID(String tRAINID) {
            this.tRAINID = tRAINID;
        }

        public void setTRAINLINE(String tRAINLINE) {
            this.tRAINLINE = tRAINLINE;
        }
    }
}
