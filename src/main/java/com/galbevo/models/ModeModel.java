/*
 * Holds three bound time strings that Gson reads from a JSON object; unlike the other models here,
 * it is not Parcelable.
 */
package com.galbevo.models;

import android.support.annotation.Nullable;

import com.galbevo.database.Student;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ModeModel {

    /**
     * Each field takes its name from the matching snake_case JSON key and is kept as an unparsed
     * string.
     */
    @SerializedName("bound_out_end")
    @Expose
    private String bound_out_end;
    @SerializedName("bound_in_end")
    @Expose
    private String bound_in_end;
    @SerializedName("bound_in_time")
    @Expose
    private String bound_in_time;


    @Nullable
    public static ModeModel parseJson(String json) {
        final Type objectType = new TypeToken<ModeModel>() {
        }.getType();
        // Gson returns null for null or empty input, which the @Nullable annotation reflects.
        return new Gson().fromJson(json, objectType);
    }

    /**
     * Serializes the given Student, not a ModeModel, with Gson's default settings; it reads
     * nothing from this class.
     */
    public static String toJson(Student stud) {
        return new Gson().toJson(stud);
    }

    public String getBound_out_end() {
        return bound_out_end;
    }

    public void setBound_out_end(String bound_out_end) {
        this.bound_out_end = bound_out_end;
    }

    public String getBound_in_end() {
        return bound_in_end;
    }

    public void setBound_in_end(String bound_in_end) {
        this.bound_in_end = bound_in_end;
    }

    public String getBound_in_time() {
        return bound_in_time;
    }

    public void setBound_in_time(String bound_in_time) {
        this.bound_in_time = bound_in_time;
    }
}
