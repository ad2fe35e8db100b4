/*
 * Gathers the fields of a refund request, set one by one through setters, and turns them into JSON
 * with GetJsonData. Each ticket to refund is a RefundTicketInfo in ticketlist.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RefundRequestData implements Serializable {
    private static final long serialVersionUID = -3640401037124870713L;

    @SerializedName("site_id")
    private String siteId;

    @SerializedName("token_id")
    private String tokenId;

    @SerializedName("trx_time")
    private String trxTime;

    @SerializedName("user_token")
    private String userToken;

    /**
     * Starts as an empty list, so a new object serializes ticketlist as an empty array rather than
     * leaving it out. setTicketList puts in the caller's list itself, not a copy.
     */
    @SerializedName("ticketlist")
    private ArrayList<RefundTicketInfo> ticketlist =  new ArrayList<>();

    public RefundRequestData() {
    }

    /**
     * Default Gson skips null fields. If only siteId is set, to 7, the output holds just site_id
     * with value 7 and an empty ticketlist.
     */
    public String GetJsonData(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public String getSiteId() {
        return siteId;
    }

    public ArrayList<RefundTicketInfo> getTicketlist() {
        return ticketlist;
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

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTicketList(ArrayList<RefundTicketInfo> ticketlist) {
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

}
