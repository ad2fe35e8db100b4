/*
 * Models the JSON reply to a user-profile lookup. Gson fills the top-level data object into the
 * inner ResponseData, which carries the status fields (status_code, status_msg, version, action,
 * expiry_time) together with profile fields such as names, email, address and phone. Callers take
 * getData() and read each value through its getter. Every value is a string, and any key missing
 * from the reply leaves its field null.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

import java.io.Serializable;

public class UserProfileResponseData implements Serializable {

    @SerializedName("data")
    private ResponseData data;

    public UserProfileResponseData() {

    }

    public UserProfileResponseData(ResponseData data) {
        this.data = data;
    }

    public ResponseData getData() {
        return data;
    }

    public void setData(ResponseData data) {
        this.data = data;
    }

    /**
     * Prints data through ResponseData.toString, which lists most of the profile fields; a missing
     * data object prints as data=null.
     */
    @Override
    public String toString() {
        return "ResponseData{" +
                "data=" + data +
                '}';
    }

    /**
     * This is a non-static inner class, so each instance built through its constructors keeps a
     * reference to an enclosing UserProfileResponseData, and Java serialization of a ResponseData
     * also writes that outer object.
     */
    public class ResponseData implements Serializable {

        @SerializedName("status_msg")
        private String statusMsg;

        @SerializedName("status_code")
        private String statusCode;

        @SerializedName("version")
        private String version;

        @SerializedName("site_id")
        private String siteId;

        @SerializedName("action")
        private String action;

        @SerializedName("expiry_time")
        private String expiryTime;

        /**
         * Maps the separate user_version key, which is distinct from the version field above; each
         * is read through its own getter.
         */
        @SerializedName("user_version")
        private String user_version;

        /**
         * No setter and no constructor parameter writes this field, so only deserialization fills
         * it, and getCountryCode returns null on objects built in code.
         */
        @SerializedName("country_code")
        private String countryCode;

        @SerializedName("first_name")
        private String first_name;

        @SerializedName("last_name")
        private String last_name;

        @SerializedName("email")
        private String email;

        @SerializedName("address")
        private String address;

        @SerializedName("zip_code")
        private String zip_code;

        @SerializedName("city")
        private String city;

        @SerializedName("phone_no")
        private String phone_no;

        /**
         * The annotation value must stay exactly secreat_question to match the reply key; the Java
         * name can change without affecting the JSON.
         */
        @SerializedName("secreat_question")
        private String secreat_question;

        /**
         * Set only by setDob or by deserialization; the sixteen-argument constructor leaves it
         * null.
         */
        @SerializedName("dob")
        private String dob;

        @SerializedName("middle_name")
        private String middle_name;

        /**
         * Leaves every field null; all of them except countryCode can then be filled through the
         * setters.
         */
        public ResponseData() {
        }

        /**
         * The argument order differs from the declaration order: middle_name follows first_name
         * here though it is declared last, and countryCode and dob have no parameter. For example,
         * the tenth argument lands in last_name.
         */
        public ResponseData(String statusMsg, String statusCode, String version, String siteId, String action, String expiryTime, String user_version, String first_name, String middle_name, String last_name, String email, String address, String zip_code, String city, String phone_no, String secreat_question) {
            this.statusMsg = statusMsg;
            this.statusCode = statusCode;
            this.version = version;
            this.siteId = siteId;
            this.action = action;
            this.expiryTime = expiryTime;
            this.user_version = user_version;
            this.first_name = first_name;
            this.middle_name = middle_name;
            this.last_name = last_name;
            this.email = email;
            this.address = address;
            this.zip_code = zip_code;
            this.city = city;
            this.phone_no = phone_no;
            this.secreat_question = secreat_question;
        }

        /**
         * Builds a new Gson on every call and returns its h result for this object.
         */
        public String GetJsonData() {
            // Gson writes only non-null fields, so JSON from an object built with the
            // sixteen-argument constructor has no country_code or dob key.
            Gson gson = new Gson();
            return gson.toJson(this);
        }

        /**
         * Builds one labelled, comma-separated line using the JSON key names. Only the first two
         * values are quoted, and middle_name and country_code are not printed. For example, a
         * statusCode of "0" and a null city appear as status_code='0' and city=null.
         */
        @Override
        public String toString() {
            return "data{" +
                    "status_msg='" + statusMsg + '\'' +
                    ", status_code='" + statusCode + '\'' +
                    ", version=" + version +
                    ", site_id=" + siteId +
                    ", action=" + action +
                    ", expiry_time=" + expiryTime +
                    ", user_version=" + user_version +
                    ", first_name=" + first_name +
                    ", last_name=" + last_name +
                    ", email=" + email +
                    ", address=" + address +
                    ", zip_code=" + zip_code +
                    ", city=" + city +
                    ", phone_no=" + phone_no +
                    ", secreat_question=" + secreat_question +
                    ", dob=" + dob +
                    '}';
        }

        public String getAction() {
            return action;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getDob() {
            return dob;
        }

        public String getEmail() {
            return email;
        }

        public String getExpiryTime() {
            return expiryTime;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getMiddle_name() {
            return middle_name;
        }

        public String getPhone_no() {
            return phone_no;
        }

        public String getSecreat_question() {
            return secreat_question;
        }

        public String getSiteId() {
            return siteId;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public String getUser_version() {
            return user_version;
        }

        public String getVersion() {
            return version;
        }

        public String getZip_code() {
            return zip_code;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        public void setMiddle_name(String middle_name) {
            this.middle_name = middle_name;
        }

        public void setPhone_no(String phone_no) {
            this.phone_no = phone_no;
        }

        public void setSecreat_question(String secreat_question) {
            this.secreat_question = secreat_question;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public void setUser_version(String user_version) {
            this.user_version = user_version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setZip_code(String zip_code) {
            this.zip_code = zip_code;
        }
    }

}
