/*
 * Describes a bus by its id, number and name; Gson parses buses from a JSON array, and each can be
 * passed between Android components as a Parcelable. parseJson turns the whole array into a list
 * in one call. writeToParcel and the Parcel constructor copy the three strings in matching order.
 */
package com.galbevo.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class Bus implements Parcelable {


    @SerializedName("bus_id")
    @Expose
    private String bus_id;
    @SerializedName("bus_number")
    @Expose
    private String bus_number;
    /**
     * The JSON key b_name fills bus_name, so the field name and the key differ.
     */
    @SerializedName("b_name")
    @Expose
    private String bus_name;


    /**
     * There is no no-argument constructor, so code outside Gson must supply all three values.
     */
    public Bus(String id, String number, String name){
        this.bus_id = id;
        this.bus_number = number;
        this.bus_name = name;
    }

    protected Bus(Parcel in) {
        bus_id = in.readString();
        bus_number = in.readString();
        bus_name = in.readString();
    }

    @Nullable
    public static List<Bus> parseJson(String json) {
        final Type listType = new TypeToken<List<Bus>>() {
        }.getType();
        return new Gson().fromJson(json, listType);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order id, number, name must match the Parcel constructor.
        dest.writeString(bus_id);
        dest.writeString(bus_number);
        dest.writeString(bus_name);
    }

    public static final Parcelable.Creator<Bus> CREATOR = new Parcelable.Creator<Bus>() {
        @Override
        public Bus createFromParcel(Parcel in) {
            return new Bus(in);
        }

        @Override
        public Bus[] newArray(int size) {
            return new Bus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     *
     * @return
     *     The bus_id
     */
    public String getBus_id() {
        return bus_id;
    }

    /**
     *
     * @param bus_id
     *     The bus id
     */
    public void setBus_id(String bus_id) {
        this.bus_id = bus_id;
    }

    /**
     *
     * @return
     *     The bus_number
     */
    public String getBus_number() {
        return bus_number;
    }

    /**
     *
     * @param bus_number
     *     The bus number
     */
    public void setBus_number(String bus_number) {
        this.bus_number = bus_number;
    }

    /**
     *
     * @return
     *     The bus_name
     */
    public String getBus_name() {
        return bus_name;
    }

    /**
     *
     * @param bus_name
     *     The bus name
     */
    public void setBus_name(String bus_name) {
        this.bus_name = bus_name;
    }



}
