/*
 * Holds a user-profile update for the JSON API. Callers either pass all nine values to the long
 * constructor or fill them through the setters. GetJsonData then turns the object into JSON whose
 * keys come from the SerializedName annotations. Fields left null are left out of that JSON under
 * Gson's defaults.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

import java.io.Serializable;

public class UpdateUserReqData implements Serializable {

    /**
     * Builds a new Gson on every call and returns its h result for this object.
     */
    public String GetJsonData() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @SerializedName("token_id")
    private String tokenId;

    @SerializedName("site_id")
    private String siteId;

    @SerializedName("user_token")
    private String userToken;

    @SerializedName("email")
    private String email;

    @SerializedName("phone_no")
    private String phoneNo;

    @SerializedName("zip_code")
    private String zipCode;

    /**
     * dob is kept as plain text, and nothing here checks its format.
     */
    @SerializedName("dob")
    private String dob;

    @SerializedName("country_code")
    private String countryCode;

    @SerializedName("trx_time")
    private String trxTime;

    /**
     * Leaves every field null; fill them through the setters before calling GetJsonData, or the
     * JSON comes out empty.
     */
    public UpdateUserReqData(){

    }

    /**
     * Arguments are positional, and their order differs from the field order: trxTime comes third
     * and userToken seventh. For example, a user token passed third would be sent under the
     * trx_time key.
     */
    public UpdateUserReqData(String tokenId, String siteId, String trxTime, String email, String phoneNo, String zipCode, String userToken, String countryCode, String dob) {
        this.tokenId = tokenId;
        this.siteId = siteId;
        this.trxTime = trxTime;
        this.email = email;
        this.phoneNo = phoneNo;
        this.zipCode = zipCode;
        this.userToken = userToken;
        this.countryCode = countryCode;
        this.dob = dob;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getSiteId() {
        return siteId;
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

    public String getZipCode() {
        return zipCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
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

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Delegates to Object.toString, so the result is the class name and hash code, not the field
     * values; use GetJsonData to see the contents.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
