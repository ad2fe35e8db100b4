/*
 * Request body for an employee profile lookup: six string fields bound to snake_case JSON keys,
 * filled through setters and turned into JSON by GetJsonData. There is only the implicit
 * no-argument constructor, so every field starts null until it is set.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmployeeProfileReqData implements Serializable {

   @SerializedName("token_id")
    private String tokenId;

    @SerializedName("agency_id")
    private String agencyId;

    @SerializedName("emp_id")
    private String employeeId;

    @SerializedName("email")
    private String email;

    @SerializedName("user_token")
    private String userToken;

    @SerializedName("device_id")
    private String deviceId;

    public String getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    /**
     * A fresh Gson omits null fields, so only the values that were set appear. For example, with
     * tokenId "t1" and employeeId "42" set, the output is {"token_id":"t1","emp_id":"42"}.
     */
    public String GetJsonData()
    {
        return new Gson().toJson(this);
    }
}
