/*
 * Represents a route by its title; Gson parses routes in bulk from a JSON array, and each can be
 * passed between Android components as a Parcelable.
 */
package com.galbevo.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class RouteModel implements Parcelable {

    private String title;

    public RouteModel(String title) {
        this.title = title;
    }

    protected RouteModel(Parcel in) {
        title = in.readString();
    }

    @Nullable
    public static List<RouteModel> parseJson(String json) {
        // The TypeToken keeps the List<RouteModel> element type. Gson returns null for null or
        // empty input.
        final Type listType = new TypeToken<List<RouteModel>>() {
        }.getType();
        return new Gson().fromJson(json, listType);
    }

    public static final Parcelable.Creator<RouteModel> CREATOR = new Parcelable.Creator<RouteModel>() {
        @Override
        public RouteModel createFromParcel(Parcel in) {
            return new RouteModel(in);
        }

        @Override
        public RouteModel[] newArray(int size) {
            return new RouteModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
    }

    /**
     * A second, empty constructor for callers that set the title later through setTitle.
     */
    public RouteModel() {
    }
}
