/*
 * Holds one barcode string and its id, read by Gson from "barcode" and "barcode_id", with a
 * readable toString.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BarcodesItem implements Serializable {
    @SerializedName("barcode")
    private String barcode;
    @SerializedName("barcode_id")
    private String barcodeId;

    public String getBarcode() {
        return this.barcode;
    }

    public String getBarcodeId() {
        return this.barcodeId;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setBarcodeId(String barcodeId) {
        this.barcodeId = barcodeId;
    }

    /**
     * Prints the id before the barcode. For id "7" and barcode "ABC" it gives
     * BarcodesItem{barcode_id = '7',barcode = 'ABC'}, and null fields show as 'null'.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BarcodesItem{barcode_id = '");
        sb.append(this.barcodeId);
        sb.append('\'');
        sb.append(",barcode = '");
        sb.append(this.barcode);
        sb.append('\'');
        sb.append("}");
        return sb.toString();
    }
}
