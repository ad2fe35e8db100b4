/*
 * Collects the fields of an account-creation request (credentials and contact details, together
 * with token, time and key ids) and turns them into a JSON body with Gson. The ten-argument
 * constructor fills the core fields, while action type, country code and verification code are set
 * only through setters. GetJsonData then serializes whatever has been set, under the snake_case
 * keys given in the annotations.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateAccountReqData implements Serializable {
    /**
     * Gson skips this static field, so it never reaches the JSON. It only fixes the Java
     * serialization identity.
     */
    private static final long serialVersionUID = 2658566935415672858L;

    @SerializedName("token_id")
    private String tokenId;
    @SerializedName("trx_time")
    private String trxTime;
    @SerializedName("db_key_id")
    private String dbKeyId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("password")
    private String password;
    @SerializedName("email")
    private String email;
    /**
     * The zip code and phone number are Strings, so leading zeros survive serialization.
     */
    @SerializedName("zip_code")
    private String zipCode;
    @SerializedName("phone_no")
    private String phoneNo;
    @SerializedName("site_id")
    private String siteId;
    @SerializedName("dob")
    private String dob;

    @SerializedName("action_type")
    private String actionType;

    /**
     * This field has a setter but no getter. GetJsonData still sends it as country_code because
     * Gson reads fields directly.
     */
    @SerializedName("country_code")
    private String countryCode;

    /**
     * The field name keeps its snake_case form, so its accessors are getVerification_code and
     * setVerification_code.
     */
    @SerializedName("verification_code")
    private String verification_code;

    public CreateAccountReqData() {
    }

    /**
     * Leaves actionType, countryCode and verification_code null. Gson omits null fields, so a
     * request built only through this constructor has no action_type, country_code or
     * verification_code keys.
     */
    public CreateAccountReqData(String tokenId, String trxTime, String dbKeyId, String userId, String password, String email, String zipCode, String phoneNo, String siteId, String dob) {
        this.tokenId = tokenId;
        this.trxTime = trxTime;
        this.dbKeyId = dbKeyId;
        this.userId = userId;
        this.password = password;
        this.email = email;
        this.zipCode = zipCode;
        this.phoneNo = phoneNo;
        this.siteId = siteId;
        this.dob = dob;
    }

    /**
     * Creates a new Gson on each call. For example, a userId of "u1" with every other field null
     * serializes as {"user_id":"u1"}.
     */
    public String GetJsonData() {
        Gson mapper = new Gson();
        return mapper.toJson(this);
    }

    public String getActionType() {
        return actionType;
    }

    public String getDbKeyId() {
        return dbKeyId;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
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

    public String getUserId() {
        return userId;
    }

    public String getVerification_code() {
        return verification_code;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDbKeyId(String dbKeyId) {
        this.dbKeyId = dbKeyId;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
