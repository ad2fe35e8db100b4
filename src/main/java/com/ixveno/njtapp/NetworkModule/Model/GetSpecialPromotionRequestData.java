/*
 * Request body whose JSON carries token_id, site_id, user_token and product_id. Callers build it
 * with the four-argument constructor or the setters and send the output of GetJsonData. Unlike the
 * products request, it has no trx_time field.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSpecialPromotionRequestData implements Serializable{

    /**
     * Fixes the Java serialization version. Because it is static, Gson leaves it out of the JSON.
     */
    private static final long serialVersionUID = -1709090632786694698L;

    @SerializedName("token_id")
    private String tokenId;

    @SerializedName("site_id")
    private String siteId;

    @SerializedName("user_token")
    private String userToken;

    @SerializedName("product_id")
    private String productId;

    public GetSpecialPromotionRequestData() {
    }

    /**
     * Parameter order is tokenId, siteId, userToken, productId. All four are Strings, so swapped
     * arguments compile without complaint.
     */
    public GetSpecialPromotionRequestData(String tokenId, String siteId, String userToken, String productId) {
        this.tokenId = tokenId;
        this.siteId = siteId;
        this.userToken = userToken;
        this.productId = productId;
    }

    /**
     * Uses a new Gson on each call. A null productId drops the product_id key from the output
     * instead of sending null.
     */
    public String GetJsonData() {
        String result = "";
        Gson mapper = new Gson();
        result = mapper.toJson(this);
        return result;
    }

    public String getProductId() {
        return productId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }


    @Override
    public String toString() {
        return "GetProductsRequestData{" +
                "tokenId='" + tokenId + '\'' +
                ", siteId='" + siteId + '\'' +
                ", productId='" + productId + '\'' +
                ", userToken='" + userToken + '\'' +
                '}';
    }
}
