/*
 * Models a bus service reply that Gson fills from JSON: the top-level "Trips" and "DVTrip" arrays
 * each become a list of MyBusTrip records. Each MyBusTrip keeps every field as a string, and
 * several fields accept two JSON key spellings through alternate names, so replies in either shape
 * land in the same fields. Callers read the lists through the two getters and then use the trip
 * getters, several of which are two names for one field; only the passenger load has a setter
 * after construction.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * MyBusServiceResponseData : This class is a model class for getting Service
 * response data.
 */
public class MyBusServiceResponseData implements Serializable {
    private static final long serialVersionUID = 7469543392442746380L;
    
    /**Array List of Trips*/
    @SerializedName("Trips")
    private ArrayList<MyBusTrip> Trips;

    /**Array List of Trips*/
    @SerializedName("DVTrip")
    private ArrayList<MyBusTrip> dvTrips;
    
    /** Function for getting Trips Array list.*/
    public ArrayList<MyBusTrip> getDVTrips() {
        // Null when the reply carries no "DVTrip" array; the field's own list is returned, so a
        // caller's changes to it are seen by this model.
        return dvTrips;
    }

    /** Function for getting Trips Array list.*/
    public ArrayList<MyBusTrip> getTrips() {
        // Null when the reply has no "Trips" key; its entries are the same MyBusTrip type as the
        // "DVTrip" list.
        return Trips;
    }

    /**
     * MyBusTrip : This class is a model class for getting MyBus service Trip
     * items */
    public class MyBusTrip implements Serializable  {
        private static final long serialVersionUID = 7369543392442746380L;

        /**
         * When reading, Gson fills this field from either "des" or "header", and when writing it
         * uses "des"; if one object carried both keys, the later one in the JSON would win.
         */
        @SerializedName(value = "des", alternate = "header")
        private String des;
        
        @SerializedName("dly")
        private String dly;
        
        @SerializedName("dstp")
        private String dstp;
        
        @SerializedName("geoid")
        private String geoid;
        
        /**
         * Read from "prdctdn" or "departuretime"; getPrdctdn and getPrediction both return this
         * value.
         */
        @SerializedName(value = "prdctdn", alternate = "departuretime")
        private String prdctdn;
        
        /**
         * Read from "prdtm" or "sched_dep_time"; both getPrdtm and getPredictionTime return it.
         */
        @SerializedName(value = "prdtm", alternate = "sched_dep_time")
        private String prdtm;
        
        /**
         * Read from "rid" or "public_route"; getRid and getRtID are two names for this one value.
         */
        @SerializedName(value = "rid", alternate = "public_route")
        private String rid;
        
        @SerializedName(value = "rt", alternate = "lanegate")
        private String rt;
        
        @SerializedName("rtdd")
        private String rtdd;
        
        @SerializedName("rtdir")
        private String rtdir;
        
        @SerializedName("schdtm")
        private String schdtm;
        
        @SerializedName("seq")
        private String seq;
        
        @SerializedName("stpid")
        private String stpid;
        
        @SerializedName("stpnm")
        private String stpnm;
        
        @SerializedName("tablockid")
        private String tablockid;
        
        @SerializedName("tatripid")
        private String tatripid;
        
        @SerializedName("tmstmp")
        private String tmstmp;
        
        @SerializedName("tripid")
        private String tripid;
        
        @SerializedName("typ")
        private String typ;
        
        /**
         * Read from "vid" or "vehicle_id" and exposed as getBusNo.
         */
        @SerializedName(value = "vid", alternate = "vehicle_id")
        private String vid;
        
        @SerializedName("zone")
        private String zone;

        @SerializedName(value = "origtatripno", alternate = "internal_trip_number")
        private String origtatripno;

        /**
         * Read from "psgld" or "passload"; this is the only field with a setter, so it can be
         * replaced after parsing.
         */
        @SerializedName(value = "psgld", alternate = "passload")
        private String passengersLoad;

        /**
         * Copies 21 values in the order given. origtatripno and passengersLoad are not parameters,
         * so they stay null until Gson or setPassengersLoad sets them.
         */
        public MyBusTrip(String des, String dly, String dstp, String geoid, String prdctdn, String prdtm, String rid, String rt, String rtdd, String rtdir, String schdtm, String seq, String stpid, String stpnm, String tablockid, String tatripid, String tmstmp, String tripid, String typ, String vid, String zone) {
            this.des = des;
            this.dly = dly;
            this.dstp = dstp;
            this.geoid = geoid;
            this.prdctdn = prdctdn;
            this.prdtm = prdtm;
            this.rid = rid;
            this.rt = rt;
            this.rtdd = rtdd;
            this.rtdir = rtdir;
            this.schdtm = schdtm;
            this.seq = seq;
            this.stpid = stpid;
            this.stpnm = stpnm;
            this.tablockid = tablockid;
            this.tatripid = tatripid;
            this.tmstmp = tmstmp;
            this.tripid = tripid;
            this.typ = typ;
            this.vid = vid;
            this.zone = zone;
        }

        /**
         * Leaves every field null until Gson or setPassengersLoad fills it.
         */
        public MyBusTrip(){}
        
        public String getBusNo() {
            return vid;
        }
        
        public String getDescription() {
            return des;
        }
        
        public String getOrigtatripno() {
            return origtatripno;
        }
        
        public String getPassengersLoad() {
            return passengersLoad;
        }
        
        public String getPrdctdn() {
            return prdctdn;
        }
        
        public String getPrdtm() {
            return prdtm;
        }
        
        public String getPrediction() {
            return prdctdn;
        }
        
        public String getPredictionTime() {
            return prdtm;
        }
        
        public String getRid() {
            return rid;
        }
        
        public String getRt() {
            return rt;
        }
        
        /**
         * Returns the same value as getRtdir, since both read rtdir.
         */
        public String getRtDir() {
            return rtdir;
        }
        
        public String getRtID() {
            return rid;
        }
        
        public String getRtdir() {
            return rtdir;
        }
        
        public String getSchdtm() {
            return schdtm;
        }
        
        public String getStopName() {
            return stpnm;
        }
        
        public String getStpid() {
            return stpid;
        }
        
        public String getTripid() {
            return tripid;
        }
        
        public String getType() {
            return typ;
        }
        
        public void setPassengersLoad( String Passengers ) {
            passengersLoad = Passengers;
        }
        
        @Override
        public String toString() {
            // Prints the 21 constructor fields; origtatripno and passengersLoad are not included.
            return "MyBusTrip {" + "des ='" + des + '\'' + ", dly ='" + dly + '\'' + ", dstp ='" + dstp + '\'' + ", geoid ='" + geoid + '\'' + ", prdctdn ='" + prdctdn + '\'' + ", prdtm ='" + prdtm + '\'' + ", rid ='" + rid + '\'' + ", rt ='" + rt + '\'' + ", rtdd ='" + rtdd + '\'' + ", rtdir ='" + rtdir + '\'' + ", schdtm ='" + schdtm + '\'' + ", seq ='" + seq + '\'' + ", stpid ='" + stpid + '\'' + ", stpnm ='" + stpnm + '\'' + ", tablockid ='" + tablockid + '\'' + ", tatripid ='" + tatripid + '\'' + ", tmstmp ='" + tmstmp + '\'' + ", tripid ='" + tripid + '\'' + ", typ ='" + typ + '\'' + ", vid ='" + vid + '\'' + ", zone ='" + zone + '\'' + '}';
        }
    }
}
