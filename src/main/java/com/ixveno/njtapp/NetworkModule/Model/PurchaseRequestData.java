/*
 * Holds the fields of a purchase request and turns them into a JSON string with Gson through
 * GetJsonData. Callers fill it with setters, such as the ticket and payment lists and the user,
 * device, site and token values, then call GetJsonData to get the body. Each annotated field is
 * written under its SerializedName key, and fields without one under their Java field name. With a
 * default Gson, any field still null is left out of the output.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ixveno.njtapp.Fragment.AdapterModel.PromoCodeModel;

import java.io.Serializable;
import java.util.ArrayList;

public class PurchaseRequestData implements Serializable {
    /**
     * Fixed identifier, so Java serialization does not fall back to one computed from the class
     * shape.
     */
    private static final long serialVersionUID = -3640401037124870713L;
    @SerializedName("ft_group_id")
    private String ftGroupId;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("paymentlist")
    private ArrayList paymentList = null;
    @SerializedName("ticketlist")
    private ArrayList<PurchaseReqTicket> ticketList = null;
    @SerializedName("user_token")
    private String userToken;
    @SerializedName("app_id")
    private String appId;
    @SerializedName("token_id")
    private String tokenId;
    @SerializedName("trx_time")
    private String trxTime;
    @SerializedName("site_id")
    private String siteId;
    @SerializedName("purchase_no")
    private String purchaseNo;
    @SerializedName("promo_details")
    private PromoCodeModel promo_details;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("email")
    private String email;
    @SerializedName("phone_no")
    private String phoneNo;

    /**
     * Has no SerializedName, so Gson writes it under the key "promotion_id", the field name
     * itself.
     */
    private String promotion_id;

    public String getFtGroupId() {
        return ftGroupId;
    }


    public void setFtGroupId(String ftGroupId) {
        this.ftGroupId = ftGroupId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public ArrayList getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(ArrayList paymentList) {
        this.paymentList = paymentList;
    }

    public ArrayList<PurchaseReqTicket> getTicketlist() {
        return ticketList;
    }

    public void setTicketlist(ArrayList<PurchaseReqTicket> ticketList) {
        this.ticketList = ticketList;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getTrxTime() {
        return trxTime;
    }

    public void setTrxTime(String trxTime) {
        this.trxTime = trxTime;
    }

    public String getPurchaseNo() {
        return purchaseNo;
    }

    public void setPurchaseNo(String purchaseNo) {
        this.purchaseNo = purchaseNo;
    }

    public PromoCodeModel getPromo_details() {
        return promo_details;
    }

    public void setPromo_details(PromoCodeModel promo_details) {
        this.promo_details = promo_details;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    /**
     * These two also lack SerializedName and appear in the JSON as "gPayExtras" and "reversalID".
     * Gson reads every non-transient instance field wherever it is declared, so their place below
     * the methods does not matter.
     */
    private String gPayExtras;
    private String reversalID;


    public String getGPayExtras() {
        return gPayExtras;
    }

    public void setGPayExtras(String gPayExtras) {
        this.gPayExtras = gPayExtras;
    }

    public String getReversalID() {
        return reversalID;
    }

    /**
     * The setter spells Id in lower case while the getter uses ID; both act on reversalID.
     */
    public void setReversalId(String reversalID) {
        this.reversalID = reversalID;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Builds a new Gson on each call and serializes the whole object. An object with every field
     * null gives "{}", because null fields are skipped.
     */
    public String GetJsonData() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
