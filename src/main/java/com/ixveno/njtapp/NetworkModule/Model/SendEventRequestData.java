/*
 * Builds the JSON body for an event. The caller fills the eight string fields through the setters
 * and then calls GetJsonData, where Gson writes them under the snake_case keys from the
 * annotations. toString gives a readable text of the same values.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SendEventRequestData implements Serializable {
    /**
     * The annotation strings are the keys the server receives: renaming a Java field leaves the
     * JSON unchanged, but editing a key string changes it.
     */
    @SerializedName("token_id")
    private String tokenId;
    @SerializedName("ev_date")
    private String evDate;
    @SerializedName("user_token")
    private String userToken;
    @SerializedName("ev_type")
    private String evType;
    @SerializedName("ev_ref_1")
    private String evRef1;
    @SerializedName("ev_ref_2")
    private String evRef2;
    @SerializedName("ev_ref_3")
    private String evRef3;
    @SerializedName("ev_ref_4")
    private String evRef4;

    /**
     * Makes a new Gson on each call. With its default settings, fields that are still null are
     * left out; for example, if only tokenId and evType are set, the result holds just "token_id"
     * and "ev_type".
     */
    public String GetJsonData() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public String getEvDate() {
        return this.evDate;
    }

    public void setEvDate(String evDate) {
        this.evDate = evDate;
    }

    public String getEvRef1() {
        return this.evRef1;
    }

    public void setEvRef1(String evRef1) {
        this.evRef1 = evRef1;
    }

    public String getEvRef2() {
        return this.evRef2;
    }

    public void setEvRef2(String evRef2) {
        this.evRef2 = evRef2;
    }

    public String getEvRef3() {
        return this.evRef3;
    }

    public void setEvRef3(String evRef3) {
        this.evRef3 = evRef3;
    }

    public String getEvRef4() {
        return this.evRef4;
    }

    public void setEvRef4(String evRef4) {
        this.evRef4 = evRef4;
    }

    public String getEvType() {
        return this.evType;
    }

    public void setEvType(String evType) {
        this.evType = evType;
    }

    public String getTokenId() {
        return this.tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getUserToken() {
        return this.userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    @Override
    public String toString() {
        // The labels mix JSON keys (ev_date, ev_type, ev_ref_*) with Java names (tokenId,
        // userToken). A null field prints as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append("SendEventRequestData{tokenId='");
        sb.append(this.tokenId);
        sb.append('\'');
        sb.append(", ev_date='");
        sb.append(this.evDate);
        sb.append('\'');
        sb.append(", userToken='");
        sb.append(this.userToken);
        sb.append('\'');
        sb.append(", ev_type='");
        sb.append(this.evType);
        sb.append('\'');
        sb.append(", ev_ref_1='");
        sb.append(this.evRef1);
        sb.append('\'');
        sb.append(", ev_ref_2='");
        sb.append(this.evRef2);
        sb.append('\'');
        sb.append(", ev_ref_3='");
        sb.append(this.evRef3);
        sb.append('\'');
        sb.append(", ev_ref_4='");
        sb.append(this.evRef4);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
