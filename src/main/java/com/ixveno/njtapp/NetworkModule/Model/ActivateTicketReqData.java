/*
 * Gson model for the ticket activation request: it holds the activation times, user and device
 * tokens, phone, location, site and product, plus the list of tickets to activate. Callers fill it
 * through the setters and send the text from GetJsonData, whose keys come from the @SerializedName
 * annotations rather than the Java field names.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ActivateTicketReqData implements Serializable {


    public ActivateTicketReqData() {
    }

    @SerializedName("activation_start_time")
    private String activationStartTime;

    @SerializedName("trx_time")
    private String trxTime;

    @SerializedName("user_token")
    private String userToken;

    @SerializedName("phone_no")
    private String phoneNo;

    @SerializedName("activation_end_time")
    private String activationEndTime;

    @SerializedName("token_id")
    private String tokenId;

    @SerializedName("lat")
    private String lat;

    @SerializedName("lng")
    private String lng;

    @SerializedName("site_id")
    private String siteId;

    /**
     * Each entry carries a ticket's term_no, seq_id, site_id and tt_id; serialized as a JSON array
     * under ticketlist.
     */
    @SerializedName("ticketlist")
    private List<ActivationSequenceList> ticketlist;

    @SerializedName("product_id")
    private String productId;

    /**
     * Creates a new Gson per call; by Gson's default, null fields are left out, so with only
     * tokenId set the result is {"token_id":"..."}, and ticketlist becomes a nested array of
     * objects.
     */
    public String GetJsonData(){
       return new Gson().toJson(this);
    }

    public String getActivationEndTime(){
        return activationEndTime;
    }

    public String getActivationStartTime(){
        return activationStartTime;
    }

    public String getLat(){
        return lat;
    }

    public String getLng(){
        return lng;
    }

    public String getPhoneNo(){
        return phoneNo;
    }

    public String getProductId(){return productId;}

    public String getSiteId(){
        return siteId;
    }

    public List<ActivationSequenceList> getTicketlist(){
        return ticketlist;
    }

    public String getTokenId(){
        return tokenId;
    }

    public String getTrxTime(){
        return trxTime;
    }

    public String getUserToken(){
        return userToken;
    }

    public void setActivationEndTime(String activationEndTime) {
        this.activationEndTime = activationEndTime;
    }

    public void setActivationStartTime(String activationStartTime) {
        this.activationStartTime = activationStartTime;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setProductId(String productId) {this.productId = productId;}

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTicketlist(List<ActivationSequenceList> ticketlist) {
        this.ticketlist = ticketlist;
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

    /**
     * Labels follow the JSON keys except siteID and productId, which differ from site_id and
     * product_id, so log searches must use those labels.
     */
    @Override
    public String toString() {
        return "ActivateTicketReqData{" +
                "activation_start_time = '" + activationStartTime + '\'' +
                ",trx_time = '" + trxTime + '\'' +
                ",user_token = '" + userToken + '\'' +
                ",phone_no = '" + phoneNo + '\'' +
                ",activation_end_time = '" + activationEndTime + '\'' +
                ",token_id = '" + tokenId + '\'' +
                ",lat = '" + lat + '\'' +
                ",lng = '" + lng + '\'' +
                ",ticketlist = '" + ticketlist + '\''  +
                ",siteID = " + siteId + '\''  +
                ",productId = " + productId + '\'' +
                "}";
    }
}
