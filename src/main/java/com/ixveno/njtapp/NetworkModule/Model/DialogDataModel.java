/*
 * Holds the texts and codes for a dialog: a title, a message, yes and no labels, an action string
 * and three Integer codes, each under a Gson key equal to its field name. The no-argument
 * constructor keeps the defaults of empty strings and zeros, while the full constructor copies
 * whatever it is given, nulls included.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DialogDataModel  implements Serializable {

    /**
     * Overwrites every field, so passing null here replaces the "" or 0 default with null.
     */
    public DialogDataModel(String title, Integer sysCode, Integer resCode,String mMessage,Integer errResCode,String yesMessage,String noMessage,String action) {
        this.title = title;
        this.sysCode = sysCode;
        this.resCode = resCode;
        this.mMessage = mMessage;
        this.errResCode = errResCode;
        this.yesMessage = yesMessage;
        this.noMessage = noMessage;
        this.action = action;
    }
    /**
     * When Gson deserializes through this constructor, keys missing from the JSON keep their "" or
     * 0 defaults rather than becoming null.
     */
    public DialogDataModel(){}
    @SerializedName("title")
    private String title  = "";

    /**
     * The code fields are boxed Integers, so unboxing one after a null from the full constructor
     * or a setter throws NullPointerException.
     */
    @SerializedName("sysCode")
    private Integer sysCode  = 0;

    @SerializedName("resCode")
    private Integer resCode  = 0;

    @SerializedName("mMessage")
    private String mMessage  = "";

    @SerializedName("errResCode")
    private Integer errResCode = 0;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getSysCode() {
        return sysCode;
    }

    public void setSysCode(Integer sysCode) {
        this.sysCode = sysCode;
    }

    public Integer getResCode() {
        return resCode;
    }

    public void setResCode(Integer resCode) {
        this.resCode = resCode;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public Integer getErrResCode() {
        return errResCode;
    }

    public void setErrResCode(Integer errResCode) {
        this.errResCode = errResCode;
    }

    public String getYesMessage() {
        return yesMessage;
    }

    public void setYesMessage(String yesMessage) {
        this.yesMessage = yesMessage;
    }

    public String getNoMessage() {
        return noMessage;
    }

    public void setNoMessage(String noMessage) {
        this.noMessage = noMessage;
    }

    @SerializedName("yesMessage")
    private String yesMessage  = "";

    @SerializedName("noMessage")
    private String noMessage = "";

    @SerializedName("action")
    private String action = "";

}
