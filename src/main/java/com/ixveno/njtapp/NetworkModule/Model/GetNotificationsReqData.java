/*
 * Request body whose JSON carries token_id, user_token, site_id and notification_ids. Only the
 * implicit no-arg constructor exists, so callers fill it through the setters and then send the
 * output of GetJsonData.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetNotificationsReqData implements Serializable {
    @SerializedName("token_id")
    private String tokenId;

    @SerializedName("user_token")
    private String userToken;

    @SerializedName("site_id")
    private String siteId;

    @SerializedName("notification_ids")
    private String notificationIds;

    public String GetJsonData() {
        String result = "";
        Gson mapper = new Gson();
        result = mapper.toJson(this);
        return result;
    }

    public String getNotificationIds() {
        return notificationIds;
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

    public void setNotificationIds(String notificationIds) {
        this.notificationIds = notificationIds;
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
}
