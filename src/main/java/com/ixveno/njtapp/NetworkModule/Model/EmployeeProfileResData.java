/*
 * Parses an employee profile response with Gson. The top-level "data" object maps to
 * EmployeeProfileData, which holds the name, emails, status fields and role, plus a "ticket_info"
 * object for the digital ID. That object carries a barcode string and a "color_calendars" array,
 * and each entry in the array gives a color band with its ids and start and end values. All leaf
 * values are kept as strings, and EmployeeProfileData.GetJsonData writes the profile back out with
 * the same JSON keys.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EmployeeProfileResData implements Serializable {

    /**
     * Null when the response has no "data" key; callers reach every profile value through this one
     * field.
     */
    @SerializedName("data")
    private EmployeeProfileResData.EmployeeProfileData  data;

    public EmployeeProfileData getData() {
        return data;
    }

    public void setData(EmployeeProfileData data) {
        this.data = data;
    }

    /**
     * Inner class tied to an enclosing EmployeeProfileResData. Java serialization of it also
     * writes that enclosing object, so both must be Serializable for it to succeed.
     */
    public class EmployeeProfileData implements Serializable {

        @SerializedName("fname")
        private String employeeFirstName;

        @SerializedName("lname")
        private String employeeLastName;

        @SerializedName("email")
        private String employeeEmail;

        @SerializedName("email_int")
        private String employeeEmailInt;

        @SerializedName("status_msg")
        private String statusMsg;

        @SerializedName("version")
        private String version;

        @SerializedName("status_code")
        private String statusCode;

        /**
         * Held as a raw string; nothing here parses it, so any format check falls to the caller.
         */
        @SerializedName("expiry_time")
        private String expiryTime;

        @SerializedName("site_id")
        private String siteId;

        @SerializedName("term_no")
        private String termNumber;

        @SerializedName("role")
        private String employeeRole;

        /**
         * Uses the same "emp_id" key as the EmployeeProfileReqData request model.
         */
        @SerializedName("emp_id")
        private String employeeId;

        /**
         * Null when "ticket_info" is absent from the profile.
         */
        @SerializedName("ticket_info")
        private EmployeeProfileData.EmployeeDigitalIdInfo employeeDigitalIdInfo;

        public String getEmployeeFirstName() {
            return employeeFirstName;
        }

        public void setEmployeeFirstName(String employeeFirstName) {
            this.employeeFirstName = employeeFirstName;
        }

        public String getEmployeeLastName() {
            return employeeLastName;
        }

        public void setEmployeeLastName(String employeeLastName) {
            this.employeeLastName = employeeLastName;
        }

        public String getEmployeeEmail() {
            return employeeEmail;
        }

        public void setEmployeeEmail(String employeeEmail) {
            this.employeeEmail = employeeEmail;
        }

        public String getEmployeeEmailInt() {
            return employeeEmailInt;
        }

        public void setEmployeeEmailInt(String employeeEmailInt) {
            this.employeeEmailInt = employeeEmailInt;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getExpiryTime() {
            return expiryTime;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public String getSiteId() {
            return siteId;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public String getTermNumber() {
            return termNumber;
        }

        public void setTermNumber(String termNumber) {
            this.termNumber = termNumber;
        }

        public String getEmployeeRole() {
            return employeeRole;
        }

        public void setEmployeeRole(String employeeRole) {
            this.employeeRole = employeeRole;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public EmployeeDigitalIdInfo getEmployeeDigitalIdInfo() {
            return employeeDigitalIdInfo;
        }

        public void setEmployeeDigitalIdInfo(EmployeeDigitalIdInfo employeeDigitalIdInfo) {
            this.employeeDigitalIdInfo = employeeDigitalIdInfo;
        }

        public class EmployeeDigitalIdInfo implements Serializable {

            @SerializedName("barcode")
            private String employeeBarcode;

            /**
             * Gson builds this as an ArrayList when "color_calendars" holds an array. An empty
             * array gives an empty list, and a missing key leaves the field null.
             */
            @SerializedName("color_calendars")
            private List<EmployeeProfileResData.EmployeeProfileData.EmployeeDigitalIdInfo.EmpDigitalIdColorCalandar> employeeColorCalendarList;

            public String getEmployeeBarcode() {
                return employeeBarcode;
            }

            public void setEmployeeBarcode(String employeeBarcode) {
                this.employeeBarcode = employeeBarcode;
            }

            /**
             * Returns the held list itself, so caller changes show in this object.
             */
            public List<EmpDigitalIdColorCalandar> getEmployeeColorCalendarList() {
                return employeeColorCalendarList;
            }

            public void setEmployeeColorCalendarList(List<EmpDigitalIdColorCalandar> employeeColorCalendarList) {
                this.employeeColorCalendarList = employeeColorCalendarList;
            }

            /**
             * One calendar entry. The keys "start" and "end" bind to colorBandStartDate and
             * colorBandEndDate, so search by key when matching JSON to these fields.
             */
            public class EmpDigitalIdColorCalandar implements Serializable {

                @SerializedName("calendar_id")
                private String calendarId;

                @SerializedName("color_code_id")
                private String colorCodeId;

                @SerializedName("color_band_id")
                private String colorBandId;

                @SerializedName("color_band")
                private String colorBand;

                @SerializedName("start")
                private String colorBandStartDate;

                @SerializedName("end")
                private String colorBandEndDate;

                public String getCalendarId() {
                    return calendarId;
                }

                public void setCalendarId(String calendarId) {
                    this.calendarId = calendarId;
                }

                public String getColorCodeId() {
                    return colorCodeId;
                }

                public void setColorCodeId(String colorCodeId) {
                    this.colorCodeId = colorCodeId;
                }

                public String getColorBandId() {
                    return colorBandId;
                }

                public void setColorBandId(String colorBandId) {
                    this.colorBandId = colorBandId;
                }

                public String getColorBand() {
                    return colorBand;
                }

                public void setColorBand(String colorBand) {
                    this.colorBand = colorBand;
                }

                public String getColorBandStartDate() {
                    return colorBandStartDate;
                }

                public void setColorBandStartDate(String colorBandStartDate) {
                    this.colorBandStartDate = colorBandStartDate;
                }

                public String getColorBandEndDate() {
                    return colorBandEndDate;
                }

                public void setColorBandEndDate(String colorBandEndDate) {
                    this.colorBandEndDate = colorBandEndDate;
                }
            }
        }

        /**
         * Serializes only this profile object and not the outer wrapper, so the result has no
         * "data" level. For example, with just fname "A" set it gives {"fname":"A"}; a nested
         * ticket_info and its calendar list are written under their own keys.
         */
        public String GetJsonData()
        {
            return new Gson().toJson(this);
        }
    }
}
