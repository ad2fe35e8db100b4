/*
 * Holds one notice that Gson reads from JSON: its title and text, the origin and destination codes
 * with their descriptions, arrays of ids, keywords and line codes, and a list of titled links.
 * GetJsonData turns the whole object back into JSON.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RedNotesResponseData implements Serializable {

    /**
     * Array fields are null when their key is missing. The getters return the arrays themselves,
     * so callers must check for null, and changes made through them affect this object.
     */
    @SerializedName("ATIS_ID")
    private String[] atisIds;
    @SerializedName("dest")
    private String dest;
    @SerializedName("dest_desc")
    private String dest_desc;
    @SerializedName("keywords_or_bus_routes")
    private String[] keywords;
    @SerializedName("line_code")
    private String[] lineCodes;
    @SerializedName("links")
    private ArrayList<Links> links;
    @SerializedName("notice")
    private String notice;
    @SerializedName("origin")
    private String origin;
    @SerializedName("origin_desc")
    private String origin_desc;
    @SerializedName("title")
    private String title;

    /**
     * Creates a new Gson on each call and writes every non-null field under its annotated key.
     * Nulls are left out under Gson's default settings.
     */
    public String GetJsonData(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public String[] getAtisIds() {
        return atisIds;
    }

    public String getDest() {
        return dest;
    }

    public String getDest_desc() {
        return dest_desc;
    }

    public String[] getKeywords() {
        return keywords;
    }

    public String[] getLineCodes() {
        return lineCodes;
    }

    public ArrayList<Links> getLinks() {
        return links;
    }

    public String getNotice() {
        return notice;
    }

    public String getOrigin() {
        return origin;
    }

    public String getOrigin_desc() {
        return origin_desc;
    }

    public String getTitle() {
        return title;
    }

    public class Links implements Serializable {
        @SerializedName("title")
        private String title;
        @SerializedName("url")
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

    }
}
