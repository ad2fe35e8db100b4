/*
 * Models the reply to a configuration call. Data, under the key "data", holds status, action,
 * expiry, site and version strings plus a single Versionlist object. That Versionlist holds one
 * string per area: account, config, deactivate, payments, paymethod, product, purchase, refund,
 * tariff, tickets and others. It also holds a nested AppTariff object with a tariff id, an
 * effective date and a url. Gson fills these through @SerializedName keys. Unlike the other
 * response models in this package, these classes do not implement Serializable and have no
 * GetJsonData method.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.annotations.SerializedName;

public class GetConfigResData {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Describes a tariff entry nested under app_tariff. The effective date and url are stored as
     * plain strings and are not parsed.
     */
    public class AppTariff {

        @SerializedName("app_tariff_id")
        private String appTariffId;
        @SerializedName("effective_date")
        private String effectiveDate;
        @SerializedName("url")
        private String url;

        public String getAppTariffId() {
            return appTariffId;
        }

        public void setAppTariffId(String appTariffId) {
            this.appTariffId = appTariffId;
        }

        public String getEffectiveDate() {
            return effectiveDate;
        }

        public void setEffectiveDate(String effectiveDate) {
            this.effectiveDate = effectiveDate;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    /**
     * Holds the configuration payload, with expiry_time kept as a raw string in expiryTime.
     */
    public class Data {

        @SerializedName("action")
        private String action;
        @SerializedName("expiry_time")
        private String expiryTime;
        @SerializedName("site_id")
        private String siteId;
        @SerializedName("status_code")
        private String statusCode;
        @SerializedName("status_msg")
        private String statusMsg;
        @SerializedName("version")
        private String version;
        /**
         * The versionlist key is read here as a single JSON object, whereas GetAppVerResponseData
         * reads the same key as an array. If a JSON array arrives under this key, Gson fails to
         * parse it into this type.
         */
        @SerializedName("versionlist")
        private Versionlist versionlist;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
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

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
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

        public Versionlist getVersionlist() {
            return versionlist;
        }

        public void setVersionlist(Versionlist versionlist) {
            this.versionlist = versionlist;
        }

    }

    /**
     * The no-argument constructor leaves data null until Gson or setData fills it.
     */
    public GetConfigResData() {
    }

    public GetConfigResData(Data data) {
        this.data = data;
    }

    /**
     * Each field holds the value the server sends for one area under versionlist. All of them are
     * strings except app_tariff.
     */
    public class Versionlist {

        @SerializedName("account")
        private String account;
        /**
         * This key is read as a nested object into AppTariff rather than as a string like the
         * other keys.
         */
        @SerializedName("app_tariff")
        private AppTariff appTariff;
        @SerializedName("config")
        private String config;
        @SerializedName("deactivate")
        private String deactivate;
        @SerializedName("disable_pymnt")
        private String disablePymnt;
        @SerializedName("dv_refresh")
        private String dvRefresh;
        /**
         * The field keeps the snake_case name, but its accessors are named getNotificationIds and
         * setNotificationIds. The JSON key comes only from the annotation.
         */
        @SerializedName("notification_ids")
        private String notification_ids;
        @SerializedName("payments")
        private String payments;
        @SerializedName("paymethod")
        private String paymethod;
        @SerializedName("product")
        private String product;
        @SerializedName("purchase")
        private String purchase;
        @SerializedName("refund")
        private String refund;
        @SerializedName("tariff")
        private String tariff;
        @SerializedName("tickets")
        private String tickets;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public AppTariff getAppTariff() {
            return appTariff;
        }

        public void setAppTariff(AppTariff appTariff) {
            this.appTariff = appTariff;
        }

        public String getConfig() {
            return config;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public String getDeactivate() {
            return deactivate;
        }

        public void setDeactivate(String deactivate) {
            this.deactivate = deactivate;
        }

        public String getDisablePymnt() {
            return disablePymnt;
        }

        public void setDisablePymnt(String disablePymnt) {
            this.disablePymnt = disablePymnt;
        }

        public String getDvRefresh() {
            return dvRefresh;
        }

        public void setDvRefresh(String dvRefresh) {
            this.dvRefresh = dvRefresh;
        }

        public String getNotificationIds() {
            return notification_ids;
        }

        public void setNotificationIds(String notification_ids) {
            this.notification_ids = notification_ids;
        }

        public String getPayments() {
            return payments;
        }

        public void setPayments(String payments) {
            this.payments = payments;
        }

        public String getPaymethod() {
            return paymethod;
        }

        public void setPaymethod(String paymethod) {
            this.paymethod = paymethod;
        }

        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public String getPurchase() {
            return purchase;
        }

        public void setPurchase(String purchase) {
            this.purchase = purchase;
        }

        public String getRefund() {
            return refund;
        }

        public void setRefund(String refund) {
            this.refund = refund;
        }

        public String getTariff() {
            return tariff;
        }

        public void setTariff(String tariff) {
            this.tariff = tariff;
        }

        public String getTickets() {
            return tickets;
        }

        public void setTickets(String tickets) {
            this.tickets = tickets;
        }
    }

}
