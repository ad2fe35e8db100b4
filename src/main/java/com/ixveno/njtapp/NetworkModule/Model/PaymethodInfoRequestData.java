/*
 * Bundles the three values of a paymethod info request, set either through the three-argument
 * constructor or through setters. GetJsonData turns them into a JSON object keyed token_id,
 * site_id and user_token.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymethodInfoRequestData implements Serializable
{
    public PaymethodInfoRequestData()
    {

    }


    /**
     * Arguments come in the order token id, site id, user token. Swapping two of them still
     * compiles, because all three are Strings.
     */
    public PaymethodInfoRequestData(String tokenId, String siteId, String usertoken)
    {
        this.tokenId = tokenId;
        this.siteId=siteId;
        this.userToken=usertoken;
    }


    @SerializedName("token_id")
    private String tokenId;


    @SerializedName("site_id")
    private String siteId;

    @SerializedName("user_token")
    private String userToken;


    public String getSiteId ()
    {
        return siteId;
    }

    public void setSiteId (String siteId)
    {
        this.siteId = siteId;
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

    @Override
    public String toString()
    {
        return "PaymethodInfoRequestData{" +
                "tokenId='" + tokenId + '\'' +
                ", siteId='" + siteId + '\'' +
                ", userToken='" + userToken + '\'' +
                '}';
    }




   /**
    * Builds a fresh Gson on each call and serializes this object. Fields that are still null are
    * left out of the output rather than written as null.
    */
   public String GetJsonData()
   {
       Gson mapper = new Gson();
       return  mapper.toJson(this);
   }



}
