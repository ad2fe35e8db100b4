/*
 * Collects the values of a promo code request through setters, and GetJsonData turns them into
 * JSON, each field under the key named in its @SerializedName. product_id starts as "1" and every
 * other field starts null, so the JSON holds product_id plus only the fields a caller has set.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PromoCodeRequestData implements Serializable
{



    /**
     * Uses a new default Gson on each call, so null fields such as an unset ticketList are left
     * out instead of written as null.
     */
    public String GetJsonData()
    {
        Gson mapper = new Gson();
        return  mapper.toJson(this);
    }



    @SerializedName("token_id")
    private String tokenId;

    @SerializedName("user_token")
    private String userToken;

    @SerializedName("product_id")
    private String product_id = "1";

    @SerializedName("action_type")
    private String action_type;

    @SerializedName("promo_code")
    private String promo_code;

    @SerializedName("device_id")
    private String device_id;

    @SerializedName("trx_time")
    private String trx_time;

    @SerializedName("purchase_amt")
    private String purchase_amt;

    /**
     * The JSON key is ticketlist in lower case. The explicit null initializer matches the Java
     * default, so it changes nothing.
     */
    @SerializedName("ticketlist")
    private ArrayList<PurchaseReqTicket> ticketList=null;



    public String getTrx_time() {
        return trx_time;
    }

    public void setTrx_time(String trx_time) {
        this.trx_time = trx_time;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getPurchase_amt() {
        return purchase_amt;
    }

    public void setPurchase_amt(String purchase_amt) {
        this.purchase_amt = purchase_amt;
    }

    /**
     * This getter and setter pair and the getTicketList/setTicketList pair below read and write
     * the same field, so either spelling works.
     */
    public ArrayList<PurchaseReqTicket> getTicketlist() {
        return ticketList;
    }

    public void setTicketlist(ArrayList<PurchaseReqTicket> ticketList) {
        this.ticketList = ticketList;
    }

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public ArrayList<PurchaseReqTicket> getTicketList() {
        return ticketList;
    }

    public void setTicketList(ArrayList<PurchaseReqTicket> ticketList) {
        this.ticketList = ticketList;
    }
}
