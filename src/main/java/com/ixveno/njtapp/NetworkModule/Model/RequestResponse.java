package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Wraps a server response whose payload sits under "data"; the payload is read as a value of type T.
 */
public class RequestResponse<T> implements Serializable {
    private static final long serialVersionUID = -162166989788920775L;

    @SerializedName(value = "data")
    private T data ;

    public RequestResponse() {
        // do nothing
    }

    public RequestResponse(T data) {
        this.data = data;
    }

    public T getData() {
        return this.data;
    }

    public void setData(T data) {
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
