/*
 * Builds the request body for a fare lookup. The constructor sets identity fields (token, site,
 * user token, transaction time) and the journey stations (origin, destination, via). Product,
 * tariff, zone, fare-table and promotion fields can be added through setters, and GetJsonData then
 * serialises every non-null field under its @SerializedName key.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetFareRequestData implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialised objects compatible across changes to the class
     * that do not affect field layout.
     */
    private static final long serialVersionUID = -1809090632786694698L;

    /**
     * Constructor
     */
    public GetFareRequestData()
    {

    }

    /**
     * Constructor
     * @param tokenId
     * @param siteId
     */
    public GetFareRequestData(String tokenId, String siteId, String userToken, String trxTime, String orgStation, String destStation, String viaStation)
    {
        // Only the seven constructor fields are filled. productId through promotion_id stay null,
        // so they are left out of the JSON unless their setters are called.
        this.tokenId = tokenId;
        this.siteId = siteId;
        this.userToken = userToken;
        this.trxTime = trxTime;
        this.orgStation = orgStation;
        this.destStation = destStation;
        this.viaStation = viaStation;
    }


    public String GetJsonData()
    {
        Gson mapper = new Gson();
        // For example, the constructor with only origin and destination stations set (via null)
        // writes "origin" and "destination" keys and no "via" key, because Gson omits nulls by
        // default.
        return mapper.toJson(this);
    }

    @SerializedName("token_id")
    private String	tokenId;

    @SerializedName("site_id")
    private String 	siteId;

    @SerializedName("user_token")
    private String 	userToken;

    @SerializedName("trx_time")
    private String 	trxTime;

    /**
     * The Java names orgStation, destStation and viaStation are sent under the keys origin,
     * destination and via.
     */
    @SerializedName("origin")
    private String 	orgStation;

    @SerializedName("destination")
    private String 	destStation;

    @SerializedName("via")
    private String 	viaStation;

    /**
     * The fields from here down are all optional strings with no constructor argument. Numeric
     * values such as no_of_zones are sent as JSON strings, not numbers.
     */
    @SerializedName("product_id")
    private String productId;

    @SerializedName("tariff_type")
    private String tariffType;

    @SerializedName("no_of_zones")
    private String noOfZones;

    @SerializedName("origin_zone")
    private String originZone;

    @SerializedName("destination_zone")
    private String destinationZone;

    @SerializedName("ft_group_id")
    private String ftGroupID;

    @SerializedName("fare_table_no")
    private String fareTableNo;

    /**
     * This field keeps the snake_case name and snake_case accessors, unlike the camelCase fields
     * around it.
     */
    @SerializedName("promotion_id")
    private String promotion_id;

    public String getProductId() {
        return productId;
    }

    public String getTariffType() {
        return tariffType;
    }

    public String getNoOfZones() {
        return noOfZones;
    }

    public String getOriginZone() {
        return originZone;
    }

    public String getDestinationZone() {
        return destinationZone;
    }

    public String getFtGroupID() {
        return ftGroupID;
    }

    public String getFareTableNo() {
        return fareTableNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTariffType(String tariffType) {
        this.tariffType = tariffType;
    }

    public void setNoOfZones(String noOfZones) {
        this.noOfZones = noOfZones;
    }

    public void setOriginZone(String originZone) {
        this.originZone = originZone;
    }

    public void setDestinationZone(String destinationZone) {
        this.destinationZone = destinationZone;
    }

    public void setFtGroupID(String ftGroupID) {
        this.ftGroupID = ftGroupID;
    }

    public void setFareTableNo(String fareTableNo) {
        this.fareTableNo = fareTableNo;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    public String getDestStation() {
        return destStation;
    }

    public String getOrgStation() {
        return orgStation;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getTrxTime() {
        return trxTime;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getViaStation() {
        return viaStation;
    }

    public void setDestStation(String destStation) {
        this.destStation = destStation;
    }

    public void setOrgStation(String orgStation) {
        this.orgStation = orgStation;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTrxTime(String trxTime) {
        this.trxTime = trxTime;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setViaStation(String viaStation) {
        this.viaStation = viaStation;
    }

    @Override
    public String toString() {
        // Prints only the seven constructor fields, each in quotes. The product, tariff, zone,
        // fare-table and promotion values do not appear in this output.
        final StringBuilder sb = new StringBuilder("GetProductsRequestData{");
        sb.append("tokenId='").append(tokenId).append('\'');
        sb.append(", siteId='").append(siteId).append('\'');
        sb.append(", trxTime='").append(trxTime).append('\'');
        sb.append(", orgStation='").append(orgStation).append('\'');
        sb.append(", destStation='").append(destStation).append('\'');
        sb.append(", viaStation='").append(viaStation).append('\'');
        sb.append(", userToken='").append(userToken).append('\'');
        sb.append('}');
        return sb.toString();
    }



}
