/*
 * Gson model for one station banner message with agency, ID, publish date, source, text and type,
 * all as strings. It has only getters and the implicit default constructor, so its values come
 * from deserialization and stay null for keys the JSON lacks.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DVStationBannerMSGS implements Serializable {
    @SerializedName("MSG_AGENCY")
    private String MSGAGENCY;
    @SerializedName("MSG_ID")
    private String MSGID;
    @SerializedName("MSG_PUBDATE")
    private String MSGPUBDATE;
    @SerializedName("MSG_SOURCE")
    private String MSGSOURCE;
    @SerializedName("MSG_TEXT")
    private String MSGTEXT;
    @SerializedName("MSG_TYPE")
    private String MSGTYPE;

    public String getMSGAGENCY() {
        return MSGAGENCY;
    }

    public String getMSGID() {
        return MSGID;
    }

    public String getMSGPUBDATE() {
        return MSGPUBDATE;
    }

    public String getMSGSOURCE() {
        return MSGSOURCE;
    }

    public String getMSGTEXT() {
        return MSGTEXT;
    }

    public String getMSGTYPE() {
        return MSGTYPE;
    }
}
