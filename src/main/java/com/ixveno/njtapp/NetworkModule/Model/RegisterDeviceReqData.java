/*
 * Carries the fields of a device registration request and turns them into JSON through
 * GetJsonData. The full constructor fills six fields, while tokenID is set only through
 * setTokenID. A caller that builds with the constructor therefore sets tokenID afterwards if it is
 * needed.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterDeviceReqData implements Serializable {
    private static final long serialVersionUID = -2082386270689171568L;

    @SerializedName(value = "device_id")
    private String deviceId ;

    @SerializedName(value = "user_token")
    private String userToken ;

    @SerializedName(value = "user_id")
    private String userId ;

    @SerializedName(value = "device_type")
    private String deviceType ;

    @SerializedName(value = "trx_time")
    private String trxTime ;

    /**
     * Serialized under the key token_id. Both constructors leave it null.
     */
    @SerializedName(value = "token_id")
    private String tokenID ;

    @SerializedName(value = "registration_id")
    private String registrationId ;

    public RegisterDeviceReqData() {
        // do nothing
    }

    /**
     * Argument order is deviceId, userToken, userId, deviceType, trxTime, registrationId. All are
     * strings, so a swapped pair compiles but fills the wrong keys.
     */
    public RegisterDeviceReqData(String deviceId, String userToken, String userId,
                                 String deviceType, String trxTime, String registrationId) {
        this.deviceId = deviceId;
        this.userToken = userToken;
        this.userId = userId;
        this.deviceType = deviceType;
        this.trxTime = trxTime;
        this.registrationId = registrationId;
    }

    /**
     * Builds a new Gson on each call. With default settings null fields are dropped, so an object
     * made by the full constructor without setTokenID yields JSON with no token_id key.
     */
    public String GetJsonData(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getRegistrationId() {
        return this.registrationId;
    }

    public String getTokenID() {
        return this.tokenID;
    }

    public String getTrxTime() {
        return this.trxTime;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserToken() {
        return this.userToken;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    public void setTrxTime(String trxTime) {
        this.trxTime = trxTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Prints, for logging, the six fields the full constructor sets, in that order. Nulls show as
     * the text null.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RegisterDeviceReqData{");
        sb.append("deviceId='").append(deviceId).append('\'');
        sb.append(", userToken='").append(userToken).append('\'');
        sb.append(", userId='").append(userId).append('\'');
        sb.append(", deviceType='").append(deviceType).append('\'');
        sb.append(", trxTime='").append(trxTime).append('\'');
        sb.append(", registrationId='").append(registrationId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
