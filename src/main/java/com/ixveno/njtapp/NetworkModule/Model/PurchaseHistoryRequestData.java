/*
 * Bundles a purchase history request: token, site and user token, plus optional seq_no and
 * ticket_seq_no. GetJsonData serializes it under the annotated snake_case keys.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseHistoryRequestData implements Serializable
{


    public PurchaseHistoryRequestData()
    {

    }


    /**
     * Sets only the three identity values. seq_no and ticket_seq_no stay null, and are left out of
     * the JSON, until their setters are called.
     */
    public PurchaseHistoryRequestData(String tokenId, String siteId, String usertoken)
    {
        this.tokenId = tokenId;
        this.siteId=siteId;
        this.userToken=usertoken;
    }




    @SerializedName("token_id")
    private String tokenId;


    @SerializedName("site_id")
    private String siteId;

    @SerializedName("seq_no")
    private String seq_no;

    @SerializedName("ticket_seq_no")
    private String ticket_seq_no;


    @SerializedName("user_token")
    private String userToken;

    public String getTicket_seq_no() {
        return ticket_seq_no;
    }

    public void setTicket_seq_no(String ticket_seq_no) {
        this.ticket_seq_no = ticket_seq_no;
    }

    public String getSiteId ()
    {
        return siteId;
    }

    public void setSiteId (String siteId)
    {
        this.siteId = siteId;
    }



    public String getSeq_no ()
    {
        return seq_no;
    }

    public void setSeq_no (String seq_no)
    {
        this.seq_no = seq_no;
    }


    public String getTokenId()
    {
        return tokenId;
    }

    public void setTokenId(String tokenId)
    {
        this.tokenId = tokenId;
    }

    public String getUserToken()
    {
        return userToken;
    }

    public void setUserToken(String userToken)
    {
        this.userToken = userToken;
    }

    /**
     * Prints four of the five fields; ticket_seq_no does not appear, so look at GetJsonData output
     * when that value matters.
     */
    @Override
    public String toString()
    {
        return "PurchaseHistoryRequestData{" +
                "tokenId='" + tokenId + '\'' +
                ", siteId='" + siteId + '\'' +
                ", seq_no='" + seq_no + '\'' +
                ", userToken='" + userToken + '\'' +
                '}';
    }




    public String GetJsonData()
    {
        Gson mapper = new Gson();
        return  mapper.toJson(this);
    }



}
