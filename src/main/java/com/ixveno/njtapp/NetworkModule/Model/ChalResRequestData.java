/*
 * Holds the six string values of a challenge-response request and turns them into a JSON body
 * through Gson. Callers fill it through the six-argument constructor, or through the no-arg
 * constructor and then the setters, and then call GetJsonData. Each field is written under the
 * snake_case key in its @SerializedName annotation, not under its Java name.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChalResRequestData implements Serializable {
    /**
     * Fixes the Java serialization identity, so changing it stops previously serialized instances
     * from being read back. Gson skips static fields, so this value never appears in the JSON.
     */
    private static final long serialVersionUID = 5053621370302647844L;

    @SerializedName("temp_token_id")
    private String tempTokenId;
    @SerializedName("challenge_response")
    private String challengeResponse;
    @SerializedName("trx_time")
    private String trxTime;
    @SerializedName("site_id")
    private String siteId;
    @SerializedName("term_no")
    private String termNo;
    @SerializedName("db_key_id")
    private String dbKeyId;

    /**
     * Leaves every field null. Gson's default toJson drops null fields, so a request built this
     * way and only partly filled carries just the keys that were set.
     */
    public ChalResRequestData() {

    }

    public ChalResRequestData(String tempTokenId, String challengeResponse, String trxTime, String siteId, String termNo, String dbKeyId) {
        this.tempTokenId = tempTokenId;
        this.challengeResponse = challengeResponse;
        this.trxTime = trxTime;
        this.siteId = siteId;
        this.termNo = termNo;
        this.dbKeyId = dbKeyId;
    }

    /**
     * Builds a new Gson on each call and serializes this object's fields. For example, tempTokenId
     * "a" with every other field null yields {"temp_token_id":"a"}.
     */
    public String GetJsonData() {
        Gson mapper = new Gson();
        return mapper.toJson(this);
    }

    public String getChallengeResponse() {
        return challengeResponse;
    }

    public String getDbKeyId() {
        return dbKeyId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getTempTokenId() {
        return tempTokenId;
    }

    public String getTermNo() {
        return termNo;
    }

    public String getTrxTime() {
        return trxTime;
    }

    public void setChallengeResponse(String challengeResponse) {
        this.challengeResponse = challengeResponse;
    }

    public void setDbKeyId(String dbKeyId) {
        this.dbKeyId = dbKeyId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTempTokenId(String tempTokenId) {
        this.tempTokenId = tempTokenId;
    }

    public void setTermNo(String termNo) {
        this.termNo = termNo;
    }

    public void setTrxTime(String trxTime) {
        this.trxTime = trxTime;
    }

    @Override
    public String toString() {
        return "ChalResRequestData{" +
                "tempTokenId='" + tempTokenId + '\'' +
                ", challengeResponse='" + challengeResponse + '\'' +
                ", trxTime='" + trxTime + '\'' +
                ", siteId='" + siteId + '\'' +
                ", termNo='" + termNo + '\'' +
                ", dbKeyId='" + dbKeyId + '\'' +
                '}';
    }
}
