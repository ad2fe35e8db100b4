/*
 * A location reminder value: an id, a station name, coordinates, a radius, message text, train
 * details and a destination flag. equals and hashCode cover all ten fields in the same order and
 * treat null as a value of its own. writeToParcel and ReminderCreator use one fixed field order,
 * so the two must change together. Every field except id is public and mutable, so changing one
 * while the reminder sits in a hash-based collection changes its hash code.
 */
package com.ixveno.njtapp.LocationReminder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

/**
 * A Reminder has a lat and lng.
 */
public final class Reminder implements Parcelable {

    /**
     * The only final field. The constructor rejects null, and hashCode relies on that.
     */
    public final String id;
    public String stationName;
    public LatLng latLng;
    /**
     * Boxed, so it may be null. It is parcelled with writeValue, which keeps a null.
     */
    public Double radius;
    public String message;
    public String body;
    public String trainNum;
    public String lineAbbrv;
    public String trainInfo;

    /**
     * May be null in memory, but a parceled copy always comes back as true or false.
     */
    public Boolean isDestination;

    /**
     * Throws if id is null; every other argument is stored as given, nulls included.
     */
    public Reminder(String id, String stationName, LatLng latLng, Double radius, String message, String body, String trainNum, String lAbbrv, String trainInfo, Boolean isDestination){
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.stationName = stationName;
        this.latLng = latLng;
        this.radius = radius;
        this.message = message;
        this.body = body;
        this.trainNum = trainNum;
        this.lineAbbrv = lAbbrv;
        this.trainInfo = trainInfo;
        this.isDestination = isDestination;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other){
            return true;
        }
        if(!(other instanceof Reminder)){
            return false;
        }
        Reminder reminder = (Reminder) other;
        if(!Intrinsics.areEqual(this.id, reminder.id)){
            return false;
        }
        if(!Intrinsics.areEqual(this.stationName, reminder.stationName)){
            return false;
        }
        if(!Intrinsics.areEqual(this.latLng, reminder.latLng)){
            return false;
        }
        if(!Intrinsics.areEqual(this.radius, reminder.radius)){
            return false;
        }
        if(!Intrinsics.areEqual(this.message, reminder.message)){
            return false;
        }
        if(!Intrinsics.areEqual(this.body, reminder.body)){
            return false;
        }
        if(!Intrinsics.areEqual(this.trainNum, reminder.trainNum)){
            return false;
        }
        if(!Intrinsics.areEqual(this.lineAbbrv, reminder.lineAbbrv)){
            return false;
        }
        if(!Intrinsics.areEqual(this.trainInfo, reminder.trainInfo)){
            return false;
        }
        if(!Intrinsics.areEqual(this.isDestination, reminder.isDestination)){
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = this.id.hashCode();
        result = 31 * result + (this.stationName == null ? 0 : this.stationName.hashCode());
        result = 31 * result + (this.latLng == null ? 0 : this.latLng.hashCode());
        result = 31 * result + (this.radius == null ? 0 : this.radius.hashCode());
        result = 31 * result + (this.message == null ? 0 : this.message.hashCode());
        result = 31 * result + (this.body == null ? 0 : this.body.hashCode());
        result = 31 * result + (this.trainNum == null ? 0 : this.trainNum.hashCode());
        result = 31 * result + (this.lineAbbrv == null ? 0 : this.lineAbbrv.hashCode());
        result = 31 * result + (this.trainInfo == null ? 0 : this.trainInfo.hashCode());
        result = 31 * result + (this.isDestination == null ? 0 : this.isDestination.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return app.helpers.CommonUtils.newBuilder("Reminder(id='")
                .append(this.id).append("', stationName=").append(this.stationName)
                .append(", latLng=").append(this.latLng).append(", radius=").append(this.radius)
                .append(", message=").append(this.message).append(", body=").append(this.body)
                .append(", trainNum=").append(this.trainNum).append(", lineAbbrv=").append(this.lineAbbrv)
                .append(", trainInfo=").append(this.trainInfo)
                .append(", isDestination=").append(this.isDestination)
                .append(')').toString();
    }

    // Parcelable methods are below
    public static final ReminderCreator CREATOR = new ReminderCreator();
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.stationName);
        parcel.writeParcelable(this.latLng, flags);
        // writeValue tags the value with its type, so a null radius reads back as null.
        parcel.writeValue(this.radius);
        parcel.writeString(this.message);
        parcel.writeString(this.body);
        parcel.writeString(this.trainNum);
        parcel.writeString(this.lineAbbrv);
        parcel.writeString(this.trainInfo);
        // writeBoolean takes a primitive, so a null isDestination is written as false. Parcel.writeBoolean
        // and readBoolean need API level 29.
        Boolean destination = this.isDestination;
        // Here a null flag becomes false.
        parcel.writeBoolean(destination != null && destination);
    }

    public static final class ReminderCreator implements Creator  {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String id = parcel.readString();
            // A null id read from the parcel throws here instead of reaching the constructor.
            Intrinsics.checkNotNull(id);
            Intrinsics.checkNotNullExpressionValue(id, "parcel.readString()!!");
            String name = parcel.readString();
            LatLng latLng = parcel.readParcelable(LatLng.class.getClassLoader());
            Object rad = parcel.readValue(Double.TYPE.getClassLoader());
            // A null or any non-Double value read back gives a null radius.
            Double radius = rad instanceof Double ? (Double) rad: null;
            String message = parcel.readString();
            String body = parcel.readString();
            String trainNum = parcel.readString();
            String lineAbbrv = parcel.readString();
            String trainInfo = parcel.readString();
            // readBoolean returns a primitive, so the rebuilt reminder never has a null
            // isDestination.
            Boolean isDestination = parcel.readBoolean();

            return new Reminder(id, name, latLng, radius, message, body, trainNum, lineAbbrv, trainInfo, isDestination);
        }

        @Override
        public Object[] newArray(int i) {
            return new Reminder[i];
        }
    }
}
