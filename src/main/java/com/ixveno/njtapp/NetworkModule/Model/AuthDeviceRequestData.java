/*
 * Builds the body of a device-authentication request from sixteen string fields: app state, phone,
 * IMEI and device ids, transaction time, app and interface versions, OS SDK version, manufacturer,
 * model, carrier, network type, country code, a rooted marker and the device OS. A caller fills it
 * either with the all-args constructor or with the no-arg constructor and setters, then calls
 * GetJsonData to get the JSON text. toString builds a readable key=value line for logs. No field
 * is checked or converted, so every value goes out exactly as the caller supplied it.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuthDeviceRequestData implements Serializable {
    /**
     * This is the only upper-case JSON key in the class. The others are lower snake case.
     */
    @SerializedName("APP_STATE")
    private String aPPSTATE;
    @SerializedName("device_phone_number")
    private String devicePhoneNumber;
    @SerializedName("device_imei_number")
    private String deviceImeiNumber;
    @SerializedName("device_id")
    private String deviceId;
    /**
     * A plain string, so the caller decides its format. Nothing here fills in or checks a time.
     */
    @SerializedName("trx_time")
    private String trxTime;
    @SerializedName("app_version")
    private String appVersion;
    @SerializedName("app_id")
    private String appId;
    @SerializedName("app_interface_version")
    private String appInterfaceVersion;
    @SerializedName("os_sdk_version")
    private String osSdkVersion;
    @SerializedName("device_manufacturer_version")
    private String deviceManufacturerVersion;
    @SerializedName("device_model")
    private String deviceModel;
    @SerializedName("carrier_name")
    private String carrierName;
    @SerializedName("network_type")
    private String networkType;
    @SerializedName("country_code")
    private String countryCode;
    /**
     * A String rather than a boolean, so the JSON carries whatever text is set, for example "true"
     * becomes the string value "true", not a JSON boolean.
     */
    @SerializedName("rooted")
    private String rooted;
    @SerializedName("device_os")
    private String deviceOs;

    /**
     * Leaves every field null. Default Gson leaves out null fields, so an unfilled object
     * serializes to {}.
     */
    public AuthDeviceRequestData() {
    }

    /**
     * All sixteen parameters are String and positional, so passing two of them in swapped order
     * still compiles but puts each value under the other's JSON key.
     */
    public AuthDeviceRequestData(String aPPSTATE, String devicePhoneNumber, String deviceImeiNumber, String deviceId, String trxTime, String appVersion, String appId, String appInterfaceVersion, String osSdkVersion, String deviceManufacturerVersion, String deviceModel, String carrierName, String networkType, String countryCode, String rooted, String deviceOs) {
        this.aPPSTATE = aPPSTATE;
        this.devicePhoneNumber = devicePhoneNumber;
        this.deviceImeiNumber = deviceImeiNumber;
        this.deviceId = deviceId;
        this.trxTime = trxTime;
        this.appVersion = appVersion;
        this.appId = appId;
        this.appInterfaceVersion = appInterfaceVersion;
        this.osSdkVersion = osSdkVersion;
        this.deviceManufacturerVersion = deviceManufacturerVersion;
        this.deviceModel = deviceModel;
        this.carrierName = carrierName;
        this.networkType = networkType;
        this.countryCode = countryCode;
        this.rooted = rooted;
        this.deviceOs = deviceOs;
    }

    public String GetJsonData() {
        return new Gson().toJson(this);
    }

    public String getAPPSTATE() {
        return this.aPPSTATE;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppInterfaceVersion() {
        return this.appInterfaceVersion;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getCarrierName() {
        return this.carrierName;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceImeiNumber() {
        return this.deviceImeiNumber;
    }

    public String getDeviceManufacturerVersion() {
        return this.deviceManufacturerVersion;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public String getDeviceOs() {
        return this.deviceOs;
    }

    public String getDevicePhoneNumber() {
        return this.devicePhoneNumber;
    }

    public String getNetworkType() {
        return this.networkType;
    }

    public String getOsSdkVersion() {
        return this.osSdkVersion;
    }

    public String getRooted() {
        return this.rooted;
    }

    public String getTrxTime() {
        return this.trxTime;
    }

    public void setAPPSTATE(String aPPSTATE) {
        this.aPPSTATE = aPPSTATE;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppInterfaceVersion(String appInterfaceVersion) {
        this.appInterfaceVersion = appInterfaceVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceImeiNumber(String deviceImeiNumber) {
        this.deviceImeiNumber = deviceImeiNumber;
    }

    public void setDeviceManufacturerVersion(String deviceManufacturerVersion) {
        this.deviceManufacturerVersion = deviceManufacturerVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public void setDevicePhoneNumber(String devicePhoneNumber) {
        this.devicePhoneNumber = devicePhoneNumber;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOsSdkVersion(String osSdkVersion) {
        this.osSdkVersion = osSdkVersion;
    }

    public void setRooted(String rooted) {
        this.rooted = rooted;
    }

    public void setTrxTime(String trxTime) {
        this.trxTime = trxTime;
    }

    /**
     * Prints fifteen of the sixteen fields, in constructor order except that trxTime follows
     * app_version. device_imei_number does not appear. Null fields print as "null", and the first
     * label carries a trailing space ("APP_STATE= ").
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("APP_STATE= ");
        stringBuilder.append(this.aPPSTATE);
        stringBuilder.append(", device_phone_number=");
        stringBuilder.append(this.devicePhoneNumber);
        stringBuilder.append(", device_id=");
        stringBuilder.append(this.deviceId);
        stringBuilder.append(", app_version=");
        stringBuilder.append(this.appVersion);
        stringBuilder.append(", trxTime=");
        stringBuilder.append(this.trxTime);
        stringBuilder.append(", app_id=");
        stringBuilder.append(this.appId);
        stringBuilder.append(", app_interface_version=");
        stringBuilder.append(this.appInterfaceVersion);
        stringBuilder.append(", os_sdk_version=");
        stringBuilder.append(this.osSdkVersion);
        stringBuilder.append(", device_manufacturer_version=");
        stringBuilder.append(this.deviceManufacturerVersion);
        stringBuilder.append(", device_model=");
        stringBuilder.append(this.deviceModel);
        stringBuilder.append(", carrier_name=");
        stringBuilder.append(this.carrierName);
        stringBuilder.append(", network_type=");
        stringBuilder.append(this.networkType);
        stringBuilder.append(", country_code=");
        stringBuilder.append(this.countryCode);
        stringBuilder.append(", rooted=");
        stringBuilder.append(this.rooted);
        stringBuilder.append(", device_os=");
        stringBuilder.append(this.deviceOs);
        return stringBuilder.toString();
    }
}
