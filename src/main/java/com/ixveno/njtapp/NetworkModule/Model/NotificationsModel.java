/*
 * Carries one alert parsed from JSON with upper-case keys and lets it move between Android
 * components as a Parcelable. All ten fields are strings. writeToParcel writes them in a fixed
 * order, the Parcel constructor reads them back in that same order, and CREATOR is the entry point
 * Android uses to rebuild instances. Getters and setters give plain access to each field.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * NotificationsModel : This class is a model class for getting Alerts
 * items data response.
 */
public class NotificationsModel implements Parcelable {

    @SerializedName("NOTIFICATION_ID")
    private String notificationId;

    @SerializedName("PRIORITY")
    private String priority;

    @SerializedName("SUBJECT")
    private String subject;

    @SerializedName("BODY")
    private String body;

    @SerializedName("COLOR")
    private String color;

    @SerializedName("CATEGORY")
    private String category;

    @SerializedName("SCHEDULED")
    private String scheduled;

    @SerializedName("EXPIRY")
    private String expiry;

    @SerializedName("VIEWED")
    private String viewed;

    @SerializedName("COLORBAND")
    private String colorBand;

    /**
     * Android looks up this static field by name to unparcel the class, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<NotificationsModel> CREATOR = new Creator<NotificationsModel>() {
        @Override
        public NotificationsModel createFromParcel(Parcel source) {
            return new NotificationsModel(source);
        }

        @Override
        public NotificationsModel[] newArray(int size) {
            return new NotificationsModel[size];
        }
    };

    /**
     * Parcels are positional, so each readString here must match the writeString at the same
     * position in writeToParcel. Swapping two lines in one method but not the other would, for
     * example, put the subject into priority. A null that was written is read back as null.
     */
    public NotificationsModel(Parcel source) {
        notificationId = source.readString();
        priority = source.readString();
        subject = source.readString();
        body = source.readString();
        color = source.readString();
        category = source.readString();
        scheduled = source.readString();
        expiry = source.readString();
        viewed = source.readString();
        colorBand = source.readString();
    }

    public NotificationsModel() {
    }


    public String getBody() {
        return body;
    }

    public String getCategory() {
        return category;
    }

    public String getColor() {
        return color;
    }

    public String getColorBand() {
        return colorBand;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getPriority() {
        return priority;
    }

    public String getScheduled() {
        return scheduled;
    }

    public String getSubject() {
        return subject;
    }

    public String getViewed() {
        return viewed;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorBand(String colorBand) {
        this.colorBand = colorBand;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setScheduled(String scheduled) {
        this.scheduled = scheduled;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setViewed(String viewed) {
        this.viewed = viewed;
    }

    /**
     * Zero means the parcel holds no file descriptors, which holds because only strings are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the contract with the Parcel constructor, so a new field must be added
     * at the same position in both methods. The flags value is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notificationId);
        dest.writeString(priority);
        dest.writeString(subject);
        dest.writeString(body);
        dest.writeString(color);
        dest.writeString(category);
        dest.writeString(scheduled);
        dest.writeString(expiry);
        dest.writeString(viewed);
        dest.writeString(colorBand);
    }
}
