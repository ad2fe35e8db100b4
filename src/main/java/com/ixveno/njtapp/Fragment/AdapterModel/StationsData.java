/*
 * Holds one station entry: code, name, abbreviation, zone, group id, and flags for the physical,
 * favourite, fav-icon and header states. Each of the four constructors fills a different subset of
 * fields. Fields a constructor does not set stay null or false, except isFavIconShown, which
 * starts as true. After construction, setters change single fields.
 */
package com.ixveno.njtapp.Fragment.AdapterModel;

import android.content.Context;

public class StationsData {
    private static final String mLogName ="StationsData";
    private String stationName;
    private String stationCode;
    private boolean phyEnable;
    private boolean mFavEnable;
    public boolean bHeader;
    /**
     * Starts as true in every constructor; only setFavShown changes it.
     */
    private boolean isFavIconShown = true;
    private String zoneNumner;
    private String ftGroupID;
    private Context mCtx=null;
    private String stationAbbrev1;
    private String mOrigin;
    private String mDesti;
    private String mVia;

    /**
     * Stores only the context; all station data stays null and every flag except isFavIconShown
     * stays false.
     */
    public StationsData(Context ctx) {
        mCtx = ctx;
    }

    /**
     * This is the only constructor that sets mOrigin and mDesti. phyEnable and stationAbbrev1 keep
     * their defaults.
     */
    public StationsData(String stationCode, String stationName, String oriName, String destName) {
        this.stationName = stationName;
        this.stationCode = stationCode;
        this.mOrigin = oriName;
        this.mDesti = destName;
        this.mFavEnable = false;
        this.bHeader = false;
    }

    /**
     * Sets every flag explicitly. zoneNumner and ftGroupID are left for their setters.
     */
    public StationsData(String stationCode, String stationName, String stationAbbrev1, boolean isPhyEnable, boolean isFavEnable, boolean header) {

        this.stationCode = stationCode;
        this.stationName = stationName;
        this.phyEnable = isPhyEnable;
        this.stationAbbrev1 = stationAbbrev1;
        this.mFavEnable = isFavEnable;
        this.bHeader = header;
    }

    /**
     * Same as the six-argument constructor, except that the favourite and header flags are fixed
     * to false.
     */
    public StationsData(String stationCode, String stationName, String stationAbbrev1, boolean isPhyEnable) {

        this.stationCode = stationCode;
        this.stationName = stationName;
        this.phyEnable = isPhyEnable;
        this.stationAbbrev1 = stationAbbrev1;
        this.mFavEnable = false;
        this.bHeader = false;
    }

    public String getFtGroupID() {
        return ftGroupID;
    }

    public void setFtGroupID(String ftGroupID) {
        this.ftGroupID = ftGroupID;
    }

    public String getStationAbbrev1() {
        return stationAbbrev1;
    }

    public void setStationAbbrev1(String stationAbbrev1) {
        this.stationAbbrev1 = stationAbbrev1;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    /**
     * zoneNumner is assigned only through this getter's setter; no constructor sets it.
     */
    public String getZoneNumner() {
        return zoneNumner;
    }

    public void setZoneNumner(String zoneNumner) {
        this.zoneNumner = zoneNumner;
    }

    public boolean isPhyEnable() {
        return phyEnable;
    }

    public void setPhyEnable(boolean phyEnable) {
        this.phyEnable = phyEnable;
    }


    public boolean isFavShown() {
        return isFavIconShown;
    }

    /**
     * Despite the parameter name, this sets only isFavIconShown and leaves phyEnable unchanged.
     */
    public void setFavShown(boolean phyEnable) {
        this.isFavIconShown = phyEnable;
    }


    /**
     * Returns the favourite flag, which is separate from whether the fav icon is shown.
     */
    public boolean ismFavEnable() {return mFavEnable;
    }

    public void setmFavEnable(boolean fav) {
        this.mFavEnable = fav;
    }



    }
