/*
 * Builds the body of a user-authentication request from nine string fields: token and site ids,
 * transaction time, the device-changed, keep-signed-in and remember-me flags, email, password and
 * a db key id. It follows the same pattern as the device request: fill it by constructor or
 * setters, then call GetJsonData for JSON text with @SerializedName keys and null fields dropped.
 * The flags are plain strings, so their wire values are whatever text the caller supplies.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuthUserReqData implements Serializable {
    /**
     * A fixed stream id, so serialized instances stay readable while compatible field changes are
     * made.
     */
    private static final long serialVersionUID = 1284526158725979722L;
    @SerializedName("token_id")
    private String tokenId;
    @SerializedName("site_id")
    private String siteId;
    @SerializedName("trx_time")
    private String trxTime;
    /**
     * Like keep_signed_in and remember_me, a String rather than a boolean, so values such as "Y"
     * or "true" go out as JSON strings unchanged.
     */
    @SerializedName("device_changed")
    private String deviceChanged;
    @SerializedName("keep_signed_in")
    private String keepSignedIn;
    @SerializedName("remember_me")
    private String rememberMe;
    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String password;
    @SerializedName("db_key_id")
    private String dbKeyId;

    public AuthUserReqData() {
    }

    /**
     * Nine positional String parameters. The order runs token, site, time, the three flags, email,
     * password and key id, and swapped arguments compile silently.
     */
    public AuthUserReqData(String tokenId, String siteId, String trxTime, String deviceChanged, String keepSignedIn, String rememberMe, String email, String password, String dbKeyId) {
        this.tokenId = tokenId;
        this.siteId = siteId;
        this.trxTime = trxTime;
        this.deviceChanged = deviceChanged;
        this.keepSignedIn = keepSignedIn;
        this.rememberMe = rememberMe;
        this.email = email;
        this.password = password;
        this.dbKeyId = dbKeyId;
    }

    /**
     * A new default Gson builds the text. With only email and password set, the result is
     * {"email":"...","password":"..."}, and every other key is left out because it is null.
     */
    public String GetJsonData() {
        return new Gson().toJson(this);
    }

    public String getDbKeyId() {
        return this.dbKeyId;
    }

    public String getDeviceChanged() {
        return this.deviceChanged;
    }

    public String getEmail() {
        return this.email;
    }

    public String getKeepSignedIn() {
        return this.keepSignedIn;
    }

    public String getPassword() {
        return this.password;
    }

    public String getRememberMe() {
        return this.rememberMe;
    }

    public String getSiteId() {
        return this.siteId;
    }

    public String getTokenId() {
        return this.tokenId;
    }

    public String getTrxTime() {
        return this.trxTime;
    }

    public void setDbKeyId(String dbKeyId) {
        this.dbKeyId = dbKeyId;
    }

    public void setDeviceChanged(String deviceChanged) {
        this.deviceChanged = deviceChanged;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setKeepSignedIn(String keepSignedIn) {
        this.keepSignedIn = keepSignedIn;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRememberMe(String rememberMe) {
        this.rememberMe = rememberMe;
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

    /**
     * Prints all nine fields as single-quoted values, email and password included, exactly as
     * stored. A null field prints as 'null'.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("data{tokenId='");
        stringBuilder.append(this.tokenId);
        stringBuilder.append('\'');
        stringBuilder.append(", siteId='");
        stringBuilder.append(this.siteId);
        stringBuilder.append('\'');
        stringBuilder.append(", trxTime='");
        stringBuilder.append(this.trxTime);
        stringBuilder.append('\'');
        stringBuilder.append(", deviceChanged='");
        stringBuilder.append(this.deviceChanged);
        stringBuilder.append('\'');
        stringBuilder.append(", keepSignedIn='");
        stringBuilder.append(this.keepSignedIn);
        stringBuilder.append('\'');
        stringBuilder.append(", rememberMe='");
        stringBuilder.append(this.rememberMe);
        stringBuilder.append('\'');
        stringBuilder.append(", email='");
        stringBuilder.append(this.email);
        stringBuilder.append('\'');
        stringBuilder.append(", password='");
        stringBuilder.append(this.password);
        stringBuilder.append('\'');
        stringBuilder.append(", dbKeyId='");
        stringBuilder.append(this.dbKeyId);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
