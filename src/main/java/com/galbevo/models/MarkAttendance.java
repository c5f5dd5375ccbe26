/*
 * Wraps a list of student attendance records stored under the student_info JSON key; Gson parses
 * it, and it can be passed between Android components as a Parcelable.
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
import java.util.ArrayList;
import java.util.List;

public class MarkAttendance implements Parcelable {

    @SerializedName("student_info")
    @Expose
    private List<StudentAttendance> studentAttendance = new ArrayList<StudentAttendance>();

    /**
     * 
     * @return
     *     The studentAttendance
     */
    public List<StudentAttendance> getStudentAttendance() {
        return studentAttendance;
    }

    /**
     * 
     * @param studentAttendance
     *     The studentAttendance
     */
    public void setStudentAttendance(List<StudentAttendance> studentAttendance) {
        this.studentAttendance = studentAttendance;
    }

    public MarkAttendance() {
    }

    @Nullable
    public static MarkAttendance parseJson(String json) {
        final Type objectType = new TypeToken<MarkAttendance>() {
        }.getType();
        return new Gson().fromJson(json, objectType);
    }

    protected MarkAttendance(Parcel in) {
        // readList appends into the list already created by the field initializer, which runs
        // before this body. The StudentAttendance class loader lets it rebuild those elements.
        in.readList(studentAttendance, StudentAttendance.class.getClassLoader());
    }

    public static final Parcelable.Creator<MarkAttendance> CREATOR = new Parcelable.Creator<MarkAttendance>() {
        @Override
        public MarkAttendance createFromParcel(Parcel in) {
            return new MarkAttendance(in);
        }

        @Override
        public MarkAttendance[] newArray(int size) {
            return new MarkAttendance[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element by its own type, so every element must be a type that
        // Parcel can write, such as a Parcelable.
        dest.writeList(studentAttendance);
    }


}
