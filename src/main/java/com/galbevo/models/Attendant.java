/*
 * Carries an attendant's email and id, filled by Gson from the email and attender_id JSON keys,
 * and can be passed between Android components as a Parcelable.
 */
package com.galbevo.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attendant implements Parcelable {

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("attender_id")
    @Expose
    private String attenderId;

    /**
     * 
     * @return
     *     The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * 
     * @param email
     *     The email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 
     * @return
     *     The attenderId
     */
    public String getAttenderId() {
        return attenderId;
    }

    /**
     * 
     * @param attenderId
     *     The attender_id
     */
    public void setAttenderId(String attenderId) {
        this.attenderId = attenderId;
    }
    /**
     * The no-argument constructor lets Gson and callers create an empty instance before setting
     * fields.
     */
    public Attendant() {
    }

    /**
     * Reads the two strings in the order writeToParcel writes them: email, then id.
     */
    protected Attendant(Parcel in) {
        email = in.readString();
        attenderId = in.readString();
    }

    public static final Parcelable.Creator<Attendant> CREATOR = new Parcelable.Creator<Attendant>() {
        @Override
        public Attendant createFromParcel(Parcel in) {
            return new Attendant(in);
        }

        @Override
        public Attendant[] newArray(int size) {
            return new Attendant[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an unset field survives the round trip as null.
        dest.writeString(email);
        dest.writeString(attenderId);
    }


}
