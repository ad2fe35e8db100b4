/*
 * Immutable name and value pair for a network header. Two headers are equal when both fields
 * match, with nulls comparing equal through TextUtils.equals, and it prints as
 * "Header[name=...,value=...]".
 */
package app.net;

import android.text.TextUtils;

import app.helpers.CommonUtils;

public final class Header {
    public final String name;
    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        Header that = (Header) other;
        return TextUtils.equals(this.name, that.name)
                && TextUtils.equals(this.value, that.value);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + value.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The builder gets "Header[name=", the name and ",value=", then appendPair adds the value
        // and "]", so Accept and json print as Header[name=Accept,value=json].
        return CommonUtils.appendPair(CommonUtils.newBuilder("Header[name=").append(name).append(",value="), value, "]");
    }
}
