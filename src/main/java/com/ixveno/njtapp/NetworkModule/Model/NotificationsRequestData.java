/*
 * Builds the notifications request body from a token, a site id, a user token and an optional
 * notification id string, which GetJsonData turns into JSON with Gson.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationsRequestData implements Serializable {
    @SerializedName("token_id")
    private String tokenId;

    @SerializedName("site_id")
    private String siteId;

    @SerializedName("user_token")
    private String userToken;

    @SerializedName("notification_ids")
    private String notificationsIds;

    public NotificationsRequestData() {
    }

    /**
     * Leaves notificationsIds null, so the notification_ids key is absent from the JSON unless
     * setNotificationsIds is called first.
     */
    public NotificationsRequestData(String tokenId, String siteId, String userToken) {
        this.tokenId = tokenId;
        this.siteId = siteId;
        this.userToken = userToken;
    }

    /**
     * Creates a new Gson on each call and serializes the current field values. Default Gson drops
     * nulls, so new NotificationsRequestData("a", "b", "c") yields token_id, site_id and
     * user_token but no notification_ids key.
     */
    public String GetJsonData(){
        Gson mapper=new Gson();
        return mapper.toJson(this);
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

    /**
     * Has no matching getter, so this value is only visible through GetJsonData.
     */
    public void setNotificationsIds(String notificationsIds) {
        this.notificationsIds = notificationsIds;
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
        return "PaymethodInfoRequestData{" +
                "tokenId='" + tokenId + '\'' +
                ", siteId='" + siteId + '\'' +
                ", userToken='" + userToken + '\'' +
                '}';
    }
}
