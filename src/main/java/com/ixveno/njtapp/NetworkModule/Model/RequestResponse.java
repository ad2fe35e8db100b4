package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "data" field is typed Class<T>, so it holds a Class object, not a value of type T. toString
 * prints it as "class " followed by the type name.
 */
public class RequestResponse<T> implements Serializable {
    private static final long serialVersionUID = -162166989788920775L;

    @SerializedName(value = "data")
    private Class<T> data ;

    public RequestResponse() {
        // do nothing
    }

    public RequestResponse(Class<T> data) {
        this.data = data;
    }

    public Class<T> getData() {
        return this.data;
    }

    public void setData(Class<T> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RequestResponse{");
        sb.append("data=").append(data);
        sb.append('}');
        return sb.toString();
    }
}
